/*
 * Filters the fragment's full package list off the main thread and shows the result in the
 * adapter. onPreExecute starts the refresh spinner. doInBackground keeps each package whose label
 * matches the lowercased query (or whose package name does, when matchPackageName is set) and that
 * passes every category of the fragment's filter. onPostExecute swaps the kept packages into the
 * adapter, marks the fragment as filtered and scrolls to the top. The query, the match flags and
 * the filter are read from the fragment while the task runs, so changes made in the meantime can
 * affect a run that has already started.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

final class FilterTask extends AsyncTask<Void, Void, List<PackageInfo>> {

    private PackageListFragment fragment;

    FilterTask(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final List<PackageInfo> doInBackground(Void... params) {
        PackageManager manager = fragment.getContext().getPackageManager();
        List<PackageInfo> list = new ArrayList<>();
        for(PackageInfo pi : fragment.packages) {
            boolean result;
            // Matching ignores case because both the label and the query are lowercased, so the
            // query "Cam" matches the label "Camera".
            String packageLabel = manager.getApplicationLabel(pi.applicationInfo).toString().toLowerCase();
            // A null or empty query means there is no text restriction, and every package passes
            // this stage.
            String query = null;
            if(!ShellUtils.isNullOrEmpty(fragment.query))
                query = fragment.query.toLowerCase();
            if(query != null) {
                // With matchContains true, the query "era" matches "camera". With it false only a
                // prefix counts, so "cam" matches but "era" does not.
                result = fragment.matchContains ? packageLabel.contains(query) :
                        packageLabel.startsWith(query);
                if(fragment.matchPackageName) {
                    String packageName = pi.packageName.toLowerCase();
                    // This result is OR-ed in, so a package passes when either its label or its
                    // package name matches.
                    result |= fragment.matchContains ? packageName.contains(query) :
                            packageName.startsWith(query);
                }
            }
            else
                result = true;
            // Each active category ANDs its test into result. A package must pass the text match
            // and every category that is not set to its All value.
            if(fragment.filter != null) {
                // Chains like a == b == c evaluate left to right, so (choice == atEnabled) is
                // compared with the app's enabled state.
                int flags = pi.applicationInfo.flags;
                // apps type (system/3rd party)
                if(fragment.filter.appType != AppTypeFilter.atAll)
                    result &= fragment.filter.appType == AppTypeFilter.atSystem ? (flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM : (flags & ApplicationInfo.FLAG_SYSTEM) == 0;
                // location (internal/external)
                if(fragment.filter.appLocation != LocationFilter.alAll)
                    result &= fragment.filter.appLocation == LocationFilter.alExternal ? (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == ApplicationInfo.FLAG_EXTERNAL_STORAGE : (flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
                // enabled state
                if(fragment.filter.appStatus != EnabledFilter.asAll)
                    result &= fragment.filter.appStatus == EnabledFilter.atEnabled == pi.applicationInfo.enabled;
                // installer (all/playstore/amazon/samsung/unknown)
                if(fragment.filter.appInstaller != InstallerFilter.aiAll) {
                    // The installer name is null when none is recorded. A null name can only pass
                    // the last branch, which covers any installer choice other than the three
                    // fixed package names.
                    String installerName = manager.getInstallerPackageName(pi.packageName);
                    if(installerName != null)
                        installerName = installerName.toLowerCase();
                    result &= fragment.filter.appInstaller == InstallerFilter.aiPlayStore ?
                            "com.android.vending".equals(installerName) : fragment.filter.appInstaller ==
                            InstallerFilter.aiAmazon ? "com.amazon.venezia".equals(installerName) :
                            fragment.filter.appInstaller == InstallerFilter.aiSamsungApps ?
                            "com.sec.android.app.samsungapps".equals(installerName)
                            : ShellUtils.isNullOrEmpty(installerName);
                }
                // running state
                if(fragment.filter.appProcessState != ProcessStateFilter.apAll) {
                    // This reads the adapter's last ps snapshot instead of checking processes
                    // again, so the result is only as fresh as the last loadRunningPackages call.
                    boolean running = fragment.adapter.runningPackages.indexOf(pi.packageName) >= 0;
                    result &= fragment.filter.appProcessState == ProcessStateFilter.apRunning == running;
                }
            }
            if(result)
                list.add(pi);
        }
        // The list is handed to onPostExecute, which replaces the adapter's list on the main thread.
        return list;
    }

    @Override
    protected final void onPostExecute(List<PackageInfo> result) {
        // filtered is set so that the search listeners and onFilterSelected know a filter pass is
        // in effect.
        fragment.filtered = true;
        fragment.adapter.packages.clear();
        fragment.adapter.packages.addAll(result);
        fragment.adapter.notifyDataSetChanged();
        fragment.recyclerView.scrollToPosition(0);
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    protected final void onPreExecute() {
        fragment.swipeRefresh.setRefreshing(true);
    }
}
