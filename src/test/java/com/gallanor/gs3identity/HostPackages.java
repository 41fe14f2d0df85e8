/*
 * Fills Robolectric's package manager with a fixed set of packages, permissions and a permission
 * group for the apps screens, and gives helpers to drive those screens. install routes AsyncTasks
 * onto the shared paused executor BACKGROUND before registering anything, so work the app submits
 * queues there until settle runs it together with the main looper. storeApp is also called on its
 * own by BillingAdsTest.installStore. startRunningProcess starts a real host process named like
 * RUNNING, and card scrolls the apps list until it finds a package's card.
 */
package com.gallanor.gs3identity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The host's part for the apps screens: installed packages, one of them with a running process. */
final class HostPackages {
    /** A self-signed X.509 certificate (EC P-256, CN=Example Developer, serial 1a2b3c4d). */
    static final String CERT = "MIIBwzCCAWmgAwIBAgIEGis8TTAKBggqhkjOPQQDAjA/MRowGAYDVQQDDBFFeGFtcGxlIERldmVsb3BlcjEUMBIGA1UECgwLRXhhbXBsZSBPcmcxCzAJBgNVBAYTAkRFMB4XDTI2MTIxNjIwMTgwMVoXDTM2MTIxMzIwMTgwMVowPzEaMBgGA1UEAwwRRXhhbXBsZSBEZXZlbG9wZXIxFDASBgNVBAoMC0V4YW1wbGUgT3JnMQswCQYDVQQGEwJERTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABNZsJvB+aO45o0gIUXqNPTMlwQH8+uVNshOTnrJEI0erZBS7ouNNzX/qHrLhUesW5EpvOu5MDRSUofkW1ie+la+jUzBRMB0GA1UdDgQWBBTqCf+wiybQ+vosvyj0fmy8UE4PkTAfBgNVHSMEGDAWgBTqCf+wiybQ+vosvyj0fmy8UE4PkTAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCID6vgldgVGWvUiDqhCRVZ8UpYGytKXE4zIbQzfOAdgQLAiEAlorc59mdS3sAXyc1qb6jXy3+1CTzVvw6QcP1SWPSanw=";
    /** The package whose process runs on the host (a process name: at most 15 characters). */
    static final String RUNNING = "com.ex.maps";
    /**
     * Prefix of every permission name defined below and of the names com.example.notes requests.
     */
    private static final String P = "com.example.permission.";
    /**
     * One executor shared by all callers; its tasks run only when runAll is called.
     */
    private static final PausedExecutorService BACKGROUND = new PausedExecutorService();

    private HostPackages() {
    }

    /** Runs posted work, the app's AsyncTasks and their results until nothing is left. */
    static void settle() {
        // Each round idles the main looper for 100 ms, then runs the queued background tasks.
        // quiet counts rounds in a row that ran nothing and resets whenever a task ran, since a
        // result delivered on the main thread can start more work. The loop stops after 4 quiet
        // rounds or 40 rounds, which is at most 4 seconds of looper time.
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        for (int i = 0, quiet = 0; i < 40 && quiet < 4; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            quiet = BACKGROUND.runAll() == 0 ? quiet + 1 : 0;
        }
    }

    static void install() {
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PermissionGroupInfo group = new PermissionGroupInfo();
        group.name = "com.example.permission-group.MEDIA";
        group.icon = android.R.drawable.ic_menu_camera;
        spm.addPermissionGroupInfo(group);
        // Four permission kinds: normal with a description, dangerous in the group,
        // signature-or-system without a description, and normal in the group without a
        // description.
        permission(spm, "READ_NOTES", null, PermissionInfo.PROTECTION_NORMAL, "Read your notes");
        permission(spm, "TAKE_PHOTO", group.name, PermissionInfo.PROTECTION_DANGEROUS, "Take pictures");
        permission(spm, "ADMIN", null, PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM, null);
        permission(spm, "ALBUM", group.name, PermissionInfo.PROTECTION_NORMAL, null);
        // A bold styled label, so the label is a CharSequence with spans rather than a plain
        // String.
        SpannableString maps = new SpannableString("maps");
        maps.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        storeApp(spm);
        // Activity arguments come in class and label pairs: here "Main"/"Notes" and "Edit"/"Edit
        // note".
        install(spm, "com.example.notes", "Notes", 21, 0, true, "com.android.vending", "Main", "Notes", "Edit", "Edit note");
        install(spm, "com.beta.notes", "Notes", 3, 0, true, null, "Start", "Notes beta");
        install(spm, "com.amazon.reader", "Book Reader", 7, 0, true, "com.amazon.venezia", "Read", "Reader");
        install(spm, RUNNING, maps, 40, ApplicationInfo.FLAG_EXTERNAL_STORAGE, true, "com.sec.android.app.samsungapps", "Map", "Maps");
        // A disabled system package with no installer and no activities, so it gets no launcher
        // entry.
        install(spm, "com.android.settings.helper", "Settings helper", 1, ApplicationInfo.FLAG_SYSTEM, false, null);
    }

    /** The store app as a device has it: its APK, version and install times. */
    static void storeApp(ShadowPackageManager spm) {
        install(spm, "com.android.vending", "Play Store", 80, ApplicationInfo.FLAG_SYSTEM, true, null, "Store", "Play Store");
    }

    private static void permission(ShadowPackageManager spm, String name, String group, int level, String description) {
        PermissionInfo info = new PermissionInfo();
        info.name = P + name;
        info.group = group;
        info.protectionLevel = level;
        info.nonLocalizedDescription = description;
        spm.addPermissionInfo(info);
    }

    /** activities: class name and label pairs, the first one the launcher activity. */
    private static void install(ShadowPackageManager spm, String pkg, CharSequence label, int version, int flags,
                                boolean enabled, String installer, String... activities) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        ai.enabled = enabled;
        ai.sourceDir = "/data/app/" + pkg + "/base.apk";
        // The uid follows the version, e.g. version 21 gives 10021; the versions used here all
        // differ, so the uids do too.
        ai.uid = 10000 + version;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        // Tens and units: version 21 gives "2.1", 3 gives "0.3" and 80 gives "8.0".
        pi.versionName = version / 10 + "." + version % 10;
        pi.versionCode = version;
        pi.firstInstallTime = 1700000000000L;
        // Each package was updated version days after the common install time, e.g. version 40
        // gives 40 days.
        pi.lastUpdateTime = 1700000000000L + version * 86400000L;
        pi.applicationInfo = ai;
        // Only com.example.notes requests permissions, and in a different order from the one they
        // are defined in.
        if (pkg.equals("com.example.notes")) pi.requestedPermissions = new String[]{P + "TAKE_PHOTO", P + "READ_NOTES", P + "ALBUM", P + "ADMIN"};
        // All packages carry the same certificate.
        pi.signatures = new Signature[]{new Signature(Base64.decode(CERT, Base64.DEFAULT))};
        // Integer division pairs up the arguments, so an unpaired trailing name is ignored.
        pi.activities = activities.length == 0 ? null : new ActivityInfo[activities.length / 2];
        for (int i = 0; i < activities.length / 2; i++) {
            ActivityInfo a = pi.activities[i] = new ActivityInfo();
            a.packageName = pkg;
            // The class name is built from the package, e.g. "com.example.notes.MainActivity".
            a.name = pkg + "." + activities[2 * i] + "Activity";
            a.nonLocalizedLabel = activities[2 * i + 1];
            a.applicationInfo = ai;
            a.exported = true;
        }
        spm.installPackage(pi);
        if (pi.activities != null) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = pi.activities[0];
            // The first activity answers the package's launcher query.
            spm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), launcher);
        }
        // The installer is set through the real PackageManager, after the package exists.
        if (installer != null) RuntimeEnvironment.getApplication().getPackageManager().setInstallerPackageName(pkg, installer);
    }

    /** Starts a host process named like the running package; the caller ends it with destroy(). */
    static Process startRunningProcess() throws IOException {
        // A symbolic link named RUNNING that points to /bin/sleep, so the process started through
        // it carries that name; this needs a Unix-like host.
        File program = new File(Files.createTempDirectory("proc").toFile(), RUNNING);
        Files.createSymbolicLink(program.toPath(), new File("/bin/sleep").toPath());
        program.deleteOnExit();
        program.getParentFile().deleteOnExit();
        // sleep 120 keeps the process alive for two minutes unless destroy() ends it first.
        return new ProcessBuilder(program.getPath(), "120").start();
    }

    /** The apps list's card of the package, scrolled into view. */
    static View card(AndroIDentiyMainActivity activity, String pkg) {
        RecyclerView list = activity.findViewById(R.id.list);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scrolling and then idling 100 ms lets the list lay out the view holder for position
            // p before it is looked up.
            list.scrollToPosition(p);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && pkg.equals(((TextView) holder.itemView.findViewById(R.id.package_pkg_name)).getText().toString())) {
                return holder.itemView;
            }
        }
        // Fails the test when no card shows the package name.
        throw new AssertionError("no card for " + pkg);
    }
}
