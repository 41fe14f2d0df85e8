/*
 * Drives the main activity under Robolectric and checks its home battery screen, its side drawer
 * and its bottom bar. battery() builds the ACTION_BATTERY_CHANGED intents that feed the home
 * screen. Those intents arrive either as a sticky broadcast sent before start() or passed straight
 * to the shown fragment's onIntent. start() creates the activity and runs the main looper so
 * posted work is done before any assertion. Navigation goes through the real menus, and shown()
 * reads the fragment in the container after each step.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AboutFragment;
import unnamed.BatteryFragment;
import unnamed.DeviceInfoFragment;
import unnamed.IdsAndPlayStatusFragment;
import unnamed.DonateFragment;
import unnamed.IdentityFragment;
import unnamed.LogcatFragment;
import unnamed.PackageListFragment;
import unnamed.RootCheckFragment;
import unnamed.SafetyNetFragment;
import unnamed.SensorListFragment;
import unnamed.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Health (overheat), plug type (AC), scale (100) and voltage (4213, shown as "4.213 V") are
     * fixed. With scale 100 the level is a percent, and temperature is in tenths of a degree, so
     * 285 means 28.5 °C.
     */
    static Intent battery(int status, int level, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4213).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs anything posted during those, such as the first fragment transaction.
     */
    static AndroIDentiyMainActivity start() {
        AndroIDentiyMainActivity activity = Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String text(AndroIDentiyMainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsHomeScreenFilledFromTheBatteryBroadcast() {
        // Sent before start and sticky, so the activity gets it as soon as it registers for
        // battery changes, with no later broadcast needed.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40, 285));
        AndroIDentiyMainActivity activity = start();

        assertTrue(shown(activity) instanceof BatteryFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals("Discharging", text(activity, R.id.status));
        assertEquals("Overheat", text(activity, R.id.health));
        assertEquals("AC Charger", text(activity, R.id.plugged));
        assertEquals("4.213 V", text(activity, R.id.voltage));
        PieChart chart = activity.findViewById(R.id.chart);
        assertEquals("40%", chart.getCenterText().toString());
        // At 40% the chart holds two entries; batteryRulesFollowTheBroadcast shows a full battery
        // drawing only one.
        assertEquals(2, chart.getData().getDataSet().getEntries().size());
    }

    /**
     * The fragment now in the container, i.e. the screen the user sees.
     */
    static Fragment shown(AndroIDentiyMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void eachDrawerItemOpensItsScreenWithItsTitle() {
        AndroIDentiyMainActivity activity = start();
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        Class<?>[] screens = {BatteryFragment.class, IdentityFragment.class, RootCheckFragment.class,
                DeviceInfoFragment.class, PackageListFragment.class, IdsAndPlayStatusFragment.class, SafetyNetFragment.class,
                SensorListFragment.class, LogcatFragment.class, SettingsFragment.class, DonateFragment.class, AboutFragment.class};
        for (int i = 0; i < screens.length; i++) {
            // Relies on the drawer item ids being consecutive from nav_home in the same order as
            // screens; a reordered or inserted id would pair an item with the wrong class.
            MenuItem item = drawer.findItem(R.id.nav_home + i);
            drawer.performIdentifierAction(item.getItemId(), 0);
            // The screen change and title are applied through posted work, so the looper must run
            // before checking.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(item.getTitle(), activity.getSupportActionBar().getTitle());
            // Counts checked drawer items to prove that picking one unchecks the one checked
            // before: exactly one stays checked.
            int checked = 0;
            for (int j = 0; j < drawer.size(); j++) if (drawer.getItem(j).isChecked()) checked++;
            assertEquals(1, checked);
            assertTrue(item.isChecked());
        }
    }

    @Test
    public void bottomBarAfterADrawerOnlyScreenOpensItsScreen() {
        AndroIDentiyMainActivity activity = start();
        BottomNavigationView bottom = activity.findViewById(R.id.bottom_bar);
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Home has no bottom item: none is checked
        for (int i = 0; i < bottom.getMenu().size(); i++) assertFalse(bottom.getMenu().getItem(i).isChecked());

        // Picking on the bottom bar must also check the drawer's twin item and set the title.
        bottom.setSelectedItemId(R.id.bottom_root_check);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof RootCheckFragment);
        assertTrue(bottom.getMenu().findItem(R.id.bottom_root_check).isChecked());
        assertTrue(drawer.findItem(R.id.nav_root_check).isChecked());
        assertEquals("Root check", activity.getSupportActionBar().getTitle().toString());

        // a drawer screen with a bottom twin checks it there
        drawer.performIdentifierAction(R.id.nav_apps, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(bottom.getMenu().findItem(R.id.bottom_apps).isChecked());

        // No idle between the drawer pick and the bottom pick: the later bottom pick decides the
        // screen and the drawer's checked item, leaving Sensors unchecked.
        drawer.performIdentifierAction(R.id.nav_sensors, 0);
        bottom.setSelectedItemId(R.id.bottom_identity);
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity) instanceof IdentityFragment);
        assertTrue(bottom.getMenu().findItem(R.id.bottom_identity).isChecked());
        assertTrue(drawer.findItem(R.id.nav_identity).isChecked());
        assertFalse(drawer.findItem(R.id.nav_sensors).isChecked());
    }

    @Test
    public void batteryRulesFollowTheBroadcast() {
        AndroIDentiyMainActivity activity = start();
        // From here onIntent is called directly on the home fragment, bypassing the broadcast, so
        // each case is on screen without idling the looper.
        BatteryFragment home = (BatteryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // tenths of a degree, shown in Celsius and Fahrenheit
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_CHARGING, 100, 285));
        // 285 tenths gives 28.5 °C and 28.5 × 9/5 + 32 = 83.3 °F; the expected string uses the
        // default locale so its decimal separator matches the screen's.
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f °C    (%.1f °F)", 28.5f, 83.3f), text(activity, R.id.temperature));
        PieChart chart = activity.findViewById(R.id.chart);
        // Level 100 of scale 100 shows "Full" with a single chart entry; level 0 further down
        // shows "Empty".
        assertEquals("Full", chart.getCenterText().toString());
        assertEquals(1, chart.getData().getDataSet().getEntries().size());
        // the fast-charger row only for a charging battery that reports the extra
        assertEquals(View.GONE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_CHARGING, 50, 285).putExtra("hv_charger", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        assertEquals("Fast AC Charger", text(activity, R.id.plugged));
        // Discharging hides the row again even though the extra is still present.
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 285).putExtra("hv_charger", true));
        assertEquals(View.GONE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        assertEquals("Empty", chart.getCenterText().toString());

        // the instant current: charging while positive, discharging once unplugged
        BatteryManager manager = (BatteryManager) RuntimeEnvironment.getApplication().getSystemService(Context.BATTERY_SERVICE);
        // The shadow BatteryManager supplies BATTERY_PROPERTY_CURRENT_NOW, which the fragment
        // reads on each intent.
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 500);
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_CHARGING, 50, 285));
        assertEquals("Charging", text(activity, R.id.current_instant_charge_state));
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, -300);
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 49, 285));
        assertEquals("Discharging", text(activity, R.id.current_instant_charge_state));
        // A current of -300 is shown without its sign as "300 mA"; the direction goes into the
        // state text instead.
        assertEquals("300 mA", text(activity, R.id.charge_current));
    }
}
