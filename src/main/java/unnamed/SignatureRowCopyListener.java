/*
 * Long-press handler for one signature info row: it puts the row's value on the clipboard as plain
 * text, with the row label as the clip label, then shows both through the main activity's message
 * call. Label and value are the strings captured when the row was built.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

final class SignatureRowCopyListener implements View.OnLongClickListener {
    private SignatureInfoFragment fragment;
    private String label;
    private String value;
    SignatureRowCopyListener(SignatureInfoFragment signatureInfoFragment, String rowLabel, String rowValue) {
        this.fragment = signatureInfoFragment;
        this.label = rowLabel;
        this.value = rowValue;
    }
    @Override
    public final boolean onLongClick(View v){
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(this.label, this.value);
        clipboard.setPrimaryClip(clip);
        fragment.mainActivity.showMessage(this.label + " copied to clipboard:\n" + this.value);
        // Returning true marks the long press as consumed.
        return true;
    }
}
