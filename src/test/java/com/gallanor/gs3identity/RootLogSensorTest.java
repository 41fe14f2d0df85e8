package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import unnamed.LogcatFragment;
import unnamed.RootCheckFragment;
import unnamed.SensorListFragment;

/** Root check, log viewer and sensors, with the host's part of each (stand-ins, sensors). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RootLogSensorTest.TriggerSensors.class)
public class RootLogSensorTest {

    private AndroIDentiyMainActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // a new app process: no root check has run yet
        ReflectionHelpers.setStaticField(Class.forName("unnamed.SharedFlags"), "checked", false);
    }

    @After
    public void tearDown() throws Exception {
        if (activity == null) return;
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Thread reader = shown instanceof LogcatFragment ? ReflectionHelpers.getField(shown, "logcatThread") : null;
        activity.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
        // a stopped reader ends at its next line
        if (reader != null) {
            writeLog("I Host: viewer closed");
            reader.join(10000);
        }
    }

    // --- host helpers (also used by MainLauncher) ---

    /** Idles the main thread until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static <T extends Fragment> T open(AndroIDentiyMainActivity activity, Class<T> screen) {
        activity.showFragment(screen, null);
        ShadowLooper.idleMainLooper();
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    static MenuItem menuItem(AndroIDentiyMainActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static void tap(AndroIDentiyMainActivity activity, int menuId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuId, 0);
        ShadowLooper.idleMainLooper();
    }

    static File stubsState() {
        String dir = System.getenv("STUBS_STATE");
        return new File(dir != null ? dir : System.getProperty("java.io.tmpdir") + "/stubs-state");
    }

    /** The stand-in logcat's log: one record a line, "millis pid tid level tag: message". */
    static File logFile() {
        String file = System.getenv("LOGCAT_FILE");
        return file != null ? new File(file) : new File(stubsState(), "logcat");
    }

    static void writeLog(String... lines) throws Exception {
        logFile().getParentFile().mkdirs();
        List<String> records = new ArrayList<>();
        for (String line : lines) records.add(System.currentTimeMillis() + " 1234 1240 " + line);
        Files.write(logFile().toPath(), records, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /**
     * Opens the log viewer and answers its permission request as a device would: the grants that
     * the stand-in pm recorded for this app are applied first when applyGrants is set.
     */
    static LogcatFragment openLogViewer(AndroIDentiyMainActivity activity, boolean applyGrants) throws Exception {
        LogcatFragment fragment = open(activity, LogcatFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        File granted = new File(stubsState(), "pm/granted");
        if (applyGrants && granted.exists()) {
            for (String line : Files.readAllLines(granted.toPath())) {
                String[] grant = line.split(" ");
                if (grant[0].equals(activity.getPackageName())) shadowOf(activity.getApplication()).grantPermissions(grant[1]);
            }
        }
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** Starts the reader and waits until it has cleared the log (logcat -c), so new lines show. */
    static void startReader(AndroIDentiyMainActivity activity) throws Exception {
        writeLog("I Host: before start");
        tap(activity, R.id.menu_logcat);
        waitFor(() -> logFile().length() == 0);
    }

    static String logText(AndroIDentiyMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.edit_log_text)).getText().toString();
    }

    /** A sensor as a device's HAL reports it. */
    static Sensor addSensor(int type, String name, String vendor, float power, int reportingMode) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        ReflectionHelpers.setField(sensor, "mPower", power);
        ReflectionHelpers.setField(sensor, "mFlags", reportingMode << 1);
        ReflectionHelpers.setField(sensor, "mHandle", type);
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    static void sendValues(Sensor sensor, float... values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build(), sensor);
    }

    /** The host's trigger sensors (one-shot), which the framework runs natively on a device. */
    @Implements(className = "android.hardware.SystemSensorManager", isInAndroidSdk = false)
    public static class TriggerSensors extends ShadowSensorManager {
        static final Map<TriggerEventListener, Sensor> requested = new ConcurrentHashMap<>();

        @Implementation
        protected boolean requestTriggerSensorImpl(TriggerEventListener listener, Sensor sensor) {
            if (sensor.getReportingMode() != Sensor.REPORTING_MODE_ONE_SHOT) return false;
            requested.put(listener, sensor);
            return true;
        }

        @Implementation
        protected boolean cancelTriggerSensorImpl(TriggerEventListener listener, Sensor sensor, boolean disable) {
            return requested.remove(listener, sensor);
        }

        static void trigger(Sensor sensor, float value) {
            requested.forEach((listener, s) -> {
                if (s != sensor || !requested.remove(listener, s)) return;
                TriggerEvent event = ReflectionHelpers.callConstructor(TriggerEvent.class, ReflectionHelpers.ClassParameter.from(int.class, 1));
                event.sensor = sensor;
                event.values[0] = value;
                listener.onTrigger(event);
            });
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // --- root check ---

    @Test
    public void rootCheckFindsRootSuAndItsVersionWithTheStandIns() throws Exception {
        activity = MainActivityTest.start();
        RootCheckFragment screen = open(activity, RootCheckFragment.class);
        View root = screen.getView();
        root.findViewById(R.id.root_check_button).performClick();
        waitFor(() -> text(root, R.id.suversion_text_view).contains("su version"));

        assertEquals("Root check complete", text(root, R.id.root_status_text_view));
        assertEquals("Root available: YES", text(root, R.id.rootavailable_text_view));
        assertEquals("Path: " + new File("stubs/bin/su").getAbsolutePath(), text(root, R.id.root_path_text_view));
        assertEquals("su version:\n1.0:STANDIN", text(root, R.id.suversion_text_view));
        assertEquals(View.GONE, root.findViewById(R.id.root_check_button).getVisibility());

        // kept across a new screen instance
        View again = open(activity, RootCheckFragment.class).getView();
        assertEquals("Root available: YES", text(again, R.id.rootavailable_text_view));
    }

    /**
     * The app's shell on a device without su, then with an su that refuses root: another JVM whose
     * PATH holds only the shell tools the check runs (sh, which, ls, grep, head).
     */
    @Test
    public void rootCheckOnADeviceWithoutSuOrWithARefusingSu() throws Exception {
        File bin = Files.createTempDirectory("device-bin").toFile();
        for (String tool : new String[]{"sh", "which", "ls", "grep", "head"}) {
            String path = new ProcessBuilder("sh", "-c", "command -v " + tool).start().inputReader().readLine();
            Files.createSymbolicLink(new File(bin, tool).toPath(), new File(path).toPath());
        }
        ProcessBuilder jvm = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Ddevice.bin=" + bin, "org.junit.runner.JUnitCore", OtherDevice.class.getName()).redirectErrorStream(true);
        jvm.environment().put("PATH", bin.getPath());
        Process run = jvm.start();
        String output = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, run.waitFor());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class OtherDevice {
        final File su = new File(System.getProperty("device.bin"), "su");

        @Test
        public void withoutSuTheCheckReportsNoRootAndNotFound() throws Exception {
            new RootLogSensorTest().freshProcess();
            Files.deleteIfExists(su.toPath());
            View root = check();
            assertEquals("Root available: NO", text(root, R.id.rootavailable_text_view));
            assertEquals("No su binary was found on this device.", text(root, R.id.root_path_text_view));
            assertEquals(View.GONE, root.findViewById(R.id.suversion_text_view).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.bb_info).getVisibility());
        }

        @Test
        public void whenSuRefusesRootTheCheckStillRedraws() throws Exception {
            new RootLogSensorTest().freshProcess();
            Files.write(su.toPath(), "#!/bin/sh\necho 'su: permission denied' >&2\nexit 1\n".getBytes());
            assertTrue(su.setExecutable(true));
            View root = check();
            assertEquals("Root available: NO", text(root, R.id.rootavailable_text_view));
            assertEquals("Path: " + su.getPath(), text(root, R.id.root_path_text_view));
            assertEquals("su version unknown", text(root, R.id.suversion_text_view));
            assertEquals(View.GONE, root.findViewById(R.id.root_check_button).getVisibility());
        }

        private static View check() throws Exception {
            View root = open(MainActivityTest.start(), RootCheckFragment.class).getView();
            root.findViewById(R.id.root_check_button).performClick();
            waitFor(() -> root.findViewById(R.id.su_info_group).getVisibility() == View.VISIBLE);
            return root;
        }
    }

    // --- log viewer ---

    @Test
    public void logLinesAppearColouredByLevelAndClearEmptiesLogAndView() throws Exception {
        activity = MainActivityTest.start();
        openLogViewer(activity, true);
        assertTrue(Files.readAllLines(new File(stubsState(), "pm/granted").toPath())
                .contains(activity.getPackageName() + " android.permission.READ_LOGS"));
        assertTrue(menuItem(activity, R.id.menu_logcat).isVisible());
        startReader(activity);
        writeLog("I ActivityManager: Start proc 4321:com.example/u0a12", "E AndroidRuntime: FATAL EXCEPTION: main");
        waitFor(() -> logText(activity).contains("FATAL EXCEPTION"));

        String text = logText(activity);
        assertTrue(text, text.matches("(?s)\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/ActivityManager\\( 1234\\): Start proc.*"));
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        ForegroundColorSpan[] colours = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        assertEquals(2, colours.length);
        assertEquals(0xFF027F00, colours[0].getForegroundColor());
        assertEquals(0xFFFF0000, colours[1].getForegroundColor());

        assertTrue(menuItem(activity, R.id.menu_logcat_clear).isVisible());
        tap(activity, R.id.menu_logcat_clear);
        waitFor(() -> logText(activity).isEmpty());
        assertEquals(0, logFile().length());
    }

    @Test
    public void searchHighlightsEveryMatchAndClosingRemovesThem() throws Exception {
        activity = MainActivityTest.start();
        openLogViewer(activity, true);
        startReader(activity);
        writeLog("W Wifi: scan failed", "D Wifi: scan done", "I Audio: wifi off");
        waitFor(() -> logText(activity).contains("wifi off"));

        MenuItem search = menuItem(activity, R.id.menu_logcat_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Wifi", false);
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        assertEquals(2, spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class).length);

        search.collapseActionView();
        spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        assertEquals(0, spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class).length);
    }

    @Test
    public void withoutThePermissionTheDeniedTextShows() throws Exception {
        activity = MainActivityTest.start();
        openLogViewer(activity, false);
        assertEquals(PackageManager.PERMISSION_DENIED, activity.checkSelfPermission("android.permission.READ_LOGS"));
        assertTrue(logText(activity).startsWith("Permission to read the system log was denied"));
        assertFalse(menuItem(activity, R.id.menu_logcat).isVisible());
        assertFalse(menuItem(activity, R.id.menu_logcat_search).isVisible());
    }

    // --- sensors ---

    @Test
    public void sensorsAreListedSortedWithLiveValuesFormattedByType() throws Exception {
        Sensor light = addSensor(Sensor.TYPE_LIGHT, "TMD2772 Light", "ams AG", 0.25f, Sensor.REPORTING_MODE_ON_CHANGE);
        Sensor accel = addSensor(Sensor.TYPE_ACCELEROMETER, "bmi160 Accelerometer", "Bosch", 0.18f, Sensor.REPORTING_MODE_CONTINUOUS);
        addSensor(Sensor.TYPE_GRAVITY, "Gravity Sensor", "The Android Open Source Project", 0.5f, Sensor.REPORTING_MODE_CONTINUOUS);
        activity = MainActivityTest.start();
        ViewGroup list = open(activity, SensorListFragment.class).getView().findViewById(R.id.sensorListContainer);

        assertEquals(3, list.getChildCount());
        assertEquals("bmi160 Accelerometer", text(list.getChildAt(0), R.id.sensor_name));
        assertEquals("Gravity Sensor", text(list.getChildAt(1), R.id.sensor_name));
        assertEquals("AOSP", text(list.getChildAt(1), R.id.sensor_vendor));
        assertEquals(String.format("%.2f mA", 0.25f), text(list.getChildAt(2), R.id.sensor_power));

        sendValues(accel, 0.5f, -1.25f, 9.81f);
        sendValues(light, 320f);
        assertEquals(String.format("x : %.2f     y : %.2f     z : %.2f    [m/s\u00B2]", 0.5f, -1.25f, 9.81f),
                text(list.getChildAt(0), R.id.sensor_value));
        assertEquals(String.format("%.2f lux", 320f), text(list.getChildAt(2), R.id.sensor_value));
        // at most one update per 100 ms
        sendValues(light, 10f);
        assertEquals(String.format("%.2f lux", 320f), text(list.getChildAt(2), R.id.sensor_value));

        // pause detaches every listener; play attaches them again
        tap(activity, R.id.menu_playpause);
        assertTrue(shadowOf(sensorManager()).getListeners().isEmpty());
        Thread.sleep(120);
        sendValues(light, 55f);
        assertEquals(String.format("%.2f lux", 320f), text(list.getChildAt(2), R.id.sensor_value));
        tap(activity, R.id.menu_playpause);
        sendValues(light, 55f);
        assertEquals(String.format("%.2f lux", 55f), text(list.getChildAt(2), R.id.sensor_value));
    }

    @Test
    public void triggerSensorShowsTriggeredForThreeSecondsAndIsRearmed() throws Exception {
        Sensor motion = addSensor(Sensor.TYPE_SIGNIFICANT_MOTION, "Significant Motion", "Qualcomm", 0.3f, Sensor.REPORTING_MODE_ONE_SHOT);
        activity = MainActivityTest.start();
        View box = ((ViewGroup) open(activity, SensorListFragment.class).getView().findViewById(R.id.sensorListContainer)).getChildAt(0);

        TriggerSensors.trigger(motion, 1f);
        assertEquals("TRIGGERED", text(box, R.id.sensor_value));
        assertTrue(TriggerSensors.requested.containsValue(motion));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, box.findViewById(R.id.sensor_value).getVisibility());
    }
}
