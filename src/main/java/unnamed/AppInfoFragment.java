/*
 * Shows one package's icon, label, version, name and activity list. showFor passes the PackageInfo
 * in the arguments bundle, and onCreateView fills the header and schedules ActivityLoadTask to
 * build the list. The options menu opens the package's store page, its system settings page or its
 * launch activity. While on screen the fragment replaces the toolbar's drawer button with a back
 * arrow: onResume installs it and onStop puts the drawer toggle back.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public class AppInfoFragment extends Fragment {
    PackageInfo packageInfo;
    RecyclerView recyclerView;
    AndroIDentiyMainActivity activity;
    private View.OnClickListener previousClickListener;

    /**
     * Relies on the main activity having set its current instance; the key must match the one read
     * in onCreateView.
     */
    public static void showFor(PackageInfo packageInfo) {
        Bundle args = new Bundle();
        args.putParcelable("packageInfo", packageInfo);
        AndroIDentiyMainActivity.currentInstance.showFragment(AppInfoFragment.class, args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the options menu callbacks below are not called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.app_info_menu, menu);
        // The launch item is shown only when the package has a launch intent, the same test the
        // launch action repeats.
        menu.findItem(R.id.action_launch).setVisible(getContext().getPackageManager()
                .getLaunchIntentForPackage(packageInfo.packageName) != null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_info, container, false);

        // The host must be the main activity, whose drawer toggle and message display are used
        // throughout.
        activity = (AndroIDentiyMainActivity) getActivity();

        Bundle extras = getArguments();
        if (extras != null)
            packageInfo = extras.getParcelable("packageInfo");
        else
            activity.onBackPressed();

        PackageManager packageManager = getContext().getPackageManager();
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        TextView appLabel = ((TextView) view.findViewById(R.id.app_label));
        appLabel.setText(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        ((TextView) view.findViewById(R.id.app_version)).setText(packageInfo.versionName + " (" + packageInfo.versionCode + ')');

        ((TextView) view.findViewById(R.id.app_package_name)).setText(packageInfo.packageName);
        recyclerView = (RecyclerView) view.findViewById(R.id.activity_list);
        recyclerView.setHasFixedSize(true);
        // System apps get a red label, all others white.
        boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (isSystem)
            appLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.Red));
        else
            appLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.White));
        ActivityLoadTask loadTask = new ActivityLoadTask(this);
        // The task is posted to the main thread and starts 10 ms later, after this method has
        // returned; AsyncTask.execute must be called on the main thread.
        new Handler().postDelayed(new TaskStarter(loadTask), 10);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Set here, before the posted task can finish, since onPostExecute runs later on this same
        // thread and only then attaches the adapter.
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_store:
                AppUtils.context = getContext().getApplicationContext();
                // The installer package picks the store URI prefix: two known installer package
                // names get their own app schemes, and null or any other installer falls back to
                // the Play Store web page.
                String installerPackageName = getContext().getPackageManager().getInstallerPackageName(packageInfo.packageName);
                String prefix = "https://play.google.com/store/apps/details?id=";
                if ("com.amazon.venezia".equals(installerPackageName))
                    prefix = "amzn://apps/android?p=";
                else if ("com.sec.android.app.samsungapps".equals(installerPackageName))
                    prefix = "samsungapps://ProductDetail/";
                AppUtils.openUrl(prefix + packageInfo.packageName);
                break;
            case R.id.action_settings:
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The settings screen expects a package-scheme URI carrying the package name.
                Uri uri = Uri.fromParts("package", packageInfo.packageName, null);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.action_launch:
                PackageManager packageManager = getContext().getPackageManager();
                // Looked up again at click time; if the package no longer has a launch intent
                // nothing happens, and start failures are shown as a message.
                Intent launchIntent = packageManager.getLaunchIntentForPackage(packageInfo.packageName);
                if (launchIntent != null)
                    try {
                        startActivity(launchIntent);
                    } catch (Exception e) {
                        activity.showMessage(e.getMessage());
                    }
                break;
        }
        // Every item, handled or not, is reported as consumed.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back arrow resource depends on the API level and is tinted white either way.
        Drawable backArrow = AppUtils.getTintedDrawable(
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                        R.drawable.ic_arrow_left_24dp : R.drawable.ic_arrow_left_white_24dp,
                android.R.color.white);

        // The current listener is saved before being replaced, and onStop puts it back. After a
        // pause without a stop the current one is this screen's own, and the saved one stays.
        View.OnClickListener current = activity.drawerToggle.getToolbarNavigationClickListener();
        if (!(current instanceof AppInfoBackListener))
            previousClickListener = current;
        activity.setTitle(R.string.action_app_details);

        // The drawer indicator must be disabled for the home-as-up arrow and its navigation
        // listener to take effect.
        activity.drawerToggle.setDrawerIndicatorEnabled(false);
        activity.drawerToggle.setHomeAsUpIndicator(backArrow);
        activity.drawerToggle.setToolbarNavigationClickListener(new AppInfoBackListener(this));
    }

    @Override
    public void onStop() {
        activity.drawerToggle.setDrawerIndicatorEnabled(true);
        // Restores the drawer button and the listener saved in onResume; if none was saved, null
        // is set.
        activity.drawerToggle.setToolbarNavigationClickListener(previousClickListener);
        super.onStop();
    }
}
