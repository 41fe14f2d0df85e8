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
        AndroIDentiyMainActivity.checkedItemId(this.activity);
        // -1 means the drawer item has no matching bottom item. Only identity, root check, the two
        // device info screens and the package list set one.
        int bottomItemId = -1;
        // The drawer menu is cached on first use.
        if(AndroIDentiyMainActivity.drawerMenu(this.activity) == null) {
            AndroIDentiyMainActivity.setDrawerMenu(this.activity, AndroIDentiyMainActivity.navigationView(this.activity).getMenu());
        }

        // The previously checked item is unchecked first, so only one drawer item stays checked.
        if(AndroIDentiyMainActivity.drawerMenu(this.activity).findItem(AndroIDentiyMainActivity.checkedItemId(this.activity)) != null) {
            AndroIDentiyMainActivity.drawerMenu(this.activity).findItem(AndroIDentiyMainActivity.checkedItemId(this.activity)).setChecked(false);
        }

        // The new id is stored before the switch, which reads it back.
        AndroIDentiyMainActivity.checkedItemId(this.activity, item.getItemId());
        switch(AndroIDentiyMainActivity.checkedItemId(this.activity)) {
            case 2131755463: {
                this.activity.showFragment(BatteryFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755464: {
                this.activity.showFragment(IdentityFragment.class, null);
                item.setChecked(true);
                bottomItemId = 2131755457;
                break;
            }
            case 2131755465: {
                this.activity.showFragment(RootCheckFragment.class, null);
                item.setChecked(true);
                bottomItemId = 2131755459;
                break;
            }
            case 2131755466: {
                this.activity.showFragment(DeviceInfoFragment.class, null);
                item.setChecked(true);
                bottomItemId = 2131755458;
                break;
            }
            case 2131755467: {
                this.activity.showFragment(PackageListFragment.class, null);
                item.setChecked(true);
                bottomItemId = 2131755460;
                break;
            }
            case 2131755468: {
                this.activity.showFragment(DeviceInfoFragment2.class, null);
                item.setChecked(true);
                bottomItemId = 2131755461;
                break;
            }
            case 2131755469: {
                this.activity.showFragment(SafetyNetFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755470: {
                this.activity.showFragment(SensorListFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755471: {
                this.activity.showFragment(LogcatFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755472: {
                this.activity.showFragment(SettingsFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755473: {
                this.activity.showFragment(DonateFragment.class, null);
                item.setChecked(true);
                break;
            }
            case 2131755474: {
                this.activity.showFragment(AboutFragment.class, null);
                item.setChecked(true);
                break;
            }
            default: {
                break;
            }
        }

        CharSequence title = item.getTitle();
        this.activity.setTitle(title);
        this.activity.getToolbarHolder().getActionBar().setTitle(title);
        // While the GL view is shown, it is disabled after each selection.
        if(AndroIDentiyMainActivity.isGlViewShown(this.activity)) {
            AndroIDentiyMainActivity.glView(this.activity).setEnabled(false);
        }

        // The matching bottom item id, or -1, is passed on for every selection, including ones
        // that match no case.
        AndroIDentiyMainActivity.checkBottomItem(this.activity, bottomItemId);
        return true;
    }
}
