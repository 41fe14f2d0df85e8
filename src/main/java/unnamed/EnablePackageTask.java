/*
 * Re-enables one package with a root pm enable command on a background thread. It then asks the
 * adapter to refresh the row and closes the progress dialog opened by the click handler.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

final class EnablePackageTask extends AsyncTask {

    private PackageInfo info;
    private AppViewHolder holder;
    private ProgressDialog dialog;

    EnablePackageTask(AppViewHolder holder, PackageInfo info, ProgressDialog dialog) {
        this.holder = holder;
        this.info = info;
        this.dialog = dialog;
    }

    private Void enablePackage() {
        try {
            // A failing command is only printed; onPostExecute still refreshes the row and
            // dismisses the dialog.
            RootChecker.runCommand("pm enable " + info.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return enablePackage();
    }

    @Override
    protected void onPostExecute(Object o) {
        // The holder's layout position is read after the task has finished, so it is the row's
        // position at that moment rather than at click time.
        holder.adapter.updateItemDelayed(info.packageName, holder.getLayoutPosition());

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
