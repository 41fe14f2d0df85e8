package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppInfoFragment;
import unnamed.PackageDetailFragment;
import unnamed.PackageListFragment;
import unnamed.SignatureInfoFragment;

/** The installed-apps list and the three package detail screens, on the host's packages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PackagesTest {
    static final List<String> ALL = Arrays.asList("com.amazon.reader", "com.gallanor.gs3identity", "com.ex.maps",
            "com.beta.notes", "com.example.notes", "com.android.vending", "com.android.settings.helper");

    private ActivityController<AndroIDentiyMainActivity> controller;

    private AndroIDentiyMainActivity apps(boolean root) throws Exception {
        HostPackages.install();
        if (root) {
            RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.AppSettings2.PREFS_NAME, 0)
                    .edit().putBoolean("enableRoot", true).commit();
            java.lang.reflect.Field flag = Class.forName("unnamed.SharedFlags").getDeclaredField("rootAvailable");
            flag.setAccessible(true);
            flag.setBoolean(null, true);
        }
        controller = Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup();
        controller.get().showFragment(PackageListFragment.class, null);
        HostPackages.settle();
        return controller.get();
    }

    private static List<String> shown(AndroIDentiyMainActivity activity) {
        List<String> packages = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) packages.add(text(list.getChildAt(i), R.id.package_pkg_name));
        return packages;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View card(AndroIDentiyMainActivity activity, String pkg) {
        return HostPackages.card(activity, pkg);
    }

    private static Menu menu(AndroIDentiyMainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void search(AndroIDentiyMainActivity activity, String query) {
        MenuItem item = menu(activity).findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        HostPackages.settle();
    }

    private static void filter(AndroIDentiyMainActivity activity, int... buttons) {
        menu(activity).performIdentifierAction(R.id.action_filter, 0);
        HostPackages.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int button : buttons) ((RadioButton) dialog.findViewById(button)).setChecked(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostPackages.settle();
    }

    private static Object shownFragment(AndroIDentiyMainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void listShowsEachInstalledPackageSortedByLabel() throws Exception {
        Process running = HostPackages.startRunningProcess();
        try {
            AndroIDentiyMainActivity activity = apps(false);
            assertEquals(ALL, shown(activity));
            View notes = card(activity, "com.example.notes");
            assertEquals("Notes", text(notes, R.id.package_name));
            assertEquals("2.1 (21)", text(notes, R.id.package_version));
            assertEquals("Play Store", text(notes, R.id.package_installer));
            assertEquals("2", text(notes, R.id.package_activities));
            assertEquals(View.GONE, notes.findViewById(R.id.package_running_badge).getVisibility());
            assertEquals(View.GONE, card(activity, "com.beta.notes").findViewById(R.id.package_installer_label).getVisibility());
            View maps = card(activity, HostPackages.RUNNING);
            assertEquals(View.VISIBLE, maps.findViewById(R.id.package_running_badge).getVisibility());
            assertTrue(maps.findViewById(R.id.ic_pkg_running).isEnabled());
            View store = card(activity, "com.android.vending");
            assertEquals(View.GONE, store.findViewById(R.id.package_system_layout).getVisibility());
            assertEquals(ContextCompat.getColor(activity, R.color.text_title_color),
                    ((TextView) store.findViewById(R.id.package_name)).getCurrentTextColor());
            View disabled = card(activity, "com.android.settings.helper");
            assertEquals(ContextCompat.getColor(activity, R.color.card_color_disabled),
                    ((CardView) disabled).getCardBackgroundColor().getDefaultColor());
            assertEquals(View.GONE, disabled.findViewById(R.id.package_activities).getVisibility());
        } finally {
            running.destroy();
        }
    }

    @Test
    public void searchKeepsLabelOrPackageNameMatches() throws Exception {
        AndroIDentiyMainActivity activity = apps(false);
        search(activity, "NOTES");
        assertEquals(Arrays.asList("com.beta.notes", "com.example.notes"), shown(activity));
        search(activity, "com.a");
        assertEquals(Arrays.asList("com.amazon.reader", "com.android.vending", "com.android.settings.helper"), shown(activity));
        menu(activity).performIdentifierAction(R.id.action_packageName, 0);
        search(activity, "amazon");
        assertEquals(Arrays.asList(), shown(activity));
        search(activity, "ore");
        assertEquals(Arrays.asList("com.android.vending"), shown(activity));
        menu(activity).performIdentifierAction(R.id.action_contains, 0);
        search(activity, "or");
        assertEquals(Arrays.asList(), shown(activity));
        search(activity, "no");
        assertEquals(Arrays.asList("com.beta.notes", "com.example.notes"), shown(activity));
        menu(activity).findItem(R.id.action_search).collapseActionView();
        HostPackages.settle();
        assertEquals(ALL, shown(activity));
    }

    @Test
    public void eachFilterKeepsItsPackages() throws Exception {
        Process running = HostPackages.startRunningProcess();
        try {
            AndroIDentiyMainActivity activity = apps(false);
            filter(activity, R.id.filter_app_system);
            assertEquals(Arrays.asList("com.android.vending", "com.android.settings.helper"), shown(activity));
            filter(activity, R.id.filter_app_user, R.id.filter_location_external);
            assertEquals(Arrays.asList(HostPackages.RUNNING), shown(activity));
            filter(activity, R.id.filter_app_all, R.id.filter_location_internal, R.id.filter_installer_play);
            assertEquals(Arrays.asList("com.example.notes"), shown(activity));
            filter(activity, R.id.filter_location_all, R.id.filter_installer_amazon);
            assertEquals(Arrays.asList("com.amazon.reader"), shown(activity));
            filter(activity, R.id.filter_installer_samsung, R.id.filter_state_running);
            assertEquals(Arrays.asList(HostPackages.RUNNING), shown(activity));
            filter(activity, R.id.filter_installer_system, R.id.filter_state_stopped, R.id.filter_status_enabled);
            assertEquals(Arrays.asList("com.gallanor.gs3identity", "com.beta.notes", "com.android.vending"), shown(activity));
            filter(activity, R.id.filter_installer_all, R.id.filter_state_all, R.id.filter_status_disabled);
            assertEquals(Arrays.asList("com.android.settings.helper"), shown(activity));
            filter(activity, R.id.filter_status_all);
            assertEquals(ALL, shown(activity));
        } finally {
            running.destroy();
        }
    }

    @Test
    public void rowButtonsOpenPagesAndRunTheirCommands() throws Exception {
        AndroIDentiyMainActivity activity = apps(true);
        card(activity, "com.amazon.reader").findViewById(R.id.package_store).performClick();
        assertEquals("amzn://apps/android?p=com.amazon.reader",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        card(activity, "com.example.notes").findViewById(R.id.btn_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());

        File state = new File("target/device");
        new File(state, "packages/com.android.vending").delete();
        new File(state, "processes/com.beta.notes").delete();
        card(activity, "com.beta.notes").findViewById(R.id.btn_force_stop).performClick();
        assertEquals("stopped", new String(Files.readAllBytes(new File(state, "processes/com.beta.notes").toPath())).trim());
        card(activity, "com.android.vending").findViewById(R.id.btn_uninstall).performClick();
        HostPackages.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("com.android.vending"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        HostPackages.settle();
        assertEquals("disabled", new String(Files.readAllBytes(new File(state, "packages/com.android.vending").toPath())).trim());
        card(activity, "com.android.vending").findViewById(R.id.btn_enable).performClick();
        HostPackages.settle();
        assertEquals("enabled", new String(Files.readAllBytes(new File(state, "packages/com.android.vending").toPath())).trim());
    }

    @Test
    public void comingBackUpdatesTheTouchedRow() throws Exception {
        AndroIDentiyMainActivity activity = apps(false);
        card(activity, "com.example.notes").findViewById(R.id.btn_settings).performClick();
        PackageManager pm = activity.getPackageManager();
        PackageInfo updated = pm.getPackageInfo("com.example.notes", PackageManager.GET_ACTIVITIES);
        updated.versionName = "2.2";
        updated.versionCode = 22;
        shadowOf(pm).installPackage(updated);
        controller.pause().resume();
        HostPackages.settle();
        assertEquals("2.2 (22)", text(card(activity, "com.example.notes"), R.id.package_version));
    }

    @Test
    public void cardOpensTheActivitiesAndBackReturnsToTheList() throws Exception {
        AndroIDentiyMainActivity activity = apps(false);
        card(activity, "com.example.notes").performClick();
        HostPackages.settle();
        assertTrue(shownFragment(activity) instanceof AppInfoFragment);
        assertEquals("Notes", MainActivityTest.text(activity, R.id.app_label));
        RecyclerView list = activity.findViewById(R.id.activity_list);
        assertEquals("Edit note", text(list.getChildAt(0), R.id.activity_label));
        assertEquals("com.example.notes.MainActivity", text(list.getChildAt(1), R.id.activity_class_name));
        assertEquals(ContextCompat.getColor(activity, R.color.SuccessBackground),
                ((CardView) list.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.notes.EditActivity", started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertFalse(activity.toolbar.isDrawerIndicatorEnabled());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        HostPackages.settle();
        assertTrue(shownFragment(activity) instanceof PackageListFragment);
        assertTrue(activity.toolbar.isDrawerIndicatorEnabled());
        assertEquals(ALL, shown(activity));
    }

    @Test
    public void permissionsAreSortedAndMarkedAndComeBackFromTheBackStack() throws Exception {
        AndroIDentiyMainActivity activity = apps(false);
        card(activity, "com.example.notes").findViewById(R.id.package_details).performClick();
        HostPackages.settle();
        assertTrue(shownFragment(activity) instanceof PackageDetailFragment);
        checkPermissions(activity);
        // another detail screen over it, then back: the screen's view is made again
        SignatureInfoFragment.showPackageInfo(activity.getPackageManager().getPackageInfo("com.example.notes", 0));
        HostPackages.settle();
        activity.onBackPressed();
        HostPackages.settle();
        checkPermissions(activity);
    }

    private static void checkPermissions(AndroIDentiyMainActivity activity) {
        ListView list = activity.findViewById(R.id.package_permissions_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(text(list.getChildAt(i), R.id.permission_title));
        assertEquals(Arrays.asList("com.example.permission.ADMIN", "com.example.permission.READ_NOTES",
                "com.example.permission.ALBUM", "com.example.permission.TAKE_PHOTO"), names);
        int yellow = ContextCompat.getColor(activity, R.color.yellowTextColor);
        assertTrue(yellow != ((TextView) list.getChildAt(0).findViewById(R.id.permission_title)).getCurrentTextColor());
        assertEquals(yellow, ((TextView) list.getChildAt(3).findViewById(R.id.permission_title)).getCurrentTextColor());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.permission_desc).getVisibility());
        assertEquals("Take pictures", text(list.getChildAt(3), R.id.permission_desc));
        assertNotNull(((android.widget.ImageView) list.getChildAt(2).findViewById(R.id.permission_icon)).getDrawable());
    }

    @Test
    public void signatureScreenShowsTheCertificateAndItsFingerprints() throws Exception {
        AndroIDentiyMainActivity activity = apps(false);
        card(activity, "com.example.notes").findViewById(R.id.btn_sig_info).performClick();
        HostPackages.settle();
        assertTrue(shownFragment(activity) instanceof SignatureInfoFragment);
        TableLayout table = activity.findViewById(R.id.signature_package_list);
        java.util.Map<String, TextView> rows = new java.util.HashMap<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (row.getChildCount() == 2) rows.put(((TextView) row.getChildAt(0)).getText().toString(), (TextView) row.getChildAt(1));
        }
        byte[] cert = android.util.Base64.decode(HostPackages.CERT, 0);
        assertEquals("1a2b3c4d", rows.get("Serial number").getText().toString());
        assertTrue(rows.get("Subject").getText().toString().contains("CN=Example Developer"));
        assertEquals(hex(MessageDigest.getInstance("SHA-1").digest(cert)) + "\n", rows.get("SHA-1 (hex)").getText().toString());
        assertEquals(android.util.Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cert), 2) + "\n",
                rows.get("SHA-256 (Base64)").getText().toString());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(cert)) + "\n", rows.get("MD5 (hex)").getText().toString());
        rows.get("MD5 (hex)").performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rows.get("MD5 (hex)").getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.onBackPressed();
        HostPackages.settle();
        assertTrue(shownFragment(activity) instanceof PackageListFragment);
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(s.length() == 0 ? "" : ":").append(String.format("%02X", b));
        return s.toString();
    }
}
