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
        billingAdsHost();
        try (ActivityController<AndroIDentiyMainActivity> controller =
                     Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            billingAdsActions(controller.get());

            View root = controller.get().getWindow().getDecorView();
            File dir = new File(System.getProperty("out", "target/launch"));
            File png = Screens.writePng(root, new File(dir, "screen.png"));
            List<String> texts = Screens.visibleText(root);
            billingAdsCapture(controller.get(), png, texts);
            File txt = new File(dir, "screen.txt");
            Files.write(txt.toPath(), texts, StandardCharsets.UTF_8);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("visible text: " + txt.getAbsolutePath());
            texts.forEach(t -> System.out.println("  " + t));
        }
    }

    // --- purchases, banner ad and ad-blocker notice ---
    //   -Dadblock=true   the device's hosts file sends the ad servers to 0.0.0.0 (an ad blocker), and the
    //                    main looper runs 5 minutes on: the notice is drawn over the main window
    //   -Dtap=purchase   opens the Donate screen and taps the first purchase (the store answers unpaid)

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
            activity.showFragment(unnamed.DonateFragment.class, null);
            ShadowLooper.idleMainLooper();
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
}
