/*
 * Connects the drawer layout and toolbar to the activity's navigation drawer with the app's open
 * and close description strings, and exposes the activity's support action bar to callers.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.gallanor.gs3identity.R;

public final class DrawerToggle extends ActionBarDrawerToggle {
    private final AppCompatActivity activity;

    public DrawerToggle(AppCompatActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        this.activity = activity;
    }

    public ActionBar getActionBar() {
        // getSupportActionBar returns null when the activity has no action bar.
        return activity.getSupportActionBar();
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        // Only the base behaviour runs here.
        super.onDrawerOpened(drawerView);
    }
}
