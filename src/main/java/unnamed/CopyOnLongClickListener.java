/*
 * Long-press handler for one value cell: copies the value to the system clipboard as plain text,
 * with its row title as the clip label, then reports the copy through the fragment's activity.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

final class CopyOnLongClickListener implements View.OnLongClickListener {
    private String title, content;
    private DeviceInfoFragment fragment;

    CopyOnLongClickListener(DeviceInfoFragment fragment, String title, String content) {
        this.fragment = fragment;
        this.title = title;
        this.content = content;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The context is read through the fragment when the press happens, so the fragment must
        // still be attached at that moment.
        ClipboardManager clipboard = (ClipboardManager)fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(title, content);
        clipboard.setPrimaryClip(clipData);
        fragment.activity.showMessage(title + " copied to clipboard:\n" + content);
        // Returning true marks the long press as consumed.
        return true;
    }
}
