/*
 * Drives the app's root check, log viewer and sensor list through a Robolectric activity, and
 * supplies static helpers that other tests reuse to open screens, tap toolbar items, append
 * records to the log file under STATE and register sensors. Shared state lives in statics: the
 * SharedFlags root results, which freshProcess clears before each test, the log file, and the
 * TriggerSensors map of armed one-shot listeners. The log tests call openLogViewer before
 * startReader, because the permission answer is delivered by hand in openLogViewer.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import unnamed.AppSettings;
import unnamed.LogcatFragment;
import unnamed.RootCheckFragment;
import unnamed.SensorListFragment;

/** Root check, log viewer and sensors, with the host's part of each (stand-ins, sensors). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RootLogSensorTest.TriggerSensors.class)
public class RootLogSensorTest {

    /**
     * The activity the current test started, or null; tearDown uses it to take down the screen it
     * shows.
     */
    private AndroIDentiyMainActivity activity;

    /**
     * Clears the static root-check results through reflection, because statics outlive a single
     * test, and a stale suPath would let the polling in the root tests pass before any check ran.
     */
    @Before
    public void freshProcess() throws Exception {
        // a new app process: no root check has run yet
        ReflectionHelpers.setStaticField(Class.forName("unnamed.SharedFlags"), "checked", false);
        ReflectionHelpers.setStaticField(Class.forName("unnamed.SharedFlags"), "suPath", null);
    }

    @After
    public void tearDown() throws Exception {
        // One log test turns case-insensitive search on through the static setting; putting true
        // back keeps later tests on the default.
        ReflectionHelpers.setStaticField(AppSettings.class, "caseSensitiveSearch", true);
        // Tests that never started an activity have nothing to remove.
        if (activity == null) return;
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The reader thread is read from the fragment before the removal below.
        Thread reader = shown instanceof LogcatFragment ? ReflectionHelpers.getField(shown, "logcatThread") : null;
        // commitNow removes the fragment synchronously, so its lifecycle teardown has run before
        // the join below.
        activity.getSupportFragmentManager().beginTransaction().remove(shown).commitNow();
        // a stopped reader ends at its next line, and its logcat with it
        if (reader != null) {
            // Hands the blocked reader the next line it is waiting for, so it can see it was
            // stopped and end.
            writeLog("I Host: viewer closed");
            // Waits up to 10 s; waitFor then checks that no descendant process of this JVM still
            // has logcat in its command line, so no reader is left running into the next test.
            reader.join(10000);
            waitFor(() -> ProcessHandle.current().descendants().noneMatch(p -> p.info().commandLine().orElse("").contains("logcat")));
        }
    }

    // --- host helpers (also used by MainLauncher) ---

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about 10 s, idling the main looper each round so results
        // that background threads post to it are applied before the condition is checked again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The last check decides pass or fail, so a condition that turns true on the final round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Showing a screen commits a fragment transaction that runs only once the main looper idles;
     * the cast throws if the container holds another type.
     */
    static <T extends Fragment> T open(AndroIDentiyMainActivity activity, Class<T> screen) {
        activity.showFragment(screen, null);
        ShadowLooper.idleMainLooper();
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /**
     * Reads the item from the toolbar's inflated menu, so its visibility reflects what the screen
     * last set.
     */
    static MenuItem menuItem(AndroIDentiyMainActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Invokes the item as a tap would, then idles so handlers posted by the action run.
     */
    static void tap(AndroIDentiyMainActivity activity, int menuId) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(menuId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The stand-ins' state folder (set by the pom), and the stand-in logcat's log in it. */
    static final File STATE = new File(System.getenv().getOrDefault("STUBS_STATE", "/tmp/stubs-state")), LOG = new File(STATE, "logcat");

    /** Appends records as the device's apps log them: "millis pid tid level tag: message". */
    static void writeLog(String... lines) throws Exception {
        // The folder may not exist before the first write; CREATE and APPEND then grow one file
        // across calls.
        STATE.mkdirs();
        StringBuilder records = new StringBuilder();
        // Each line gets the current time plus the fixed pid 1234 and tid 1240, so "E Wifi: scan
        // failed" becomes a record ending in "1234 1240 E Wifi: scan failed"; the viewer test
        // expects that pid back as "( 1234)".
        for (String line : lines) records.append(System.currentTimeMillis()).append(" 1234 1240 ").append(line).append('\n');
        Files.write(LOG.toPath(), records.toString().getBytes(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    /** Opens the log viewer from the drawer; the host answers its permission request, after pm's grants if asked. */
    static LogcatFragment openLogViewer(AndroIDentiyMainActivity activity, boolean applyGrants) throws Exception {
        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_logcat, 0);
        // Runs the drawer's navigation so the log fragment is in the container before it is read.
        ShadowLooper.idleMainLooper();
        LogcatFragment fragment = (LogcatFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Advances the looper clock 600 ms so posts the screen delays by up to that much run, then
        // waits for the permission request itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.getLastRequestedPermission() != null);
        // Each line of pm/granted is read as "package permission"; only lines naming this app's
        // package grant their permission.
        File granted = new File(STATE, "pm/granted");
        if (applyGrants && granted.exists()) {
            for (String line : Files.readAllLines(granted.toPath())) {
                String[] grant = line.split(" ");
                if (grant[0].equals(activity.getPackageName())) shadowOf(activity.getApplication()).grantPermissions(grant[1]);
            }
        }
        // Robolectric records the request but never answers it, so the results are built from the
        // current grant state and delivered by hand; with applyGrants false a permission not
        // already held comes back denied.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = activity.checkSelfPermission(request.requestedPermissions[i]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** Starts the reader and waits until it has cleared the log (logcat -c), so new lines show. */
    static void startReader(AndroIDentiyMainActivity activity) throws Exception {
        // Writing first makes the file non-empty, so the wait below can only end after the reader
        // has cleared it, not straight away.
        writeLog("I Host: before start");
        tap(activity, R.id.menu_logcat);
        // Once the file is empty the clear has run, and records written from here on are new to
        // the viewer.
        waitFor(() -> LOG.length() == 0);
    }

    static String logText(AndroIDentiyMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.edit_log_text)).getText().toString();
    }

    /** A sensor as a device's HAL reports it. */
    static Sensor addSensor(int type, String name, String vendor, float power, int reportingMode) {
        // Fields the shadow has no setters for are set by reflection.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        ReflectionHelpers.setField(sensor, "mPower", power);
        // The reporting mode sits in bits 1 to 3 of the framework's flags, hence the shift:
        // REPORTING_MODE_ONE_SHOT, 2, is stored as 4, which getReportingMode reads back as 2.
        ReflectionHelpers.setField(sensor, "mFlags", reportingMode << 1);
        // Using the type as the handle gives sensors of distinct types distinct handles; two
        // sensors of one type would share one.
        ReflectionHelpers.setField(sensor, "mHandle", type);
        // Registers the sensor with the shadow manager so the sensor list the app reads includes
        // it.
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Delivers one event with the given values to the listeners registered for this sensor,
     * stamped with the current monotonic time.
     */
    static void sendValues(Sensor sensor, float... values) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(values).setTimestamp(System.nanoTime()).build(), sensor);
    }

    /** The host's trigger (one-shot) sensors, which a device's framework runs natively. */
    @Implements(className = "android.hardware.SystemSensorManager", isInAndroidSdk = false)
    public static class TriggerSensors extends ShadowSensorManager {
        /**
         * Listeners with an armed one-shot request, each with its sensor; static so tests can
         * inspect it, concurrent so trigger can remove entries while iterating.
         */
        static final Map<TriggerEventListener, Sensor> requested = new ConcurrentHashMap<>();

        @Implementation
        protected boolean requestTriggerSensorImpl(TriggerEventListener listener, Sensor sensor) {
            // Sensors of other reporting modes are refused with false and leave the map unchanged.
            if (sensor.getReportingMode() != Sensor.REPORTING_MODE_ONE_SHOT) return false;
            requested.put(listener, sensor);
            return true;
        }

        @Implementation
        protected boolean cancelTriggerSensorImpl(TriggerEventListener listener, Sensor sensor, boolean disable) {
            // Removes only the exact listener and sensor pair, returning whether that pair was
            // armed.
            return requested.remove(listener, sensor);
        }

        /**
         * Fires each listener armed on this sensor once, as a one-shot sensor does.
         */
        static void trigger(Sensor sensor, float value) {
            requested.forEach((listener, s) -> {
                // The entry is removed before delivery, so the request is spent, and a listener
                // that re-arms inside onTrigger puts a fresh entry in place; a failed remove means
                // another call already fired it.
                if (s != sensor || !requested.remove(listener, s)) return;
                // The constructor's argument is the length of the values array, so the event
                // carries one value.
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
        View root = open(activity, RootCheckFragment.class).getView();
        // Starts the check with the button a user taps.
        root.findViewById(R.id.root_check_button).performClick();
        // the look-ups run their shells off the main thread: they finish while it stands still
        Class<?> flags = Class.forName("unnamed.SharedFlags");
        // Up to 200 sleeps of 50 ms; if the flag stays null the assertion below fails, comparing
        // the expected path with null.
        for (int i = 0; i < 200 && ReflectionHelpers.getStaticField(flags, "suPath") == null; i++) Thread.sleep(50);
        // The su found is the one under stubs/bin, resolved against the working directory.
        assertEquals(new File("stubs/bin/su").getAbsolutePath(), ReflectionHelpers.getStaticField(flags, "suPath"));
        // The version text is filled in later than the path, so it is awaited separately, with
        // looper idling.
        waitFor(() -> text(root, R.id.suversion_text_view).contains("su version"));

        assertEquals("Root available: YES", text(root, R.id.rootavailable_text_view));
        assertEquals("Path: " + new File("stubs/bin/su").getAbsolutePath(), text(root, R.id.root_path_text_view));
        assertEquals("su version:\n1.0:STANDIN", text(root, R.id.suversion_text_view));
        // After a finished check the button is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.root_check_button).getVisibility());

        // kept across a new screen instance
        View again = open(activity, RootCheckFragment.class).getView();
        // freshProcess ran only before the test, so the static result set by the click still holds
        // when the screen is opened anew.
        assertEquals("Root available: YES", text(again, R.id.rootavailable_text_view));
    }

    /**
     * The app's shell on a device without su, then with an su that refuses root: another JVM whose
     * PATH holds only the shell tools the check runs (sh, which, ls, grep, head).
     */
    @Test
    public void rootCheckOnADeviceWithoutSuOrWithARefusingSu() throws Exception {
        // Builds a bin folder of symlinks to the host's real tools, so the child JVM finds those
        // tools and no su.
        File bin = Files.createTempDirectory("device-bin").toFile();
        for (String tool : new String[]{"sh", "which", "ls", "grep", "head"}) {
            // command -v prints each tool's full path; for a missing tool readLine returns null
            // and the File constructor throws.
            String path = new ProcessBuilder("sh", "-c", "command -v " + tool).start().inputReader().readLine();
            Files.createSymbolicLink(new File(bin, tool).toPath(), new File(path).toPath());
        }
        // A child JVM is needed because a running JVM cannot change its own PATH; it reruns
        // OtherDevice under JUnitCore with this classpath, preinstrumented jars off, and the
        // folder passed as device.bin.
        ProcessBuilder jvm = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Ddevice.bin=" + bin, "org.junit.runner.JUnitCore", OtherDevice.class.getName()).redirectErrorStream(true);
        jvm.environment().put("PATH", bin.getPath());
        Process run = jvm.start();
        // All output is read before waitFor so a full pipe cannot stall the child; it becomes the
        // failure message, showing the child's JUnit report when the exit code is not 0.
        String output = new String(run.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(output, 0, run.waitFor());
    }

    /**
     * Run in the child JVM started above, where PATH holds just the linked tools.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class OtherDevice {
        @Test
        public void withoutSuNoRootAndNotFound_thenWithARefusingSuTheCheckStillRedraws() throws Exception {
            // With no su on PATH the check reports no root and hides the version and bb_info
            // views.
            View root = check();
            assertEquals("Root available: NO", text(root, R.id.rootavailable_text_view));
            assertEquals("No su binary was found on this device.", text(root, R.id.root_path_text_view));
            assertEquals(View.GONE, root.findViewById(R.id.suversion_text_view).getVisibility());
            assertEquals(View.GONE, root.findViewById(R.id.bb_info).getVisibility());

            // Placing su in the linked folder makes it the only su on the child's PATH.
            File su = new File(System.getProperty("device.bin"), "su");
            // A script that writes a refusal to stderr and exits 1: su is found, yet root is not
            // granted.
            Files.write(su.toPath(), "#!/bin/sh\necho 'su: permission denied' >&2\nexit 1\n".getBytes());
            assertTrue(su.setExecutable(true));
            root = check();
            assertEquals("Root available: NO", text(root, R.id.rootavailable_text_view));
            // The path is shown even though root was refused, while the version cannot be read.
            assertEquals("Path: " + su.getPath(), text(root, R.id.root_path_text_view));
            assertEquals("su version unknown", text(root, R.id.suversion_text_view));
            assertEquals(View.GONE, root.findViewById(R.id.root_check_button).getVisibility());
        }

        private static View check() throws Exception {
            // Clears the static results so the second call runs a new check instead of reusing the
            // first.
            new RootLogSensorTest().freshProcess();
            View root = open(MainActivityTest.start(), RootCheckFragment.class).getView();
            root.findViewById(R.id.root_check_button).performClick();
            // The su info group turning visible marks the check as finished in both outcomes.
            waitFor(() -> root.findViewById(R.id.su_info_group).getVisibility() == View.VISIBLE);
            return root;
        }
    }

    // --- log viewer ---

    @Test
    public void logLinesAppearColouredByLevelSearchHighlightsAndClearEmptiesLogAndView() throws Exception {
        activity = MainActivityTest.start();
        // Grants from pm/granted are applied, so the log permission is answered granted when that
        // file lists it.
        openLogViewer(activity, true);
        startReader(activity);
        // Three records at levels I, E and D; the third has "ß" before its lowercase "wifi off".
        writeLog("I ActivityManager: Start proc 4321:com.example/u0a12", "E Wifi: scan failed", "D Wifi: Straße: wifi off");
        waitFor(() -> logText(activity).contains("wifi off"));

        String text = logText(activity);
        // Records are shown reformatted: month-day and time with milliseconds, then level/tag and
        // the pid padded inside parentheses.
        assertTrue(text, text.matches("(?s)\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} I/ActivityManager\\( 1234\\): Start proc.*"));
        Spanned spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        ForegroundColorSpan[] colours = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class);
        // One foreground span per record, coloured by its level.
        assertEquals(3, colours.length);
        assertEquals(0xFF027F00, colours[0].getForegroundColor());
        assertEquals(0xFFFF0000, colours[1].getForegroundColor());

        // case-sensitive by default; collapsing the search removes the highlights
        MenuItem search = menuItem(activity, R.id.menu_logcat_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Wifi", false);
        spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        // "Wifi" matches the two tags exactly; the lowercase "wifi off" is left out under
        // case-sensitive search, giving 2 highlights.
        assertEquals(2, spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class).length);
        // case-insensitive when set: the match after "ß" keeps its place
        ReflectionHelpers.setStaticField(AppSettings.class, "caseSensitiveSearch", false);
        ((SearchView) search.getActionView()).setQuery("WIFI OFF", false);
        spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        BackgroundColorSpan[] found = spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class);
        // Only "wifi off" matches "WIFI OFF", so there is one highlight.
        assertEquals(1, found.length);
        // Upper-casing "ß" yields "SS", one character longer, so a match found in an upper-cased
        // copy would land one place late; the expected start is the index in the shown text.
        assertEquals(text.indexOf("wifi off"), spanned.getSpanStart(found[0]));
        search.collapseActionView();
        spanned = (Spanned) ((TextView) activity.findViewById(R.id.edit_log_text)).getText();
        assertEquals(0, spanned.getSpans(0, spanned.length(), BackgroundColorSpan.class).length);

        // Clear has to empty both the view and the log file itself.
        tap(activity, R.id.menu_logcat_clear);
        waitFor(() -> logText(activity).isEmpty());
        assertEquals(0, LOG.length());
    }

    @Test
    public void withoutThePermissionTheDeniedTextShows() throws Exception {
        activity = MainActivityTest.start();
        // Without applying grants the log permission is answered denied.
        openLogViewer(activity, false);
        assertTrue(logText(activity).startsWith("Permission to read the system log was denied"));
        assertFalse(menuItem(activity, R.id.menu_logcat).isVisible());
        assertFalse(menuItem(activity, R.id.menu_logcat_search).isVisible());
    }

    // --- sensors ---

    @Test
    public void sensorsAreListedSortedWithLiveValuesFormattedByTypeAndPauseDetachesThem() throws Exception {
        // Registered before the activity starts, so the list is built with all three.
        Sensor light = addSensor(Sensor.TYPE_LIGHT, "TMD2772 Light", "ams AG", 0.25f, Sensor.REPORTING_MODE_ON_CHANGE);
        Sensor accel = addSensor(Sensor.TYPE_ACCELEROMETER, "bmi160 Accelerometer", "Bosch", 0.18f, Sensor.REPORTING_MODE_CONTINUOUS);
        Sensor motion = addSensor(Sensor.TYPE_SIGNIFICANT_MOTION, "Significant Motion", "The Android Open Source Project", 0.5f, Sensor.REPORTING_MODE_ONE_SHOT);
        activity = MainActivityTest.start();
        ViewGroup list = open(activity, SensorListFragment.class).getView().findViewById(R.id.sensorListContainer);

        assertEquals(3, list.getChildCount());
        // Rows are ordered by name ignoring case: "bmi160…" before "Significant…" and "TMD2772…",
        // whereas a case-sensitive order would put the lowercase name last.
        assertEquals("bmi160 Accelerometer", text(list.getChildAt(0), R.id.sensor_name));
        assertEquals("Significant Motion", text(list.getChildAt(1), R.id.sensor_name));
        // The long vendor name is shown in its short form.
        assertEquals("AOSP", text(list.getChildAt(1), R.id.sensor_vendor));
        // The expected text uses the default locale's decimal separator, so the check holds on any
        // host locale.
        assertEquals(String.format("%.2f mA", 0.25f), text(list.getChildAt(2), R.id.sensor_power));

        sendValues(accel, 0.5f, -1.25f, 9.81f);
        sendValues(light, 320f);
        // Three-axis values show with two decimals each and the unit m/s².
        assertEquals(String.format("x : %.2f     y : %.2f     z : %.2f    [m/s\u00B2]", 0.5f, -1.25f, 9.81f),
                text(list.getChildAt(0), R.id.sensor_value));
        String lux320 = String.format("%.2f lux", 320f);
        assertEquals(lux320, text(list.getChildAt(2), R.id.sensor_value));
        sendValues(light, 10f); // at most one update per 100 ms
        // The 10 lux value arrives within 100 ms of 320, so it is dropped and 320 stays.
        assertEquals(lux320, text(list.getChildAt(2), R.id.sensor_value));

        // a trigger shows for 3 s, and the sensor is armed again
        TriggerSensors.trigger(motion, 1f);
        // The trigger text shows at once, without idling the looper.
        assertEquals("TRIGGERED", text(list.getChildAt(1), R.id.sensor_value));
        // The request back in the map shows the app re-armed the sensor inside onTrigger.
        assertTrue(TriggerSensors.requested.containsValue(motion));
        // Advancing the looper clock 3 s runs the posted hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.sensor_value).getVisibility());

        // Pausing unregisters every listener and cancels the armed trigger request.
        tap(activity, R.id.menu_playpause);
        assertTrue(shadowOf(sensorManager()).getListeners().isEmpty());
        assertTrue(TriggerSensors.requested.isEmpty());
        // A value sent while paused reaches no listener, so the row keeps 320.
        sendValues(light, 55f);
        assertEquals(lux320, text(list.getChildAt(2), R.id.sensor_value));
        tap(activity, R.id.menu_playpause);
        // Sleeping 100 ms puts the next value past the 100 ms update limit, so it is shown and not
        // dropped.
        Thread.sleep(100);
        sendValues(light, 55f);
        assertEquals(String.format("%.2f lux", 55f), text(list.getChildAt(2), R.id.sensor_value));
    }
}
