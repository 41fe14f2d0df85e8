/*
 * Handles taps on the bottom navigation bar by showing the fragment for the chosen entry and
 * copying the entry's title to the activity and its action bar.
 */
package unnamed;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public final class BottomNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    private AndroIDentiyMainActivity activity;

    public BottomNavigationListener(AndroIDentiyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // When no positive id is selected, the item id goes to checkBottomItem instead. The
        // switch then uses whatever getSelectedId returns.
        if(AndroIDentiyMainActivity.getSelectedId(this.activity) <= 0) {
            AndroIDentiyMainActivity.checkBottomItem(this.activity, item.getItemId());
        }
        else {
            AndroIDentiyMainActivity.setSelectedId(this.activity, item.getItemId());
        }

        // Each known entry shows its fragment and checks the tapped item; an unknown id shows
        // nothing, though the title below still changes.
        switch(AndroIDentiyMainActivity.getSelectedId(this.activity)) {
            case R.id.bottom_identity: {
                this.activity.showFragment(IdentityFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.bottom_device_info: {
                this.activity.showFragment(DeviceInfoFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.bottom_root_check: {
                this.activity.showFragment(RootCheckFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.bottom_apps: {
                this.activity.showFragment(PackageListFragment.class, null);
                item.setChecked(true);
                break;
            }
            case R.id.bottom_play_status: {
                this.activity.showFragment(IdsAndPlayStatusFragment.class, null);
                item.setChecked(true);
                break;
            }
            default: {
                break;
            }
        }

        // The tapped item's title goes to both the activity and the toolbar's action bar.
        CharSequence title = item.getTitle();
        this.activity.setTitle(title);
        this.activity.getDrawerToggle().getActionBar().setTitle(title);
        // Returning true tells the bar to display the item as selected.
        return true;
    }
}
