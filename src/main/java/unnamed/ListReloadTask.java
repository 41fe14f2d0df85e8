/*
 * Restores the adapter to the fragment's full, unfiltered package list when both the query and the
 * filter are cleared. The task shows the spinner first and copies fragment.packages in the
 * background. On the main thread it then replaces the adapter's contents and clears filtered.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class ListReloadTask extends AsyncTask<Void, Void, List<PackageInfo>> {

    private PackageListFragment fragment;

    ListReloadTask(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final List<PackageInfo> doInBackground(Void... params) {
        // A copy of the full list; onPostExecute puts it into the adapter on the main thread.
        return new ArrayList<>(fragment.packages);
    }

    @Override
    protected final void onPostExecute(List<PackageInfo> result) {
        fragment.filtered = false;
        fragment.adapter.packages.clear();
        fragment.adapter.packages.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    protected final void onPreExecute() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
