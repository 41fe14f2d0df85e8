/*
 * Checks the identity lookup and the device report screens of the main activity under Robolectric.
 * setUp makes AsyncTasks run inline and clears the static deviceDatabase and itemList, so each
 * test's start loads the bundled database afresh and the lookups finish within the call. open
 * shows a fragment, idles the main looper so the transaction commits, and returns the fragment in
 * the container. rows reads the report table into an ordered title to value map. Tests set shadow
 * state such as model, memory, permissions, cameras and telephony before MainActivityTest.start,
 * so it is in place when the screens are built.
 */
package com.gallanor.gs3identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ShareActionProvider;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Size;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import unnamed.AlertDialogFragment;
import unnamed.AppSettings;
import unnamed.DeviceInfoFragment;
import unnamed.IdentityFragment;
import unnamed.DeviceDatabase;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Before
    public void setUp() {
        // the database load and the lookup run at once on the thread that starts them
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The database and the lookup results are static; without clearing them, one test's loaded
        // entries or matches would carry into the next test's counts.
        AndroIDentiyMainActivity.deviceDatabase = null;
        AndroIDentiyMainActivity.itemList = null;
    }

    /**
     * screen.cast throws ClassCastException if a different fragment ends up in the container.
     */
    static <T extends Fragment> T open(AndroIDentiyMainActivity activity, Class<T> screen) {
        activity.showFragment(screen, null);
        ShadowLooper.idleMainLooper();
        return screen.cast(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
    }

    /** The report's rows as title -> value. */
    static Map<String, String> rows(AndroIDentiyMainActivity activity) {
        // LinkedHashMap keeps the table's order; a repeated title keeps its first position but
        // takes the later value.
        Map<String, String> rows = new LinkedHashMap<>();
        TableLayout table = activity.findViewById(R.id.info_table);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            // A row with a single cell maps to an empty string instead of failing on a missing
            // second child.
            rows.put(((TextView) row.getChildAt(0)).getText().toString(),
                    row.getChildCount() > 1 ? ((TextView) row.getChildAt(1)).getText().toString() : "");
        }
        return rows;
    }

    @Test
    public void identityLooksUpTheDeviceByItselfAndStoresTheName() {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        // After start the bundled database holds 9 entries, loaded at once because of the inline
        // executor.
        assertEquals(9, AndroIDentiyMainActivity.deviceDatabase.size());
        open(activity, IdentityFragment.class);
        assertEquals("ROBOLECTRIC", MainActivityTest.text(activity, R.id.manufacturerTextView));

        // 3000 ms of looper time lets the automatic lookup run without any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("Robolectric Virtual Device robolectric\n", MainActivityTest.text(activity, R.id.resultView));
        // The lookup button hides after the automatic lookup found a match.
        assertEquals(View.GONE, activity.findViewById(R.id.lookupButton).getVisibility());
        assertEquals(1, AndroIDentiyMainActivity.itemList.size());
        assertEquals("Robolectric Virtual Device robolectric", AppSettings.getDeviceModel());
        // Robolectric's fingerprint does not name brand/product/device
        assertEquals(View.VISIBLE, activity.findViewById(R.id.warningView).getVisibility());
        // the device report starts from the looked-up name
        open(activity, DeviceInfoFragment.class);
        // The report's model field is prefilled from the stored model name.
        assertEquals("Robolectric Virtual Device robolectric", MainActivityTest.text(activity, R.id.model_number_input));
    }

    @Test
    public void lookupButtonReportsAnUnknownModel() {
        // A model absent from the database, so the manual lookup finds nothing.
        ShadowBuild.setModel("XY-0000");
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        open(activity, IdentityFragment.class);
        activity.findViewById(R.id.lookupButton).performClick();
        // Idles so the result of the button's lookup reaches the result view.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.model_not_found), MainActivityTest.text(activity, R.id.resultView));
        assertTrue(AndroIDentiyMainActivity.itemList.isEmpty());
    }

    @Test
    public void reportListsTheDeviceAndItsModelSuggestions() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB and 1L << 30 is 1 GiB, which the report shows as "3.0 GB" and "1.0
        // GB".
        memory.totalMem = 3L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Camera permission without any camera added, so the row shows "0" instead of being left
        // out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        open(activity, DeviceInfoFragment.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Map<String, String> rows = rows(activity);
        assertEquals("robolectric", rows.get("Model"));
        // The version row appends the device type to the release string.
        assertEquals(android.os.Build.VERSION.RELEASE + " (Phone)", rows.get("Android version"));
        assertEquals("API 35", rows.get("API level"));
        assertTrue(rows.get("Resolution").endsWith(" pixels"));
        assertEquals("3.0 GB", rows.get("RAM total"));
        assertEquals("1.0 GB", rows.get("RAM free"));
        assertEquals("Unknown", rows.get("Root access"));
        assertEquals("0", rows.get("Cameras"));
        // No telephony is set up here, so there is no IMEI row.
        assertFalse(rows.containsKey("IMEI"));
        AutoCompleteTextView model = activity.findViewById(R.id.model_number_input);
        // The suggestions list holds one item for each of the 9 database entries.
        assertEquals(9, model.getAdapter().getCount());
    }

    @Test
    public void longPressCopiesAValueAndTheShareIntentCarriesTheReport() {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        DeviceInfoFragment report = open(activity, DeviceInfoFragment.class);
        // Child 4 of the table is the Model row, as the next line checks.
        TableRow row = (TableRow) ((TableLayout) activity.findViewById(R.id.info_table)).getChildAt(4);
        assertEquals("Model", ((TextView) row.getChildAt(0)).getText().toString());
        // performLongClick returns true only when a long-click listener handled it.
        assertTrue(row.getChildAt(1).performLongClick());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("robolectric", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Model copied to clipboard:\nrobolectric", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.model_number_input)).setText("Test Phone 42");
        // Rebuilds the report and the share intent from the model text just typed.
        report.refreshDeviceInfo();
        // Looks up, by reflection, the ActivityChooserModel for the default share history file,
        // the model ShareActionProvider hands its intent to, and reads back the last intent set on
        // it.
        Object chooser = ReflectionHelpers.callStaticMethod(ShareActionProvider.class.getClassLoader(),
                "android.support.v7.widget.ActivityChooserModel", "get", ClassParameter.from(Context.class, activity),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        Intent share = ReflectionHelpers.callInstanceMethod(chooser, "getIntent");
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the typed model, followed by the table rows in "title :
        // value" form.
        assertTrue(text, text.startsWith("Model:   Test Phone 42\n\n"));
        assertTrue(text, text.contains("\nModel : robolectric\n"));
        assertEquals("text/plain", share.getType());
    }

    @Test
    public void cameraRowsFollowThePermission() {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        open(activity, DeviceInfoFragment.class);
        // Without the camera permission the camera rows are left out.
        assertFalse(rows(activity).containsKey("Cameras"));

        // The permission rationale is an AlertDialogFragment tagged with its class name plus
        // ".41437".
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AlertDialogFragment.class.getCanonicalName() + ".41437");
        assertNotNull(dialog);
        // Its positive button asks for the permission under request code 41437.
        dialog.onClick(dialog.getDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(41437, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granted in the shadow as well as in the result array, so any later permission check
        // agrees with the result delivered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(41437, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // After the result the Cameras row appears, with no camera registered.
        assertEquals("0", rows(activity).get("Cameras"));
    }

    @Test
    public void aCameraWithStabilizationListedAfterOffReportsIt() {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics values = shadowOf(camera);
        // A back camera with one 4032x3024 JPEG size, a focal length, a flash and two
        // stabilization modes, OFF before ON.
        values.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // JPEG sizes are kept under the internal BLOB format (0x21)
        values.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, new Size(4032, 3024)).build());
        values.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{4.3f});
        values.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        values.set(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION, new int[]{
                CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_OFF, CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_ON});
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", camera);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        open(activity, DeviceInfoFragment.class);

        Map<String, String> rows = rows(activity);
        assertEquals("1", rows.get("Cameras"));
        // "Yes" although the first listed mode is OFF, so the report looks past the first entry.
        assertEquals("Yes", rows.get("Stabilization"));
    }

    @Test
    public void databaseRowsWithEmptyTrailingFieldsAreLoadedWithTheRowsAfterThem() throws Exception {
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        // the database's form: lines "vendor,model,board,codename", Base64, gzip, Base64 again
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            // Two rows, the first ending in an empty codename field.
            out.write(Base64.encode("Acme,Phone X,acme,\nAcme,Phone Y,acme,y\n".getBytes(), Base64.NO_WRAP));
        }
        byte[] devices = Base64.encode(gzip.toByteArray(), Base64.NO_WRAP);
        Resources resources = activity.getResources();
        // A context whose resources return these bytes for any raw resource id, so the load task
        // reads the crafted database instead of the bundled one.
        Context context = new ContextWrapper(activity) {
            @Override
            public Resources getResources() {
                return new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream(devices);
                    }
                };
            }
        };
        // The task is built by reflection with a null TextOutput, and doInBackground is called
        // directly on the existing database object.
        Object load = ReflectionHelpers.callConstructor(Class.forName("unnamed.DeviceDatabaseLoadTask"),
                ClassParameter.from(Context.class, context), ClassParameter.from(Class.forName("unnamed.TextOutput"), null));
        ReflectionHelpers.callInstanceMethod(load, "doInBackground",
                ClassParameter.from(Object[].class, new DeviceDatabase[]{AndroIDentiyMainActivity.deviceDatabase}));
        // 9 bundled entries plus both new rows give 11, so the row with the empty trailing field
        // is loaded too.
        assertEquals(11, AndroIDentiyMainActivity.deviceDatabase.size());
    }

    @Test
    public void refusedPhoneIdentifiersLeaveTheOtherTelephonyRows() {
        // Telephony is reported as present with a GSM phone and an operator name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setNetworkOperatorName("Test Net");
        AndroIDentiyMainActivity activity = MainActivityTest.start();
        open(activity, DeviceInfoFragment.class);

        Map<String, String> rows = rows(activity);
        assertTrue(rows.containsKey("Telephony"));
        // The phone-state permission is never granted, so the IMEI row is left out while the
        // others remain.
        assertFalse(rows.containsKey("IMEI"));
        // startsWith, since the row may append more after the operator name.
        assertTrue(rows.get("Network operator").startsWith("Test Net"));
    }
}
