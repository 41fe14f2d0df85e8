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
import java.util.List;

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
        try (ActivityController<AndroIDentiyMainActivity> controller =
                     Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();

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
                                if (f instanceof unnamed.DeviceInfoFragment2) {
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
                                if (f instanceof unnamed.DeviceInfoFragment2) org.robolectric.shadows.ShadowPausedAsyncTask.reset();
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
}
