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
        Process running = System.getProperty("apps") == null ? null : appsHost();
        try (ActivityController<AndroIDentiyMainActivity> controller =
                     Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup()) {
            ShadowLooper.idleMainLooper();
            if (running != null) openApps(controller.get());

            View root = controller.get().getWindow().getDecorView();
            File dir = new File(System.getProperty("out", "target/launch"));
            File png = Screens.writePng(root, new File(dir, "screen.png"));
            List<String> texts = Screens.visibleText(root);
            File txt = new File(dir, "screen.txt");
            Files.write(txt.toPath(), texts, StandardCharsets.UTF_8);
            System.out.println("screenshot: " + png.getAbsolutePath());
            System.out.println("visible text: " + txt.getAbsolutePath());
            texts.forEach(t -> System.out.println("  " + t));
        } finally {
            if (running != null) running.destroy();
        }
    }

    // --- installed apps, package details ---
    // -Dapps=list|info|permissions|signatures opens the apps list, or a detail screen of the
    // "Notes" card (the card, its permissions button or its certificates button);
    // -Dapps.search=TEXT types TEXT into the list's search; -Dapps.filter=ID applies that filter
    // dialog button (e.g. filter_app_system, filter_state_running); -Dapps.root=true acts as a
    // rooted device with root use enabled (share, disable and enable buttons).

    private static Process appsHost() throws Exception {
        HostPackages.install();
        if (Boolean.getBoolean("apps.root")) {
            RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.AppSettings2.PREFS_NAME, 0)
                    .edit().putBoolean("enableRoot", true).commit();
            java.lang.reflect.Field root = Class.forName("unnamed.SharedFlags").getDeclaredField("rootAvailable");
            root.setAccessible(true);
            root.setBoolean(null, true);
        }
        return HostPackages.startRunningProcess();
    }

    private static void openApps(AndroIDentiyMainActivity activity) {
        activity.showFragment(unnamed.PackageListFragment.class, null);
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
}
