/*
 * Shows one package's icon, label, version, package name and requested permissions, opened through
 * showDetails with the PackageInfo in its arguments. onCreateView reads that info and fills the
 * header, then creates a new PermissionLoadTask and posts its start, so the list fills in
 * asynchronously. The options menu offers the store page, the system app-details screen and
 * launching the app. Launch is hidden when the package has no launch intent. While resumed, the
 * fragment swaps the activity's toolbar navigation for a back button, and onStop puts the earlier
 * listener back.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public class PackageDetailFragment extends Fragment {

    AndroIDentiyMainActivity mainActivity;
    /**
     * Starts as the parcelled argument and is replaced by PermissionLoadTask with a copy fetched
     * using GET_PERMISSIONS.
     */
    PackageInfo info;
    PackageManager packageManager;
    ListView listView;
    /**
     * An AsyncTask can be executed only once, so each new view gets its own permission load.
     */
    AsyncTask<Void, Void, Void> permissionLoadTask;

    private View.OnClickListener previousClickListener;

    /**
     * The PackageInfo travels as a Parcelable under the key packageInfo, and the static current
     * main activity instance is asked to show the fragment with those arguments.
     */
    public static void showDetails(PackageInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("packageInfo", info);
        AndroIDentiyMainActivity.currentInstance.showFragment(PackageDetailFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_package_detail, menu);

        final MenuItem menuRun = menu.findItem(R.id.menu_pkg_run_app);
        // Depends on info already being set by onCreateView. The Run item is visible only when the
        // package has a launch intent.
        Intent launch = getContext().getPackageManager().getLaunchIntentForPackage(info.packageName);
        menuRun.setVisible(launch != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_package, container, false);
        mainActivity = (AndroIDentiyMainActivity) getActivity();

        Bundle args = getArguments();
        if(args != null) {
            info = args.getParcelable("packageInfo");
        }
        else {
            mainActivity.onBackPressed();
        }

        packageManager = getContext().getApplicationContext().getPackageManager();

        ImageView packageIcon = (ImageView) view.findViewById(R.id.package_icon);
        packageIcon.setImageDrawable(info.applicationInfo.loadIcon(packageManager));

        TextView title = (TextView) view.findViewById(R.id.package_title);
        title.setText(packageManager.getApplicationLabel(info.applicationInfo));
        ((TextView) view.findViewById(R.id.package_version)).setText(info.versionName + " (" + info.versionCode + ")");
        ((TextView) view.findViewById(R.id.package_url)).setText(info.packageName);

        // FLAG_SYSTEM is one bit of flags, so a nonzero AND marks a system app. Its title uses the
        // yellow color that PermissionAdapter also uses for dangerous permissions.
        boolean isSystemApp = (info.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) != 0;
        if (isSystemApp) {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.yellowTextColor));
        } else {
            title.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultTextColor));
        }

        listView = (ListView) view.findViewById(R.id.package_permissions_list);
        permissionLoadTask = new PermissionLoadTask(this);
        // The start is posted 10 ms later, so onCreateView returns the view before onPreExecute
        // and the background load begin.
        new Handler().postDelayed(new LoadPermissionsRunnable(this), 10L);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch(menuItem.getItemId()) {
            // Uses the same installer-based choice as the card's store button. Two known
            // installers get their own scheme, and any other value, null included, gets the web
            // store prefix followed by the package name.
            case R.id.menu_pkg_store: {
                AppUtils.context = getContext().getApplicationContext();
                final String installerPackageName = getContext().getPackageManager().getInstallerPackageName(info.packageName);
                String url = "https://play.google.com/store/apps/details?id=";
                if("com.amazon.venezia".equals(installerPackageName)) {
                    url = "amzn://apps/android?p=";
                }
                else if("com.sec.android.app.samsungapps".equals(installerPackageName)) {
                    url = "samsungapps://ProductDetail/";
                }
                AppUtils.openUrl(url + info.packageName);
                break;
            }
            case R.id.menu_pkg_app_info: {
                final Intent settings = new Intent();
                settings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                settings.setData(Uri.fromParts("package", info.packageName, null));
                startActivity(settings);
                break;
            }
            case R.id.menu_pkg_run_app: {
                final Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(info.packageName);
                // The launch intent is looked up again when the item is chosen. A failure to start
                // it is shown as a message rather than propagating.
                if (launchIntent != null) {
                    try {
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        mainActivity.showMessage(e.getMessage());
                    }
                }
                break;
            }
        }

        // Returns true for every item, including ones this switch does not handle, so the event is
        // always reported as consumed here.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        int iconResId = R.drawable.ic_back;
        // API 21 and later use the white back drawable; either way the chosen drawable is tinted
        // white.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            iconResId = R.drawable.ic_back_white;
        }
        final Drawable backIcon = AppUtils.getTintedDrawable(iconResId, android.R.color.white);
        // The current listener is saved so onStop can restore it; it is replaced again on every
        // resume. After a pause without a stop the current one is this screen's own, and the saved
        // one stays.
        View.OnClickListener current = mainActivity.drawerToggle.getToolbarNavigationClickListener();
        if(!(current instanceof PackageDetailBackListener))
            previousClickListener = current;
        mainActivity.setTitle(R.string.package_details);
        mainActivity.drawerToggle.setDrawerIndicatorEnabled(false);
        mainActivity.drawerToggle.setHomeAsUpIndicator(backIcon);
        mainActivity.drawerToggle.setToolbarNavigationClickListener(new PackageDetailBackListener(this));
    }

    @Override
    public void onStop() {
        // Undoes onResume: the drawer indicator comes back and the saved navigation listener,
        // which may be null, is reinstalled. The title set in onResume is left as it is.
        mainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        mainActivity.drawerToggle.setToolbarNavigationClickListener(previousClickListener);
        super.onStop();
    }
}
