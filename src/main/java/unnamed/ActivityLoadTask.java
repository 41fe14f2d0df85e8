/*
 * Builds the activity list adapter off the main thread behind a progress dialog. onPreExecute
 * shows the dialog, doInBackground constructs the ActivityAdapter, which loads and sorts labels,
 * and onPostExecute sets it on the fragment's list and dismisses the dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;

final class ActivityLoadTask extends AsyncTask {
    private ProgressDialog progressDialog;
    private AppInfoFragment fragment;
    private ActivityAdapter adapter;

    ActivityLoadTask(AppInfoFragment appInfoFragment) {
        fragment = appInfoFragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // Nice value 9, lower priority than the default of 0.
        android.os.Process.setThreadPriority(9);
        adapter = new ActivityAdapter(fragment, fragment.getContext(), fragment.packageInfo);
        return null;
    }

    @Override
    protected final void onPostExecute(Object aVoid) {
        fragment.recyclerView.setAdapter(adapter);
        progressDialog.dismiss();
    }

    @Override
    protected final void onPreExecute() {
        progressDialog =
                ProgressDialog.show(fragment.getContext(), null, "Loading activities information");
    }
}
