/*
 * Handles the uninstall confirmation for one package card. Only the positive button acts: it shows
 * a non-cancellable progress dialog and starts DisablePackageTask, which reads this listener's
 * holder and info. Any other button does nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

final class ConfirmDialogListener implements DialogClickListener {

    final AppViewHolder holder;
    final PackageInfo info;

    ConfirmDialogListener(AppViewHolder holder, PackageInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onDialogClick(int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {

            ProgressDialog pd = new ProgressDialog(holder.adapter.context);
            pd.setIndeterminate(true);
            pd.setCancelable(false);
            pd.setMessage(holder.adapter.fragment.getString(R.string.msg_loading_disable_app));
            pd.show();

            new DisablePackageTask(this, pd).execute();
        }
    }
}
