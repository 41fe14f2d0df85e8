/*
 * Rebuilds the package list from the system. In the background a new PackageAdapter is created,
 * which queries and sorts the installed packages. Its list is then copied into fragment.packages
 * as the unfiltered master list. Beforehand, onPreExecute shows either a blocking progress dialog
 * or the swipe spinner. Afterwards, onPostExecute attaches the new adapter and stops the spinner
 * or dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

final class LoadPackagesTask extends AsyncTask {

    private PackageListFragment fragment;
    private ProgressDialog progressDialog = null;
    private boolean showProgress;
    // Taken while the fragment is attached: the task may start after the screen was left.
    private Context context;

    LoadPackagesTask(PackageListFragment fragment, boolean showProgress) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.showProgress = showProgress;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        android.os.Process.setThreadPriority(9);
        fragment.adapter = new PackageAdapter(fragment, context);
        if(fragment.packages == null)
            fragment.packages = new ArrayList<>();
        else
            fragment.packages.clear();
        // fragment.packages stays a separate list from the adapter's, so later filtering can clear
        // the adapter's list without losing the full set.
        fragment.packages.addAll(fragment.adapter.packages);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.filtered = false;
        if(fragment.recyclerView != null)
            fragment.recyclerView.setAdapter(fragment.adapter);
        if(fragment.swipeRefresh != null)
            fragment.swipeRefresh.setRefreshing(false);
        if(showProgress)
            progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        if(showProgress)
            progressDialog = ProgressDialog.show(fragment.getContext(), null,
                    fragment.getString(R.string.wait_loading));
        else {
            if (fragment.swipeRefresh != null)
                fragment.swipeRefresh.setRefreshing(true);
        }
    }
}
