/*
 * Checks the installed-apps list and its three package detail screens (activities, permissions,
 * signature) against the packages HostPackages installs into Robolectric's PackageManager. apps()
 * installs them, can switch on root use, then starts the main activity and shows the list. Every
 * later step goes through real views, such as cards, toolbar menu items and the filter dialog,
 * followed by HostPackages.settle() before reading what is shown. shown() reads the package-name
 * text off each laid-out row, so expectations are plain lists in screen order. Tests that start a
 * running process destroy it in finally so later tests never see it.
 */
package com.gallanor.gs3identity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppInfoFragment;
import unnamed.PackageDetailFragment;
import unnamed.PackageListFragment;
import unnamed.SignatureInfoFragment;

/** The installed-apps list and the three package detail screens, on the host's packages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class PackagesTest {
    /**
     * Every host package in the order the unfiltered list shows them; tests compare whole lists,
     * so a new host package must be added here in its place.
     */
    static final List<String> ALL = asList("com.amazon.reader", "com.gallanor.gs3identity", "com.ex.maps",
            "com.beta.notes", "com.example.notes", "com.android.vending", "com.android.settings.helper");
    /**
     * Kept so tests can pause and resume the activity; leavingTheListWhileItsLoadWaitsIsQuiet
     * builds its activity without it.
     */
    private ActivityController<AndroIDentiyMainActivity> controller;
    private AndroIDentiyMainActivity activity;

    private void apps(boolean root) throws Exception {
        HostPackages.install();
        // Root must be on before the activity is built: enableRoot is written with commit() so it
        // is stored at once, and the static rootAvailable flag of SharedFlags is set to true by
        // reflection.
        if (root) {
            RuntimeEnvironment.getApplication().getSharedPreferences(unnamed.AppSettings.PREFS_NAME, 0)
                    .edit().putBoolean("enableRoot", true).commit();
            java.lang.reflect.Field flag = Class.forName("unnamed.SharedFlags").getDeclaredField("rootAvailable");
            flag.setAccessible(true);
            flag.setBoolean(null, true);
        }
        controller = Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup();
        activity = controller.get();
        // Opens the list directly rather than through the drawer, then settles so its first load
        // has been delivered.
        activity.showFragment(PackageListFragment.class, null);
        HostPackages.settle();
    }

    /** The package names of the list's cards, or of another list's rows by the id of one text. */
    private List<String> shown(int listId, int textId) {
        List<String> texts = new ArrayList<>();
        ViewGroup list = activity.findViewById(listId);
        // getChildCount counts only the rows laid out, so this relies on the tall screen in
        // @Config to hold every row.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), textId));
        return texts;
    }

    private List<String> shown() {
        return shown(R.id.list, R.id.package_pkg_name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private View click(String pkg, int button) {
        // button 0 means a click on the card itself, which opens the activities screen.
        View card = HostPackages.card(activity, pkg);
        (button == 0 ? card : card.findViewById(button)).performClick();
        HostPackages.settle();
        return card;
    }

    private Menu menu() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private void search(String query) {
        MenuItem item = menu().findItem(R.id.action_search);
        // Expanding first creates the SearchView; setQuery with submit true applies the query as a
        // submitted search.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(query, true);
        HostPackages.settle();
    }

    /**
     * Opens the filter dialog, checks each given radio button and presses OK; with no buttons the
     * dialog is applied as it was left, because it keeps earlier choices.
     */
    private void filter(int... buttons) {
        menu().performIdentifierAction(R.id.action_filter, 0);
        HostPackages.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int button : buttons) ((RadioButton) dialog.findViewById(button)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostPackages.settle();
    }

    private Object screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private int color(int res) {
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void leavingTheListWhileItsLoadWaitsIsQuiet() throws Exception {
        HostPackages.install();
        activity = Robolectric.buildActivity(AndroIDentiyMainActivity.class).setup().get();
        activity.showFragment(PackageListFragment.class, null);
        // the load is queued behind other background work when the user opens the list again
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        activity.showFragment(PackageListFragment.class, null);
        HostPackages.settle();
        assertEquals(ALL, shown());
    }

    @Test
    public void listShowsEachInstalledPackageSortedByLabel() throws Exception {
        // A running host process makes one package show its running badge.
        Process running = HostPackages.startRunningProcess();
        try {
            apps(false);
            assertEquals(ALL, shown());
            View notes = HostPackages.card(activity, "com.example.notes");
            // The version text is versionName followed by versionCode in brackets.
            assertEquals("2.1 (21)", text(notes, R.id.package_version));
            assertEquals("Play Store", text(notes, R.id.package_installer));
            assertEquals("2", text(notes, R.id.package_activities));
            assertEquals(View.GONE, notes.findViewById(R.id.package_running_badge).getVisibility());
            // Without root the share button's container, word included, stays hidden.
            assertEquals(View.GONE, ((View) notes.findViewById(R.id.btn_share).getParent()).getVisibility()); // Share and its word
            assertEquals(View.GONE, HostPackages.card(activity, "com.beta.notes").findViewById(R.id.package_installer_label).getVisibility());
            assertEquals(View.VISIBLE, HostPackages.card(activity, HostPackages.RUNNING).findViewById(R.id.package_running_badge).getVisibility());
            View store = HostPackages.card(activity, "com.android.vending");
            assertEquals(View.GONE, store.findViewById(R.id.package_system_layout).getVisibility());
            // The system layout is hidden for this package and its name keeps the title colour.
            assertEquals(color(R.color.text_title_color), ((TextView) store.findViewById(R.id.package_name)).getCurrentTextColor());
            CardView disabled = (CardView) HostPackages.card(activity, "com.android.settings.helper");
            // A disabled package gets the disabled card colour and no activity count.
            assertEquals(color(R.color.card_color_disabled), disabled.getCardBackgroundColor().getDefaultColor());
            assertEquals(View.GONE, disabled.findViewById(R.id.package_activities).getVisibility());
        } finally {
            running.destroy();
        }
    }

    @Test
    public void searchKeepsLabelOrPackageNameMatches() throws Exception {
        apps(false);
        // Matching ignores case: "NOTES" keeps both notes packages.
        search("NOTES");
        assertEquals(asList("com.beta.notes", "com.example.notes"), shown());
        search("com.a");
        assertEquals(asList("com.amazon.reader", "com.android.vending", "com.android.settings.helper"), shown());
        // Each of these two menu actions changes how the query is matched, and the expected lists
        // pin the result. After action_packageName an earlier match disappears and "ore" keeps
        // only com.android.vending. After action_contains "or" matches nothing while "no" still
        // keeps both notes packages.
        menu().performIdentifierAction(R.id.action_packageName, 0);
        search("amazon");
        assertEquals(asList(), shown());
        search("ore");
        assertEquals(asList("com.android.vending"), shown());
        menu().performIdentifierAction(R.id.action_contains, 0);
        search("or");
        assertEquals(asList(), shown());
        search("no");
        assertEquals(asList("com.beta.notes", "com.example.notes"), shown());
        // Collapsing the search drops the query and brings back every package.
        menu().findItem(R.id.action_search).collapseActionView();
        HostPackages.settle();
        assertEquals(ALL, shown());
    }

    @Test
    public void theRowsChangeOnlyWhenTheFilteredOrFullListIsDelivered() throws Exception {
        apps(false);
        RecyclerView list = activity.findViewById(R.id.list);
        // Background work is held on a paused executor, so the test can run it and then check that
        // rows change only once the result reaches the main looper.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        MenuItem item = menu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("notes", true);
        background.runAll();
        // runAll did the filtering in the background, yet the adapter keeps the seven old rows
        // until the main looper delivers the result.
        assertEquals(ALL.size(), list.getAdapter().getItemCount()); // still the rows on screen
        HostPackages.settle();
        assertEquals(asList("com.beta.notes", "com.example.notes"), shown());
        // The executor is set again before collapsing so the full-list reload is held the same
        // way; until it is delivered the adapter keeps the two filtered rows.
        ShadowPausedAsyncTask.overrideExecutor(background);
        item.collapseActionView();
        background.runAll();
        assertEquals(2, list.getAdapter().getItemCount());
        HostPackages.settle();
        assertEquals(ALL, shown());
    }

    @Test
    public void eachFilterKeepsItsPackages() throws Exception {
        Process running = HostPackages.startRunningProcess();
        try {
            apps(false);
            // Filter choices add up: each call changes only the groups whose buttons it names, and
            // the others keep their last choice.
            filter(R.id.filter_app_system);
            assertEquals(asList("com.android.vending", "com.android.settings.helper"), shown());
            menu().performIdentifierAction(R.id.action_filter, 0);
            HostPackages.settle();
            AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
            ((RadioButton) cancelled.findViewById(R.id.filter_app_user)).setChecked(true);
            // Cancel drops the user-app choice made in the dialog, so the system filter still
            // applies.
            cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            filter(); // opened again and applied as it stands: Cancel kept the system apps
            assertEquals(asList("com.android.vending", "com.android.settings.helper"), shown());
            // User apps on external storage leave only the running host package.
            filter(R.id.filter_app_user, R.id.filter_location_external);
            assertEquals(asList(HostPackages.RUNNING), shown());
            filter(R.id.filter_app_all, R.id.filter_location_internal, R.id.filter_installer_play);
            assertEquals(asList("com.example.notes"), shown());
            filter(R.id.filter_location_all, R.id.filter_installer_amazon);
            assertEquals(asList("com.amazon.reader"), shown());
            filter(R.id.filter_installer_samsung, R.id.filter_state_running);
            assertEquals(asList(HostPackages.RUNNING), shown());
            // Choices in several groups apply together, and a package must meet all of them.
            filter(R.id.filter_installer_system, R.id.filter_state_stopped, R.id.filter_status_enabled);
            assertEquals(asList("com.gallanor.gs3identity", "com.beta.notes", "com.android.vending"), shown());
            filter(R.id.filter_installer_all, R.id.filter_state_all, R.id.filter_status_disabled);
            assertEquals(asList("com.android.settings.helper"), shown());
            filter(R.id.filter_status_all);
            assertEquals(ALL, shown());
        } finally {
            running.destroy();
        }
    }

    @Test
    public void rowButtonsOpenPagesAndRunTheirCommands() throws Exception {
        // apps(true) turns root use on before the list is built, so the root-only row buttons are
        // present.
        apps(true);
        click("com.amazon.reader", R.id.package_store);
        assertEquals("amzn://apps/android?p=com.amazon.reader",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        click("com.example.notes", R.id.btn_settings);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.example.notes", settings.getDataString());
        click("com.example.notes", R.id.btn_share);
        // The started intent wraps the send intent under EXTRA_INTENT; its subject is the label
        // plus versionName and its stream is the package's APK path.
        Intent apk = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Notes 2.1", apk.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("file:///data/app/com.example.notes/base.apk", apk.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // what the device's am and pm (the stand-ins in stubs/bin) were told
        File stopped = new File(System.getenv("STUBS_STATE"), "am/stopped"), disabled = new File(System.getenv("STUBS_STATE"), "pm/disabled");
        stopped.delete();
        disabled.delete();
        click("com.beta.notes", R.id.btn_force_stop);
        assertTrue(Files.readAllLines(stopped.toPath()).contains("com.beta.notes"));
        click("com.android.vending", R.id.btn_uninstall);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("com.android.vending"));
        // Confirming the dialog, which names the package, leaves it listed in pm/disabled; the
        // enable button then removes it again.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        HostPackages.settle();
        assertTrue(Files.readAllLines(disabled.toPath()).contains("com.android.vending"));
        click("com.android.vending", R.id.btn_enable);
        assertFalse(Files.readAllLines(disabled.toPath()).contains("com.android.vending"));
    }

    @Test
    public void stoppingAPackageThatIsGoneRemovesItsRow() throws Exception {
        apps(false);
        // The package is removed behind the list's back; force-stop on its stale row must drop
        // that row instead of failing.
        shadowOf(activity.getPackageManager()).deletePackage("com.beta.notes");
        click("com.beta.notes", R.id.btn_force_stop);
        List<String> left = new ArrayList<>(ALL);
        left.remove("com.beta.notes");
        assertEquals(left, shown());
    }

    @Test
    public void comingBackUpdatesTheTouchedRow() throws Exception {
        apps(false);
        click("com.example.notes", R.id.btn_settings);
        PackageManager pm = activity.getPackageManager();
        PackageInfo updated = pm.getPackageInfo("com.example.notes", PackageManager.GET_ACTIVITIES);
        updated.versionName = "2.2";
        updated.versionCode = 22;
        shadowOf(pm).installPackage(updated);
        // Pause and resume make the list re-read the row the user left from, picking up the new
        // version.
        controller.pause().resume();
        HostPackages.settle();
        assertEquals("2.2 (22)", text(HostPackages.card(activity, "com.example.notes"), R.id.package_version));
    }

    @Test
    public void cardOpensTheActivitiesAndToolbarBackReturnsToTheList() throws Exception {
        apps(false);
        click("com.example.notes", 0);
        assertTrue(screen() instanceof AppInfoFragment);
        assertEquals("Notes", MainActivityTest.text(activity, R.id.app_label));
        assertEquals(asList("Edit note", "Notes"), shown(R.id.activity_list, R.id.activity_label));
        ViewGroup list = activity.findViewById(R.id.activity_list);
        // Only the second activity row's colour is checked here: it carries the success
        // background.
        assertEquals(color(R.color.SuccessBackground), ((CardView) list.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.notes.EditActivity", started.getComponent().getClassName());
        // The activity is started as a new task with no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        controller.pause().resume(); // e.g. a dialog over the screen

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation button is the ImageButton among its children; clicking it is
        // the toolbar back.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        HostPackages.settle();
        assertTrue(screen() instanceof PackageListFragment);
        // Back on the list the drawer indicator returns and the toolbar click listener set for the
        // detail screen is cleared.
        assertTrue(activity.drawerToggle.isDrawerIndicatorEnabled());
        assertNull(activity.drawerToggle.getToolbarNavigationClickListener()); // the list's own
        assertEquals(ALL, shown());
    }

    @Test
    public void permissionsAreSortedMarkedAndShownAgainFromTheBackStack() throws Exception {
        apps(false);
        PackageManager pm = activity.getPackageManager();
        PackageInfo notes = pm.getPackageInfo("com.example.notes", PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS);
        List<String> requested = new ArrayList<>(asList(notes.requestedPermissions));
        // Putting a permission unknown to the device first checks that the screen skips it and
        // still lists the rest.
        requested.add(0, "com.example.permission.NOT_ON_THIS_DEVICE"); // skipped; the others still shown
        notes.requestedPermissions = requested.toArray(new String[0]);
        shadowOf(pm).installPackage(notes);
        click("com.example.notes", R.id.package_details);
        assertTrue(screen() instanceof PackageDetailFragment);
        checkPermissions();
        // Opening the signature screen and pressing back brings the permissions screen back from
        // the back stack; checkPermissions runs again to see it rebuilt the same way.
        SignatureInfoFragment.showPackageInfo(activity.getPackageManager().getPackageInfo("com.example.notes", 0));
        HostPackages.settle();
        activity.onBackPressed();
        HostPackages.settle();
        checkPermissions();
    }

    private void checkPermissions() {
        String p = "com.example.permission.";
        // Expected in the screen's sorted order: the first row uses the default text colour with
        // no description, the fourth the yellow colour with its description, and the third has an
        // icon.
        assertEquals(asList(p + "ADMIN", p + "READ_NOTES", p + "ALBUM", p + "TAKE_PHOTO"), shown(R.id.package_permissions_list, R.id.permission_title));
        ViewGroup list = activity.findViewById(R.id.package_permissions_list);
        assertEquals(color(R.color.defaultTextColor), ((TextView) list.getChildAt(0).findViewById(R.id.permission_title)).getCurrentTextColor());
        assertEquals(color(R.color.yellowTextColor), ((TextView) list.getChildAt(3).findViewById(R.id.permission_title)).getCurrentTextColor());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.permission_desc).getVisibility());
        assertEquals("Take pictures", text(list.getChildAt(3), R.id.permission_desc));
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.permission_icon)).getDrawable());
    }

    @Test
    public void signatureScreenShowsTheCertificateAndItsFingerprints() throws Exception {
        apps(false);
        click("com.example.notes", R.id.btn_sig_info);
        assertTrue(screen() instanceof SignatureInfoFragment);
        ViewGroup table = activity.findViewById(R.id.signature_package_list);
        Map<String, TextView> rows = new HashMap<>();
        // Only two-cell rows are label and value pairs; other rows are skipped, and the map keys
        // each value view by its label.
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            if (row.getChildCount() == 2) rows.put(((TextView) row.getChildAt(0)).getText().toString(), (TextView) row.getChildAt(1));
        }
        byte[] cert = Base64.decode(HostPackages.CERT, 0);
        assertEquals("1a2b3c4d", rows.get("Serial number").getText().toString());
        assertTrue(rows.get("Subject").getText().toString().contains("CN=Example Developer"));
        assertEquals(hex(MessageDigest.getInstance("SHA-1").digest(cert)), rows.get("SHA-1 (hex)").getText().toString());
        // Each fingerprint ends with a newline: SHA-1 and MD5 in colon-separated hex, SHA-256 in
        // Base64 without line wrapping.
        assertEquals(Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(cert), Base64.NO_WRAP) + "\n",
                rows.get("SHA-256 (Base64)").getText().toString());
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(cert)), rows.get("MD5 (hex)").getText().toString());
        // A long click copies the value's exact text, trailing newline included, to the clipboard.
        rows.get("MD5 (hex)").performLongClick();
        assertEquals(hex(MessageDigest.getInstance("MD5").digest(cert)), ((ClipboardManager) activity
                .getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // After pause and resume, back still returns to the list with the toolbar listener
        // cleared.
        controller.pause().resume();
        activity.onBackPressed();
        HostPackages.settle();
        assertTrue(screen() instanceof PackageListFragment);
        assertNull(activity.drawerToggle.getToolbarNavigationClickListener());
    }

    /**
     * Formats as the screen does: uppercase two-digit hex joined by colons with a trailing
     * newline, e.g. bytes 0x1A, 0x2B give "1A:2B\n".
     */
    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(s.length() == 0 ? "" : ":").append(String.format("%02X", b));
        return s.append("\n").toString();
    }
}
