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
import java.util.List;

/**
 * Not a test (surefire's default includes skip *Launcher): starts the app under Robolectric as a
 * device would, then writes target/launch/screen.png and screen.txt (the visible text).
 *
 *   mvn -q test -Dtest=MainLauncher [-Dscreen="Root check"]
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
            // -Dscreen=<drawer title>: the user picks that screen in the side drawer
            String screen = System.getProperty("screen", "");
            Menu drawer = ((NavigationView) controller.get().findViewById(R.id.nav_view)).getMenu();
            for (int i = 0; i < drawer.size(); i++) {
                if (screen.equalsIgnoreCase(String.valueOf(drawer.getItem(i).getTitle()))) {
                    drawer.performIdentifierAction(drawer.getItem(i).getItemId(), 0);
                }
            }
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
}
