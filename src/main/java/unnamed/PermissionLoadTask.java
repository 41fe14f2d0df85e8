/*
 * Loads and sorts the permissions requested by the fragment's package, then shows them in the
 * fragment's list. onPreExecute creates an empty PermissionAdapter on the main thread, the
 * background step fills it, and onPostExecute attaches it to the ListView. As a side effect, the
 * fragment's info field is overwritten with the freshly fetched PackageInfo.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PermissionLoadTask extends AsyncTask {

    private PackageDetailFragment fragment;

    private PermissionAdapter adapter;

    PermissionLoadTask(PackageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs in the background. It re-fetches the package with GET_PERMISSIONS to get
     * requestedPermissions, and a missing package leaves the list empty. A permission name the
     * device does not define is skipped.
     */
    private Void loadPermissions() {
        final List<PermissionInfo> permissions = new ArrayList<PermissionInfo>();
        try {
            fragment.info = fragment.packageManager.getPackageInfo(fragment.info.packageName, PackageManager.GET_PERMISSIONS);
            if(fragment.info.requestedPermissions != null) {
                for(String permissionName: fragment.info.requestedPermissions) {
                    try {
                        permissions.add(fragment.packageManager.getPermissionInfo(permissionName, PackageManager.GET_META_DATA));
                    }
                    catch(PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        catch(PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Sorted once here, so items reach the adapter already in PermissionComparator order.
        Collections.sort(permissions, new PermissionComparator());
        // The adapter is filled from the background thread while it is not yet attached to any
        // list; onPostExecute attaches it afterward.
        adapter.addAll(permissions);
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadPermissions();
    }

    @Override
    protected void onPostExecute(Object o) {
        fragment.listView.setAdapter(adapter);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground, so adapter is already set when
        // loadPermissions uses it.
        adapter = new PermissionAdapter(fragment, fragment.getContext(), new ArrayList<PermissionInfo>());
    }
}
