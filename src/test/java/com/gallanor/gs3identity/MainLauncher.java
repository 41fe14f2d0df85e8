package com.gallanor.gs3identity;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import android.hardware.Sensor;

import unnamed.RootCheckFragment;
import unnamed.SensorListFragment;

/**
 * Not a test (surefire's default includes skip *Launcher): starts the app under Robolectric as a
 * device would, then writes target/launch/screen.png and screen.txt (the visible text).
 *
 *   mvn -q test -Dtest=MainLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainLauncher {

    @Test
    public void launch() throws Exception {
        // the host's part: the battery state a device broadcasts
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 295)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        rootLogSensorHostBeforeStart();
        try (ActivityController<AndroIDentiyMainActivity> controller =
                     Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            rootLogSensorHost(controller.get());

            View root = controller.get().getWindow().getDecorView();
            File dir = new File(System.getProperty("out", "target/launch"));
            File png = Screens.writePng(root, new File(dir, "screen.png"));
            List<String> texts = Screens.visibleText(root);
            File txt = new File(dir, "screen.txt");
            Files.write(txt.toPath(), texts, StandardCharsets.UTF_8);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("visible text: " + txt.getAbsolutePath());
            texts.forEach(t -> System.out.println("  " + t));
        }
    }

    // --- root check, log viewer, sensors ---
    // -Dtap=rootcheck: opens Root check and taps the check button.
    // -Dlogcat[=FILE]: opens the log viewer, lets the stand-in pm's grant take effect as a device
    //   does, starts the reader, then writes the lines of FILE ("LEVEL TAG: MESSAGE" each; by
    //   default a few of each level) to the stand-in logcat's log.
    // -Dsensors: a few sensors on the host; opens Sensors and sends them values.

    private static final Map<Sensor, float[]> HOST_SENSORS = new LinkedHashMap<>();

    /** -Dsensors: the sensors a phone has, with the readings it will send. */
    private static void rootLogSensorHostBeforeStart() {
        if (System.getProperty("sensors") == null) return;
        int continuous = Sensor.REPORTING_MODE_CONTINUOUS, onChange = Sensor.REPORTING_MODE_ON_CHANGE;
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_ACCELEROMETER, "BMI160 Accelerometer", "Bosch", 0.18f, continuous), new float[]{0.31f, 4.62f, 8.55f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_GYROSCOPE, "BMI160 Gyroscope", "Bosch", 0.9f, continuous), new float[]{0.01f, -0.02f, 0.0f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_MAGNETIC_FIELD, "AK09916 Magnetometer", "AKM", 0.6f, continuous), new float[]{42.5f, -3.1f, 12.0f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_PRESSURE, "BMP280 Barometer", "Bosch", 0.004f, continuous), new float[]{1009.8f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_LIGHT, "TMD2772 Light", "ams AG", 0.25f, onChange), new float[]{312f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_PROXIMITY, "TMD2772 Proximity", "ams AG", 0.25f, onChange), new float[]{5f});
        HOST_SENSORS.put(RootLogSensorTest.addSensor(Sensor.TYPE_GRAVITY, "Gravity Sensor", "The Android Open Source Project", 1.08f, continuous), new float[]{0.3f, 4.6f, 8.5f});
    }

    private static void rootLogSensorHost(AndroIDentiyMainActivity activity) throws Exception {
        if ("rootcheck".equals(System.getProperty("tap"))) {
            RootCheckFragment screen = RootLogSensorTest.open(activity, RootCheckFragment.class);
            screen.getView().findViewById(R.id.root_check_button).performClick();
            RootLogSensorTest.waitFor(() -> screen.getView().findViewById(R.id.root_check_button).getVisibility() == View.GONE);
        }
        String logLines = System.getProperty("logcat");
        if (logLines != null) {
            RootLogSensorTest.openLogViewer(activity, true);
            RootLogSensorTest.startReader(activity);
            List<String> lines = logLines.isEmpty() || logLines.equals("true")
                    ? Arrays.asList("V Launcher: frame 41 drawn", "D Wifi: scan results 7", "I ActivityManager: Start proc 4321:com.example/u0a12",
                    "W Battery: temperature 41.5 C", "E AndroidRuntime: FATAL EXCEPTION: main", "A libc: Fatal signal 6 (SIGABRT)")
                    : Files.readAllLines(new File(logLines).toPath());
            RootLogSensorTest.writeLog(lines.toArray(new String[0]));
            String last = lines.get(lines.size() - 1);
            RootLogSensorTest.waitFor(() -> RootLogSensorTest.logText(activity).contains(last.substring(last.indexOf(": ") + 2)));
        }
        if (!HOST_SENSORS.isEmpty()) {
            RootLogSensorTest.open(activity, SensorListFragment.class);
            HOST_SENSORS.forEach(RootLogSensorTest::sendValues);
            ShadowLooper.idleMainLooper();
        }
    }
}
