/*
 * Repeats force-stop and kill through RootChecker on a background thread for a package that was
 * still running after AppViewHolder's first attempt. It then refreshes the row and leaves the
 * closing of the progress dialog to a delayed DismissDialogRunnable.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;

final class ForceStopTask extends AsyncTask {

    private AppViewHolder holder;
    private PackageInfo info;
    /**
     * Read by DismissDialogRunnable, which dismisses it after the delay posted in onPostExecute.
     */
    final ProgressDialog dialog;

    ForceStopTask(AppViewHolder holder, PackageInfo info, ProgressDialog dialog) {
        this.holder = holder;
        this.info = info;
        this.dialog = dialog;
    }

    private Void forceStop() {
        try {
            RootChecker.runCommand("am force-stop " + info.packageName);
            RootChecker.runCommand("am kill " + info.packageName);
        } catch (Exception ignored) { }

        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return forceStop();
    }

    @Override
    protected void onPostExecute(Object o) {
        holder.adapter.updateItemDelayed(info.packageName, holder.getLayoutPosition());

        // Dismiss the progress dialog after 200ms
        new Handler().postDelayed(new DismissDialogRunnable(this), 200L);
    }
}
