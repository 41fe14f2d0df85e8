/*
 * Exercises the donation and ad flow of the main activity under Robolectric. installStore makes a
 * given InAppBillingService answer the billing bind intent, hostsFile points ShellUtils at a
 * generated hosts file, and each test then starts the activity through MainActivityTest.start and
 * checks the drawer, the ad view, the ad-blocker notice, toasts and the AppSettings donation
 * flags. Both setups are static state, so they must be done before start. noBlocker gives every
 * test a plain hosts file first, and resetStatics restores the hosts path and clears all five
 * donation flags so that nothing carries into the next test.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import unnamed.AppSettings;
import unnamed.DonateFragment;
import unnamed.ShellUtils;

@RunWith(RobolectricTestRunner.class)
public class BillingAdsTest {
    /**
     * Captured when the class loads, before any test replaces the path, so resetStatics can put
     * the device's path back.
     */
    private static final String DEVICE_HOSTS = ShellUtils.hostsFile;
    /**
     * Fragment manager tag under which the ad-blocker notice is found; notice() returns null while
     * it is not shown.
     */
    private static final String NOTICE_TAG = "unnamed.AlertDialogFragment.0";

    /** The host's part: the store app's billing service, found and bound as on a device. */
    static void installStore(InAppBillingService store) {
        Application app = RuntimeEnvironment.getApplication();
        // The same component is registered as a service, given the BIND filter, and handed back
        // when the bind intent is used, so all three steps agree on one name.
        ComponentName name = new ComponentName("com.android.vending", InAppBillingService.class.getName());
        // Adds the store package only when the package manager lacks it, so a test that already
        // ran HostPackages.install does not install it a second time.
        try {
            app.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException absent) {
            HostPackages.storeApp(shadowOf(app.getPackageManager()));
        }
        // Registers the component first; the intent filter on the next line needs the service
        // entry to exist so that resolving the bind action finds it.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForService(name,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        // bound for the store's own intent alone, so that other services (Play Services') keep theirs
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), name, store);
        // the inventory query's background task runs in place; its result still comes through the looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Points the ad-blocker check at a hosts file under target/ with these lines. */
    static void hostsFile(String name, String lines) throws Exception {
        // The file lands under target/, relative to the working directory, and Files.write
        // truncates an existing file, so calling again with the same name replaces its lines.
        File file = new File("target", name);
        Files.write(file.toPath(), lines.getBytes(StandardCharsets.UTF_8));
        // The path is static, so it affects every later ad-blocker check until resetStatics
        // restores DEVICE_HOSTS.
        ShellUtils.hostsFile = file.getPath();
    }

    /**
     * Builds the JSON purchase record the store reports. Order id and package are fixed, and the
     * token is derived from the SKU: "com.gallanor.gs3identity.donate250" gives purchaseToken
     * "token-com.gallanor.gs3identity.donate250". payload is stored as developerPayload.
     */
    static String purchaseData(String sku, String payload) throws Exception {
        return new JSONObject().put("orderId", "GPA.1").put("packageName", "com.gallanor.gs3identity")
                .put("productId", sku).put("purchaseToken", "token-" + sku).put("developerPayload", payload).toString();
    }

    /** Test only: a store where the user has paid (owns what it was given, and purchases go through). */
    static final class PaidStore extends InAppBillingService {
        /**
         * Each owned SKU is added to the inherited purchases with an empty payload; a start-up
         * check then finds it, as paidStoreMakesTheStartUpCheckGrantPremium expects.
         */
        PaidStore(String... owned) throws Exception {
            for (String sku : owned) purchases.add(purchaseData(sku, ""));
        }

        /**
         * Adds a purchase after construction, so a test can make the store report an item bought
         * on the purchase screen before the activity queries again.
         */
        void own(String purchaseData) {
            purchases.add(purchaseData);
        }

        /**
         * Returns only a BUY_INTENT: an immutable PendingIntent for the PURCHASE action, which the
         * activity launches as an intent sender. With the base service instead, a purchase click
         * ends in the error toast, as failedPurchaseShowsTheErrorAndBringsTheButtonsBack shows.
         */
        @Override
        public Bundle requestPurchase(int apiVersion, String packageName, String itemType, String sku, String payload) {
            Context app = RuntimeEnvironment.getApplication();
            Bundle bundle = new Bundle();
            bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(app, 0,
                    new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
            return bundle;
        }
    }

    /**
     * Runs before each test, so tests start with a hosts file that lists no ad server; tests that
     * want a blocker call hostsFile again.
     */
    @Before
    public void noBlocker() throws Exception {
        hostsFile("hosts-plain", "127.0.0.1 localhost\n");
    }

    /**
     * Runs even when a test fails, so the static path and donation flags never leak into the next
     * test.
     */
    @After
    public void resetStatics() {
        ShellUtils.hostsFile = DEVICE_HOSTS;
        AppSettings.setDonated(false);
        AppSettings.setDonated100(false);
        AppSettings.setDonated250(false);
        AppSettings.setDonated500(false);
        AppSettings.setDonatedX00(false);
    }

    /**
     * The drawer's menu; findItem(R.id.nav_donate) returns null once the user counts as a donor.
     */
    private static Menu drawer(AndroIDentiyMainActivity activity) {
        return AndroIDentiyMainActivity.navigationView(activity).getMenu();
    }

    /**
     * The cast expects the notice to be shown as a DialogFragment; null means no notice yet.
     */
    private static DialogFragment notice(AndroIDentiyMainActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(NOTICE_TAG);
    }

    @Test
    public void unpaidStartKeepsBannerAndDonateEntryAndNoNoticeWithoutBlocker() {
        // The base service owns nothing, so the user starts unpaid.
        installStore(new InAppBillingService());
        AndroIDentiyMainActivity activity = MainActivityTest.start();

        assertNotNull(drawer(activity).findItem(R.id.nav_donate));
        assertFalse(AppSettings.isDonated());
        // Reading with default true means this passes only if the app stored "donated" as false.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, 0)
                .getBoolean("donated", true));
        // the banner was asked for, failed (no ad service here) and stays hidden; no blocker, no notice
        assertEquals(View.GONE, AndroIDentiyMainActivity.adView(activity).getVisibility());
        // Six minutes is past the five-minute notice delay, so no notice here means none comes
        // without a blocker.
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertNull(notice(activity));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adBlockerNoticeComesFiveMinutesAfterTheFailedLoadAndOpensDonate() throws Exception {
        hostsFile("hosts-blocker", "127.0.0.1 localhost\n0.0.0.0 pagead2.googlesyndication.com\n");
        installStore(new InAppBillingService());
        AndroIDentiyMainActivity activity = MainActivityTest.start();

        // At 299 seconds the notice must still be absent; two more seconds (301) cross the
        // five-minute mark.
        ShadowLooper.idleMainLooper(299, TimeUnit.SECONDS);
        assertNull(notice(activity));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        DialogFragment notice = notice(activity);
        assertNotNull(notice);
        // Not cancelable: only a button dismisses it.
        assertFalse(notice.isCancelable());
        ((AlertDialog) notice.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the fragment transaction started by the positive button commit before the container
        // is read.
        ShadowLooper.idleMainLooper();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof DonateFragment);
    }

    @Test
    public void storedDonorKeepsPremiumWhenBillingCannotBeSetUpAndGetsNoBannerNorNotice() throws Exception {
        // A blocker is present, so the missing notice later proves that donors are spared it.
        hostsFile("hosts-blocker", "0.0.0.0 pagead2.googlesyndication.com\n");
        // commit() writes at once, so the stored flag is in place before the activity reads it at
        // start.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, 0).edit()
                .putBoolean("donated", true).commit();
        AndroIDentiyMainActivity activity = MainActivityTest.start(); // no store on this device

        assertTrue(AppSettings.isDonated());
        assertNull(drawer(activity).findItem(R.id.nav_donate));
        // The premium toast shows without any billing service, from the stored flag alone.
        assertEquals(activity.getString(R.string.premium_purchased), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertEquals(View.GONE, AndroIDentiyMainActivity.adView(activity).getVisibility());
        assertNull(notice(activity));
    }

    @Test
    public void failedPurchaseShowsTheErrorAndBringsTheButtonsBack() {
        installStore(new InAppBillingService());
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        // Idling the looper commits the transaction so the donate buttons exist for findViewById.
        activity.showFragment(DonateFragment.class, null);
        ShadowLooper.idleMainLooper();

        View buy = activity.findViewById(R.id.donateButton500);
        // The base service gives no buy intent, so the click ends in the error toast and every
        // button is shown again.
        buy.performClick();
        assertEquals(activity.getString(R.string.error_purchasing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donateButto100).getVisibility());
        assertNotNull(drawer(activity).findItem(R.id.nav_donate));
    }

    @Test
    public void paidStoreMakesTheStartUpCheckGrantPremium() throws Exception {
        // Owns only the 250 tier, so both the general flag and isDonated250 are expected to be
        // set.
        installStore(new PaidStore("com.gallanor.gs3identity.donate250"));
        AndroIDentiyMainActivity activity = MainActivityTest.start();

        assertTrue(AppSettings.isDonated());
        assertTrue(AppSettings.isDonated250());
        assertNull(drawer(activity).findItem(R.id.nav_donate));
        assertEquals(View.GONE, AndroIDentiyMainActivity.adView(activity).getVisibility());
        assertEquals(activity.getString(R.string.premium_purchased), ShadowToast.getTextOfLatestToast());
        activity.showFragment(DonateFragment.class, null);
        ShadowLooper.idleMainLooper();
        // The owned tier's button is hidden while the other tiers stay on offer.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.donateButton250).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donateButton500).getVisibility());
    }

    @Test
    public void purchaseResultFromTheStoreScreenIsCheckedThenTheStoreIsAskedAgain() throws Exception {
        PaidStore store = new PaidStore();
        installStore(store);
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        activity.showFragment(DonateFragment.class, null);
        ShadowLooper.idleMainLooper();

        // The click asks the store for a buy intent and starts it as an intent sender under
        // request code 49374, which the result below must carry back.
        activity.findViewById(R.id.donateButton250).performClick();
        assertEquals(49374, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // The button stays hidden while the purchase is pending.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.donateButton250).getVisibility());
        // the store's purchase screen: the item is bought, with the payload it was given
        String bought = purchaseData("com.gallanor.gs3identity.donate250", activity.getIabClientId());
        // The store must own the purchase before the result arrives, because premium is granted
        // only after the store is queried again.
        store.own(bought);
        // RESPONSE_CODE 0 with the purchase data is the store screen's answer, fed back under the
        // same request code.
        activity.onActivityResult(49374, Activity.RESULT_OK,
                new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", bought));
        // Right after the result the user is not yet a donor; the grant waits for the new
        // inventory query.
        assertFalse(AppSettings.isDonated());
        // One second of looper time lets the re-query's result come through.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(AppSettings.isDonated());
        assertNull(drawer(activity).findItem(R.id.nav_donate));
    }

    @Test
    public void adBlockerCheckLooksForAdServersSentToLoopbackInTheHostsFile() throws Exception {
        hostsFile("hosts-rules", "127.0.0.1 localhost\n# 127.0.0.1 googleads.g.doubleclick.net\n"
                + "10.0.0.1 ad.doubleclick.net\n");
        assertFalse(ShellUtils.isAdBlockerEnabled());
        // An ad host after localhost on a loopback line counts, even with a trailing comment.
        hostsFile("hosts-rules", "127.0.0.1 localhost googleads.g.doubleclick.net  # blocked\n");
        assertTrue(ShellUtils.isAdBlockerEnabled());
        // The IPv6 loopback ::1 counts as well.
        hostsFile("hosts-rules", "::1 ad.doubleclick.net\n");
        assertTrue(ShellUtils.isAdBlockerEnabled());
        // A missing hosts file yields false rather than an exception.
        ShellUtils.hostsFile = "target/no-such-hosts";
        assertFalse(ShellUtils.isAdBlockerEnabled());
    }
}
