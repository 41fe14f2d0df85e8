/*
 * Handles selections in the navigation drawer. It unchecks the previously checked entry, stores
 * the new id in the activity and shows the matching fragment. It then copies the title to the
 * activity and action bar, disables the GL view while it is shown and syncs the bottom bar.
 * Entries that also exist on the bottom bar pass their bottom id; all others pass -1.
 */
package unnamed;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public final class NavigationDrawerListener implements NavigationView.OnNavigationItemSelectedListener {
    private AndroIDentiyMainActivity activity;

    public NavigationDrawerListener(AndroIDentiyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // -1 remains for drawer entries without a bottom-bar counterpart, such as home, settings
        // or about.
        int bottomItemId = -1;
        // The drawer menu is fetched from the navigation view on the first selection and cached in
        // the activity.
        if(AndroIDentiyMainActivity.drawerMenu(this.activity) == null) {
            AndroIDentiyMainActivity.setDrawerMenu(this.activity, AndroIDentiyMainActivity.navigationView(this.activity).getMenu());
        }

        // findItem gives null when the stored id is not in the menu, and then nothing is
        // unchecked.
        if(AndroIDentiyMainActivity.drawerMenu(this.activity).findItem(AndroIDentiyMainActivity.checkedItemId(this.activity)) != null) {
            AndroIDentiyMainActivity.drawerMenu(this.activity).findItem(AndroIDentiyMainActivity.checkedItemId(this.activity)).setChecked(false);
        }

        // The new id is stored before the switch, which reads it back.
        AndroIDentiyMainActivity.checkedItemId(this.activity, item.getItemId());
        switch(AndroIDentiyMainActivity.checkedItemId(this.activity)) {
            case R.id.nav_home: {
                this.activity.showFragment(BatteryFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_identity: {
                this.activity.showFragment(IdentityFragment.class, null);
                item.setChecked(true);
                // Only identity, root check, device info, apps and play status have bottom-bar
                // ids.
                bottomItemId = R.id.bottom_identity;
                break;
            }
            case R.id.nav_root_check: {
                this.activity.showFragment(RootCheckFragment.class, null);
                item.setChecked(true);
                bottomItemId = R.id.bottom_root_check;
                break;
            }
            case R.id.nav_device_info: {
                this.activity.showFragment(DeviceInfoFragment.class, null);
                item.setChecked(true);
                bottomItemId = R.id.bottom_device_info;
                break;
            }
            case R.id.nav_apps: {
                this.activity.showFragment(PackageListFragment.class, null);
                item.setChecked(true);
                bottomItemId = R.id.bottom_apps;
                break;
            }
            case R.id.nav_play_status: {
                this.activity.showFragment(IdsAndPlayStatusFragment.class, null);
                item.setChecked(true);
                bottomItemId = R.id.bottom_play_status;
                break;
            }
            case R.id.nav_safetynet: {
                this.activity.showFragment(SafetyNetFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_sensors: {
                this.activity.showFragment(SensorListFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_logcat: {
                this.activity.showFragment(LogcatFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_settings: {
                this.activity.showFragment(SettingsFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_donate: {
                this.activity.showFragment(DonateFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.nav_about: {
                this.activity.showFragment(AboutFragment.class, null);
                item.setChecked(true);
                break;
            }
            // Unknown ids show no fragment and leave bottomItemId at -1, but the title, GL view
            // and bottom-bar steps below still run.
            default: {
                break;
            }
        }

        CharSequence title = item.getTitle();
        this.activity.setTitle(title);
        // The action bar comes from the drawer toggle, and getSupportActionBar may return null.
        this.activity.getDrawerToggle().getActionBar().setTitle(title);
        // While the GL view is shown, it is disabled after each selection.
        if(AndroIDentiyMainActivity.isGlViewShown(this.activity)) {
            AndroIDentiyMainActivity.glView(this.activity).setEnabled(false);
        }

        // Called for every selection, with -1 for entries that have no bottom counterpart.
        AndroIDentiyMainActivity.checkBottomItem(this.activity, bottomItemId);
        // Returning true tells the drawer to display the item as selected.
        return true;
    }
}
