package unnamed;

import android.os.AsyncTask;

/**
 * Puts the full list back into the adapter without querying the package manager. Needs adapter and
 * swipeRefresh to be set.
 */
final class ListReloadTask extends AsyncTask {

    private PackageListFragment fragment;

    ListReloadTask(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        fragment.adapter.packages.clear();
        fragment.adapter.packages.addAll(fragment.packages);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        fragment.filtered = false;
        fragment.adapter.notifyDataSetChanged();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    protected final void onPreExecute() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
