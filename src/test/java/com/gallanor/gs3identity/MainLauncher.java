package com.gallanor.gs3identity;

import android.content.Intent;
import android.os.BatteryManager;
import android.support.design.widget.NavigationView;
import android.view.Menu;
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
 *   mvn -q test -Dtest=MainLauncher [-Dscreen="Root check"] [-Dtap=check] ...  (see README.md)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainLauncher {

    @Test
    public void launch() throws Exception {
        // the host's part: what a device has (battery state, memory and disk, the store app, sensors)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 295)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
        deviceHost();
        billingAdsHost();
        rootLogSensorHostBeforeStart();
        String screen = System.getProperty("screen", "");
        boolean apps = System.getProperty("apps") != null || screen.equalsIgnoreCase("Apps");
        Process running = apps ? appsHost() : null;
        try (ActivityController<AndroIDentiyMainActivity> controller =
                     Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup()) {
            AndroIDentiyMainActivity activity = controller.get();
            ShadowLooper.idleMainLooper();
            // the start-up purchase check is done: the app's AsyncTasks run in the background again
            org.robolectric.shadows.ShadowPausedAsyncTask.reset();
            // with the apps list, its AsyncTasks run on HostPackages' executor before any screen is picked
            if (apps) HostPackages.settle();
            // -Dscreen=<drawer title>: the user picks that screen in the side drawer
            Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < drawer.size(); i++) {
                if (screen.equalsIgnoreCase(String.valueOf(drawer.getItem(i).getTitle()))) select(activity, drawer.getItem(i).getItemId());
            }
            settle(1500);
            deviceActions(activity);
            openSettingsArea(activity);
            billingAdsActions(activity);
            rootLogSensorHost(activity);
            if (apps) openApps(activity);

            View root = activity.getWindow().getDecorView();
            File dir = new File(System.getProperty("out", "target/launch"));
            File png = Screens.writePng(root, new File(dir, "screen.png"));
            List<String> texts = Screens.visibleText(root);
            billingAdsCapture(activity, png, texts);
            File txt = new File(dir, "screen.txt");
            Files.write(txt.toPath(), texts, StandardCharsets.UTF_8);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("visible text: " + txt.getAbsolutePath());
            texts.forEach(t -> System.out.println("  " + t));
        } finally {
            if (running != null) running.destroy();
        }
    }

    /** The user picks the drawer item. */
    static void select(AndroIDentiyMainActivity activity, int navItemId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navItemId, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Lets background work end and the main looper run what it posts, for about that many ms. */
    static void settle(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 50; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    // --- installed apps, package details ---
    // With the apps list, the host has a few apps installed, one of them running (their
    // AsyncTasks then run on HostPackages' executor).
    // -Dapps=list|info|permissions|signatures opens the apps list, or a detail screen of the
    // "Notes" card (the card, its permissions button or its certificates button);
    // -Dapps.search=TEXT types TEXT into the list's search; -Dapps.filter=ID applies that filter
    // dialog button (e.g. filter_app_system, filter_state_running); -Dapps.root=true acts as a
    // rooted device with root use enabled (share, disable and enable buttons).

    private static Process appsHost() throws Exception {
        HostPackages.install();
        if (Boolean.getBoolean("apps.root")) {
            RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.AppSettings.PREFS_NAME, 0)
                    .edit().putBoolean("enableRoot", true).commit();
            java.lang.reflect.Field root = Class.forName("unnamed.SharedFlags").getDeclaredField("rootAvailable");
            root.setAccessible(true);
            root.setBoolean(null, true);
        }
        return HostPackages.startRunningProcess();
    }

    private static void openApps(AndroIDentiyMainActivity activity) {
        if (System.getProperty("apps") != null) select(activity, R.id.nav_apps);
        HostPackages.settle();
        String search = System.getProperty("apps.search");
        if (search != null) {
            android.view.MenuItem item = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar))
                    .getMenu().findItem(R.id.action_search);
            item.expandActionView();
            ((android.support.v7.widget.SearchView) item.getActionView()).setQuery(search, true);
            HostPackages.settle();
        }
        String filter = System.getProperty("apps.filter");
        if (filter != null) {
            ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                    .performIdentifierAction(R.id.action_filter, 0);
            HostPackages.settle();
            android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog)
                    org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.RadioButton) dialog.findViewById(activity.getResources()
                    .getIdentifier(filter, "id", activity.getPackageName()))).setChecked(true);
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            HostPackages.settle();
        }
        int button = "info".equals(System.getProperty("apps")) ? R.id.package_card
                : "permissions".equals(System.getProperty("apps")) ? R.id.package_details
                : "signatures".equals(System.getProperty("apps")) ? R.id.btn_sig_info : 0;
        if (button != 0) {
            android.view.View card = HostPackages.card(activity, "com.example.notes");
            (button == R.id.package_card ? card : card.findViewById(button)).performClick();
            HostPackages.settle();
        }
    }

    // --- device: -Dtap=lookup (Identity, lookup button tapped) ---

    /** The host's part of the device report: its memory and disk, and the camera permission granted. */
    static void deviceHost() throws java.io.IOException {
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(new File("/proc/meminfo").toPath())) {
            String[] f = line.split("\\s+");
            if (f[0].equals("MemTotal:")) memory.totalMem = Long.parseLong(f[1]) * 1024;
            if (f[0].equals("MemAvailable:")) memory.availMem = Long.parseLong(f[1]) * 1024;
        }
        android.app.Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        File disk = new File("/");
        int block = org.robolectric.shadows.ShadowStatFs.BLOCK_SIZE;
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(),
                (int) Math.min(Integer.MAX_VALUE, disk.getTotalSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, disk.getFreeSpace() / block),
                (int) Math.min(Integer.MAX_VALUE, disk.getUsableSpace() / block));
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /** -Dtap=lookup: taps the Identity screen's lookup button and waits (up to 5 s) for the result. */
    static void deviceActions(AndroIDentiyMainActivity activity) throws InterruptedException {
        if (!"lookup".equals(System.getProperty("tap"))) return;
        select(activity, R.id.nav_identity);
        activity.findViewById(R.id.lookupButton).performClick();
        for (int i = 0; i < 100 && !activity.findViewById(R.id.resultView).isShown(); i++) settle(50);
    }

    // --- widgets: -Dwidgets=true also writes widgets.png, the three home-screen widgets drawn ---
    private static void openSettingsArea(AndroIDentiyMainActivity activity) throws java.io.IOException {
        if (Boolean.getBoolean("widgets")) {
            org.robolectric.shadows.ShadowAppWidgetManager widgets =
                    org.robolectric.Shadows.shadowOf(android.appwidget.AppWidgetManager.getInstance(activity));
            android.widget.LinearLayout home = new android.widget.LinearLayout(activity);
            home.setOrientation(android.widget.LinearLayout.VERTICAL);
            home.setBackgroundColor(0xFF5C6BC0);
            for (Class<? extends android.appwidget.AppWidgetProvider> provider : java.util.Arrays.asList(
                    com.gallanor.gs3identity.widget.IdentityWidgetProvider.class,
                    com.gallanor.gs3identity.widget.PlayServicesWidgetProvider.class,
                    com.gallanor.gs3identity.widget.StorageWidgetProvider.class)) {
                View widget = widgets.getViewFor(widgets.createWidget(provider, R.layout.widget_info));
                android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(-1, 0, 1);
                params.setMargins(24, 24, 24, 24);
                home.addView(widget, params);
            }
            home.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            home.layout(0, 0, 720, 720);
            File png = Screens.writePng(home, new File(System.getProperty("out", "target/launch"), "widgets.png"));
            System.out.println("widgets: " + png.getAbsolutePath());
        }
        ShadowLooper.idleMainLooper();
    }

    // --- purchases, banner ad and ad-blocker notice ---
    //   -Dadblock=true   the device's hosts file sends the ad servers to 0.0.0.0 (an ad blocker), and the
    //                    main looper runs 5 minutes on: the notice is drawn over the main window
    //   -Dtap=purchase   opens the Donate screen and taps a purchase (the store answers unpaid)

    /** The host's part: the store app's billing service (unpaid), and the hosts file the ad-blocker check reads. */
    private static void billingAdsHost() throws Exception {
        BillingAdsTest.installStore(new com.android.vending.billing.InAppBillingService());
        File hosts = new File(System.getProperty("out", "target/launch"), "hosts");
        hosts.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(hosts.toPath(), ("127.0.0.1 localhost\n" + (Boolean.getBoolean("adblock")
                ? "0.0.0.0 pagead2.googlesyndication.com googleads.g.doubleclick.net\n" : "")).getBytes(StandardCharsets.UTF_8));
        unnamed.ShellUtils.hostsFile = hosts.getPath();
    }

    private static void billingAdsActions(AndroIDentiyMainActivity activity) {
        if (Boolean.getBoolean("adblock")) ShadowLooper.idleMainLooper(301, java.util.concurrent.TimeUnit.SECONDS);
        if ("purchase".equals(System.getProperty("tap"))) {
            select(activity, R.id.nav_donate);
            activity.findViewById(R.id.donateButton250).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    /** Draws a shown dialog over the main window (dimmed) into the screenshot; adds its text and a toast's. */
    private static void billingAdsCapture(AndroIDentiyMainActivity activity, File png, List<String> texts) throws Exception {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View root = activity.getWindow().getDecorView(), box = dialog.getWindow().getDecorView();
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            root.draw(canvas);
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - box.getWidth()) / 2f, (root.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
            try (java.io.OutputStream out = new java.io.FileOutputStream(png)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            texts.addAll(Screens.visibleText(box));
        }
        CharSequence toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null) texts.add("toast: " + toast);
    }

    // --- IDs and Play status, SafetyNet ---
    /**
     * -Dplay=true: the host is a phone with Play Services (PlaySafetyTest.playServicesPhone).
     * -Dtap=scan: the user taps SafetyNet's scan button once that screen shows.
     * The IDs screen's advertising-ID look-up runs on its own thread while the screen waits (at most
     * 5 s), so that the picture shows its answer.
     */
    @org.junit.Before
    public void playServicesHost() throws Exception {
        if (Boolean.getBoolean("play")) PlaySafetyTest.playServicesPhone();
        // every device has an Android ID: 64 random bits in hex
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, String.format("%016x", new java.util.Random().nextLong()));
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new android.app.Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(android.app.Activity activity, android.os.Bundle state) {
                ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new android.support.v4.app.FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentCreated(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, android.os.Bundle state) {
                                if (f instanceof unnamed.IdsAndPlayStatusFragment) {
                                    org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(task -> {
                                        Thread thread = new Thread(task);
                                        thread.start();
                                        try {
                                            thread.join(5000);
                                        } catch (InterruptedException e) {
                                            Thread.currentThread().interrupt();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFragmentViewCreated(android.support.v4.app.FragmentManager fm, android.support.v4.app.Fragment f, View v, android.os.Bundle state) {
                                if (f instanceof unnamed.IdsAndPlayStatusFragment) org.robolectric.shadows.ShadowPausedAsyncTask.reset();
                                if (f instanceof unnamed.SafetyNetFragment && "scan".equals(System.getProperty("tap"))) {
                                    View scan = v.findViewById(R.id.scan_button);
                                    v.post(() -> { if (scan.isEnabled()) scan.performClick(); });
                                }
                            }
                        }, false);
            }
            @Override public void onActivityStarted(android.app.Activity activity) { }
            @Override public void onActivityResumed(android.app.Activity activity) { }
            @Override public void onActivityPaused(android.app.Activity activity) { }
            @Override public void onActivityStopped(android.app.Activity activity) { }
            @Override public void onActivitySaveInstanceState(android.app.Activity activity, android.os.Bundle state) { }
            @Override public void onActivityDestroyed(android.app.Activity activity) { }
        });
    }
    // --- root check, log viewer, sensors ---
    // -Dtap=check: opens Root check and taps the check button.
    // -Dlogcat[=FILE]: opens the log viewer, lets the stand-in pm's grant take effect as a device
    //   does, starts the reader, then writes the lines of FILE ("LEVEL TAG: MESSAGE" each; by
    //   default a few of each level) to the stand-in logcat's log.
    // The host has a few sensors; with Sensors shown they are sent values.

    private static final Map<Sensor, float[]> HOST_SENSORS = new LinkedHashMap<>();

    /** The sensors a phone has, with the readings it sends while Sensors is shown. */
    private static void rootLogSensorHostBeforeStart() {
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
        if ("check".equals(System.getProperty("tap"))) {
            select(activity, R.id.nav_root_check);
            RootCheckFragment screen = (RootCheckFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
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
        if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SensorListFragment) {
            HOST_SENSORS.forEach(RootLogSensorTest::sendValues);
            ShadowLooper.idleMainLooper();
        }
    }
}
