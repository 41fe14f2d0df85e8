/*
 * Disables one package through root commands on a background thread, then refreshes its card. It
 * reaches the package and the adapter through the ConfirmDialogListener that started it, and it
 * closes the progress dialog that listener opened.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class DisablePackageTask extends AsyncTask {

    private ConfirmDialogListener listener;
    private ProgressDialog dialog;

    DisablePackageTask(ConfirmDialogListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * force-stop, kill and disable run in that order inside one try, so a failure in any of them
     * is printed and skips the rest. The running-package list is still reloaded afterward.
     */
    private Void disablePackage() {
        try {
            RootChecker.runCommand("am force-stop " + listener.info.packageName);
            RootChecker.runCommand("am kill " + listener.info.packageName);
            RootChecker.runCommand("pm disable " + listener.info.packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        listener.holder.adapter.loadRunningPackages();
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return disablePackage();
    }

    @Override
    protected void onPostExecute(Object o) {
        // Filtering runs here on the main thread after the background reload, and before the row
        // refresh.
        listener.holder.adapter.doFilterPackages();
        listener.holder.adapter.updateItemDelayed(listener.info.packageName, listener.holder.getLayoutPosition());

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
