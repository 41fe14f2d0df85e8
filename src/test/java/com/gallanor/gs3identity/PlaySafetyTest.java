/*
 * Runs Robolectric tests on two screens of the app: the IDs and Play status screen, and the
 * SafetyNet attestation screen. Each screen is checked on a bare host and on a host that
 * playServicesPhone turns into a Play Services phone by installing fake packages and an
 * advertising-ID binder on the shared application. A test first sets up the host, then calls open,
 * which starts the main activity, swaps in the screen and drains the main looper. Assertions read
 * view text through MainActivityTest.text after idle has run any posted work and task callbacks.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi.AttestationResponse;
import com.google.android.gms.safetynet.SafetyNetClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import unnamed.AttestationCallback;
import unnamed.IdsAndPlayStatusFragment;
import unnamed.SafetyNetFragment;

/** IDs and Google Play status screen; SafetyNet screen. */
@RunWith(RobolectricTestRunner.class)
public class PlaySafetyTest {

    /**
     * Makes the host a phone with Play Services: the Play Services and Play Store packages signed
     * with the certificate the library checks, and the advertising-ID service. Returns the ID.
     */
    public static String playServicesPhone() throws Exception {
        // The fake packages and the binder live on this shared application. Tests call this method
        // before open, so the screen finds them when it is created.
        Application app = RuntimeEnvironment.getApplication();
        // Google's certificate as held in basement 15.0.1 (obfuscated names of that version)
        Field certs = Class.forName("com.google.android.gms.common.zzd").getDeclaredField("zzbg");
        // The field is private and static, so it needs setAccessible and is read with get(null).
        certs.setAccessible(true);
        Method bytes = Class.forName("com.google.android.gms.common.GoogleCertificates$CertData").getDeclaredMethod("getBytes");
        bytes.setAccessible(true);
        // The first entry's raw bytes become the signature of both packages, so the library's
        // signature check accepts them as genuine.
        byte[] cert = (byte[]) bytes.invoke(((Object[]) certs.get(null))[0]);
        // The library's own compiled version code is installed, so the installed version is never
        // older than the one the library requires.
        int code = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = name;
            p.versionCode = code;
            // For 12451000 this gives 12451000/1000000 = 12, 124 % 10 = 4 and 12451 % 100 = 51, so
            // "12.4.51", which is the version text asserted in the second test.
            p.versionName = code / 1000000 + "." + code / 100000 % 10 + "." + code / 1000 % 100;
            // The chained assignment gives both times the current clock, which is why the
            // Installed text is only checked by its prefix.
            p.firstInstallTime = p.lastUpdateTime = System.currentTimeMillis();
            p.signatures = new Signature[] {new Signature(cert)};
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = name;
            // This path is what the screen shows as the APK file.
            p.applicationInfo.sourceDir = "/data/app/" + name + "-1/base.apk";
            p.applicationInfo.enabled = true;
            shadowOf(app.getPackageManager()).installPackage(p);
        }
        // A random ID proves that the screen shows the value answered by the binder and not a
        // fixed string.
        String adId = UUID.randomUUID().toString();
        // Binding to this component now hands back the binder below instead of starting a service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName("com.google.android.gms", "com.google.android.gms.ads.identifier.service.AdvertisingIdService"),
                new Binder() {
                    @Override
                    protected boolean onTransact(int call, Parcel data, Parcel reply, int flags) {
                        // This reads the interface token the caller wrote first and throws if
                        // another interface is called.
                        data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                        reply.writeNoException();
                        // The caller reads the no-exception header first. Call code 1 gets the ID
                        // string, and every other call code gets the int 0.
                        if (call == 1) reply.writeString(adId); else reply.writeInt(0);
                        return true;
                    }
                });
        // onServiceConnected then runs inside bindService itself, without waiting for a looper
        // step.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        return adId;
    }

    /**
     * The screen is shown with null arguments, and one idle runs the work it posts while starting.
     */
    private static AndroIDentiyMainActivity open(Class<? extends android.support.v4.app.Fragment> screen) {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        activity.showFragment(screen, null);
        idle();
        return activity;
    }

    private static void idle() {
        // This advances the paused main looper 200 ms and runs everything due in that window,
        // including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Idles until the advertising-ID look-up (in the background) has answered. */
    private static String adIdText(AndroIDentiyMainActivity activity) throws InterruptedException {
        // The look-up runs off the main thread, so each round sleeps in real time and then idles
        // to run the posted UI update. The loop stops once the text is non-empty or after 500
        // rounds, and an empty result then fails the caller's assertion.
        for (int i = 0; i < 500 && MainActivityTest.text(activity, R.id.google_ads_text_view).isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        return MainActivityTest.text(activity, R.id.google_ads_text_view);
    }

    private static boolean resolutionShown(AndroIDentiyMainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.resolution).isVisible();
    }

    @Test
    public void playStatusWithoutPlayServicesShowsPlaceholdersAndOffersTheFix() throws Exception {
        // A fixed ANDROID_ID makes the expected device text exact.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f0c2a9e1b7d4c65");
        AndroIDentiyMainActivity activity = open(IdsAndPlayStatusFragment.class);

        assertEquals("Device ID: 3f0c2a9e1b7d4c65", MainActivityTest.text(activity, R.id.android_id_text_view));
        // The same number appears in brackets as the installed version code on the fake phone.
        assertEquals("Compiled with Play Services 12451000", MainActivityTest.text(activity, R.id.googleplay_services_version_text_view));
        // the library answers 9 (the Play Store is missing)
        assertEquals("Play Services status:\nThe installed version is not genuine.", MainActivityTest.text(activity, R.id.googleplay_services_text_view));
        assertEquals("Package: com.google.android.gms", MainActivityTest.text(activity, R.id.google_play_services_app_name));
        // With no Play Store package, its fields keep placeholders, the version and update rows
        // stay hidden and the info button gets no listener.
        assertEquals("…", MainActivityTest.text(activity, R.id.playstore_path));
        assertEquals(View.GONE, activity.findViewById(R.id.google_play_services_version).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.playstore_updated).getVisibility());
        assertFalse(activity.findViewById(R.id.playstore_info_button).hasOnClickListeners());
        assertEquals("Google ads ID: unavailable", adIdText(activity));

        // 9 is user-resolvable: the item starts Play Services' own make-available dialog
        assertTrue(resolutionShown(activity));
        // The idle after the click lets the dialog be shown before it is looked up.
        shadowOf(activity).clickMenuItem(R.id.resolution);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playStatusOnAPhoneWithPlayServicesShowsThePackagesAndTheAdId() throws Exception {
        String adId = playServicesPhone();
        AndroIDentiyMainActivity activity = open(IdsAndPlayStatusFragment.class);

        // On the fake phone the status is Available, so the resolution item must be hidden.
        assertEquals("Play Services status:\nAvailable.", MainActivityTest.text(activity, R.id.googleplay_services_text_view));
        assertEquals("APK File: /data/app/com.google.android.gms-1/base.apk", MainActivityTest.text(activity, R.id.google_play_services_path));
        assertEquals("Version: 12.4.51 (12451000)", MainActivityTest.text(activity, R.id.playstore_version));
        assertTrue(MainActivityTest.text(activity, R.id.playstore_installed).startsWith("Installed: "));
        assertEquals("Google ads ID: \n" + adId, adIdText(activity));
        assertFalse(resolutionShown(activity));

        // The Play Services info button is expected to open the package's Play Store page, read
        // back from the next started intent.
        activity.findViewById(R.id.google_play_services_info_button).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.gms",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void safetyNetWithoutPlayServicesDisablesScanAndShowsTheError() {
        AndroIDentiyMainActivity activity = open(SafetyNetFragment.class);

        // Scan is disabled at once and stays disabled after the dialog is cancelled.
        assertFalse(activity.findViewById(R.id.scan_button).isEnabled());
        // Play Services' own dialog; cancelling it fails the task, and the app shows its error
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertFalse(activity.findViewById(R.id.scan_button).isEnabled());
        // The app's error dialog is found by its tag, and its message is carried in the fragment
        // arguments.
        android.support.v4.app.DialogFragment error = (android.support.v4.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("unnamed.AlertDialogFragment.61658");
        assertEquals("The installed version is not genuine.", error.getArguments().getString("message"));
    }

    @Test
    public void scanShowsTheVerdictsOfTheReplyToItsOwnNonce() throws Exception {
        playServicesPhone();
        AndroIDentiyMainActivity activity = open(SafetyNetFragment.class);

        assertTrue(activity.findViewById(R.id.scan_button).isEnabled());
        activity.findViewById(R.id.scan_button).performClick();
        // Idling lets the attestation task finish and deliver its reply to the screen.
        idle();
        assertEquals("Fail", MainActivityTest.text(activity, R.id.basic_integrity_text_view));
        assertEquals("Fail", MainActivityTest.text(activity, R.id.cts_profile_match_text_view));
        assertEquals("Unknown", MainActivityTest.text(activity, R.id.harmful_apps_text_view));
        assertEquals("Not scanned: Verify Apps is off.", MainActivityTest.text(activity, R.id.app_list));
        // A JWS in compact form is header.payload.signature. The dot is escaped because split
        // takes a regex.
        String[] jws = MainActivityTest.text(activity, R.id.jws_text_view).split("\\.");
        assertEquals(3, jws.length);
        // The payload is base64url, and its apkPackageName must be this app's package.
        String payload = new String(Base64.decode(jws[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
        assertTrue(payload, payload.contains("\"apkPackageName\":\"" + activity.getPackageName() + "\""));
        // The list button is offered because Verify Apps is off.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scan_list_button).getVisibility());
    }

    @Test
    public void leavingTheScreenWhileTheScanRunsIsQuiet() throws Exception {
        playServicesPhone();
        AndroIDentiyMainActivity activity = open(SafetyNetFragment.class);
        // The screen is removed before any idle, so the reply arrives with no fragment attached.
        // The test has no assertions and passes if nothing throws.
        activity.findViewById(R.id.scan_button).performClick();
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).commitNow();
        idle();
    }

    @Test
    public void aReplyToAnotherNonceFailsTheCheck() throws Exception {
        playServicesPhone();
        AndroIDentiyMainActivity activity = open(SafetyNetFragment.class);
        SafetyNetFragment fragment = (SafetyNetFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // a request as AttestationCallback builds it, answered with a genuine reply to another nonce
        Object request = construct("unnamed.AttestationRequest", new Class<?>[] {SafetyNetClient.class, String.class}, null, "key");
        // The private constructor takes the fragment and a client, and null is passed as the
        // client.
        Constructor<AttestationCallback> owner = AttestationCallback.class.getDeclaredConstructor(SafetyNetFragment.class, SafetyNetClient.class);
        owner.setAccessible(true);
        set(request, "callback", construct("unnamed.RequestCallback", new Class<?>[] {AttestationCallback.class}, owner.newInstance(fragment, null)));
        set(request, "packageName", activity.getPackageName());
        set(request, "nonce", new byte[] {1, 2, 3});
        set(request, "timestampMillis", System.currentTimeMillis());
        // The reply's nonce {1, 2, 4} differs from the request's {1, 2, 3} only in the last byte.
        AttestationResponse reply = PendingResultUtil.toResponseTask(SafetyNet.SafetyNetApi.attest(activity, new byte[] {1, 2, 4}, "key"), new AttestationResponse()).getResult();
        Method onSuccess = request.getClass().getDeclaredMethod("onSuccess", AttestationResponse.class);
        onSuccess.setAccessible(true);
        // onSuccess is called directly, the way the request's own success path would be.
        onSuccess.invoke(request, reply);

        assertEquals("Attestation check failed: nonce", MainActivityTest.text(activity, R.id.jws_text_view));
        assertEquals("Fail", MainActivityTest.text(activity, R.id.basic_integrity_text_view));
    }

    @Test
    public void theListButtonTurnsVerifyAppsOnAndLaterScansListHarmfulApps() throws Exception {
        playServicesPhone();
        AndroIDentiyMainActivity activity = open(SafetyNetFragment.class);
        activity.findViewById(R.id.scan_button).performClick();
        idle();

        // The list button turns Verify Apps on and fills in the harmful-apps result.
        activity.findViewById(R.id.scan_list_button).performClick();
        idle();
        assertEquals("Done", MainActivityTest.text(activity, R.id.harmful_apps_text_view));
        assertEquals("Scanned: nothing suspicious.", MainActivityTest.text(activity, R.id.app_list));
        assertEquals(View.GONE, activity.findViewById(R.id.scan_list_button).getVisibility());

        // Verify Apps stays on: a new scan lists the harmful apps at once
        activity.showFragment(SafetyNetFragment.class, null);
        idle();
        activity.findViewById(R.id.scan_button).performClick();
        idle();
        assertEquals("Done", MainActivityTest.text(activity, R.id.harmful_apps_text_view));
        // The list button may be gone or invisible, but it must not be offered again.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.scan_list_button).getVisibility());
    }

    private static Object construct(String name, Class<?>[] types, Object... args) throws Exception {
        // Parameter types must match the declared ones exactly. A null argument is allowed for a
        // reference parameter.
        Constructor<?> constructor = Class.forName(name).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must not be
        // inherited. A long value is unboxed when the field is primitive.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
