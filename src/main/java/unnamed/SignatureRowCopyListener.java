package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

/**
 * Copies one row's value to the clipboard on a long press, with the row label as the clip label.
 */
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
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService("clipboard");
        ClipData clip = ClipData.newPlainText(this.label, this.value);
        clipboard.setPrimaryClip(clip);
        fragment.mainActivity.showMessage(this.label + " copied to clipboard:\n" + this.value);
        // Returning true consumes the long press.
        return true;
    }
}
