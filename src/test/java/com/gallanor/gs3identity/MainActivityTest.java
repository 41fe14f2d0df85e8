package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BatteryFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Intent battery(int status, int level, int temperature) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4213).putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature);
    }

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
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40, 285));
        AndroIDentiyMainActivity activity = start();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof BatteryFragment);
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals("Discharging", text(activity, R.id.status));
        assertEquals("Overheat", text(activity, R.id.health));
        assertEquals("AC Charger", text(activity, R.id.plugged));
        assertEquals("4.213 V", text(activity, R.id.voltage));
        PieChart chart = activity.findViewById(R.id.chart);
        assertEquals("40%", chart.getCenterText().toString());
        assertEquals(2, chart.getData().getDataSet().getEntries().size());
    }

    @Test
    public void batteryRulesFollowTheBroadcast() {
        AndroIDentiyMainActivity activity = start();
        BatteryFragment home = (BatteryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // tenths of a degree, shown in Celsius and Fahrenheit
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_CHARGING, 100, 285));
        assertEquals(String.format(java.util.Locale.getDefault(), "%.1f °C    (%.1f °F)", 28.5f, 83.3f), text(activity, R.id.temperature));
        PieChart chart = activity.findViewById(R.id.chart);
        assertEquals("Full", chart.getCenterText().toString());
        assertEquals(1, chart.getData().getDataSet().getEntries().size());
        // the fast-charger row only for a charging battery that reports the extra
        assertEquals(View.GONE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_CHARGING, 50, 285).putExtra("hv_charger", true));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        assertEquals("Fast AC Charger", text(activity, R.id.plugged));
        home.onIntent(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 285).putExtra("hv_charger", true));
        assertEquals(View.GONE, activity.findViewById(R.id.hv_charger_row).getVisibility());
        assertEquals("Empty", chart.getCenterText().toString());
    }
}
