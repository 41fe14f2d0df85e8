/*
 * Builds a two-column table of device facts and a matching plain-text report, then offers that
 * report for sharing, copying or mailing. refreshDeviceInfo clears both, then appends section
 * headers and key/value rows through addSectionHeader and the addRow overloads; each of these
 * draws the row and, unless told not to, appends it to reportText. onCreateView must run first
 * because it binds infoTable and modelInput; onResume then posts a refresh, and a polling runnable
 * fills in model suggestions. The share intent built at the end of each refresh goes to the share
 * provider at once, or later when onCreateOptionsMenu creates that provider.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.ConsumerIrManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.UserManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;
import com.gallanor.gs3identity.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceInfoFragment extends Fragment implements View.OnClickListener {
    /**
     * The largest value. An empty array returns the starting value Float.MIN_VALUE. Used here
     * for the longest focal length.
     */
    private static float maximum(float[] values) {
        float max = Float.MIN_VALUE;
        for (float value : values) {
            if (value > max)
                max = value;
        }

        return max;
    }

    /**
     * The smallest value. An empty array returns Float.MAX_VALUE. Used for the shortest focal
     * length and the smallest f-number.
     */
    private static float minimum(float[] values) {
        float min = Float.MAX_VALUE;
        for (float value : values) {
            if (value < min)
                min = value;
        }

        return min;
    }

    /**
     * One shared instance is kept in a static field and returned by getInstance; the annotation
     * silences the lint warning about a static field holding a context-bearing object.
     */
    @SuppressLint("StaticFieldLeak")
    private static DeviceInfoFragment instance = null;
    /**
     * Next view id to hand out. Each addRow call that shows a row uses three ids and each header
     * uses two; refresh resets it to 100, so a rebuild hands out the same ids again.
     */
    private int nextId = 100;
    /**
     * Plain-text report grown alongside the table and sent by the share intent and by the copy and
     * mail menu items.
     */
    private String reportText = "";
    private ShareActionProvider shareProvider;
    /**
     * Latest share intent, held so that onCreateOptionsMenu can give it to a provider created
     * after the refresh.
     */
    private Intent shareIntent;
    private ClipboardManager clipboardManager;
    /**
     * Package-visible so CopyOnLongClickListener and ListAdapterRunnable can reach the activity;
     * set in onCreate.
     */
    AndroIDentiyMainActivity activity;
    /**
     * Model field; when it holds text, that text prefixes the shared report. ListAdapterRunnable
     * attaches the suggestion adapter to it.
     */
    AutoCompleteTextView modelInput;
    private TextView statusText;
    private ImageButton toggleButton;
    /**
     * Expand toggle state; onClick flips it after choosing the icon and label, and onCreateView
     * resets it to false.
     */
    private boolean expanded = false;

    private TableLayout infoTable;

    /**
     * Creates the instance once, with argument ARG_PAGE set to 1; later calls return the same
     * object and leave its arguments alone.
     */
    public static DeviceInfoFragment getInstance() {
        if (instance == null) {
            Bundle args = new Bundle();
            args.putInt("ARG_PAGE", 1);

            if (instance == null)
                instance = new DeviceInfoFragment();
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Tries the boot property first and falls back to the second name when that is empty. A
     * numeric value indexes R.array.warranty_bit, so "1" yields "0x1  - " followed by entry 1. Any
     * exception is swallowed and leaves null, which the caller turns into a not-featured message.
     */
    private String getWarrantyInfo() {
        String info = null;
        try {
            String bit = ShellUtils.readProperty("ro.boot.warranty_bit");
            if (ShellUtils.isNullOrEmpty(bit))
                bit = ShellUtils.readProperty("ro.warranty_bit");

            if (!ShellUtils.isNullOrEmpty(bit) && ShellUtils.isNumeric(bit))
                info = "0x" + bit + "  - " + getResources().getStringArray(R.array.warranty_bit)[Integer.parseInt(bit)];
        } catch (Exception ignored) {
        }
        return info;
    }

    /**
     * The overloads drop null or empty values, so callers can pass readings that may be missing
     * without checking them; this form saves the row to the report in normal weight.
     */
    private void addRow(int key, String value) {
        if (!ShellUtils.isNullOrEmpty(value))
            addRow(key, value, true, false);
    }

    private void addRow(int key, String value, boolean saveToString) {
        if (!ShellUtils.isNullOrEmpty(value))
            addRow(key, value, saveToString, false);
    }

    /**
     * Builds one row: the title from the string resource on the left and the value on the right,
     * each with its own id from nextId, in bold or regular monospace styles.
     */
    private void addRow(int key, String value, boolean saveToString, boolean bold) {
        if (!ShellUtils.isNullOrEmpty(value)) {
            String title = getText(key).toString();
            TableRow row = new TableRow(getContext());
            row.setId(nextId++);
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(params);
            row.setPadding(0, 3, 0, 3);
            TextView key_textview = new TextView(getContext()),
                    value_textview = new TextView(getContext());
            key_textview.setId(nextId++);
            key_textview.setText(title);
            applyTextAppearance(key_textview, bold ? R.style.MonospaceBoldPrimary : R.style.MonospacePrimary);
            row.addView(key_textview);
            value_textview.setId(nextId++);
            value_textview.setText(value);
            applyTextAppearance(value_textview, bold ? R.style.MonospaceBoldSecondary : R.style.MonospaceSecondary);
            // Only the value cell is long-pressable; the listener keeps this row's title and value
            // for the clip.
            value_textview.setOnLongClickListener(new CopyOnLongClickListener(this, title, value));
            row.addView(value_textview);

            infoTable.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
            // With saveToString false the row is shown but left out of the report, as for serials
            // and phone identifiers. A saved row becomes one line of the form "title : value".
            if (saveToString)
                reportText += title + " : " + value + "\n";
        }
    }

    /**
     * Below API level 23 (M) the older setTextAppearance form that takes a Context is used instead
     * of the single-argument one.
     */
    private void applyTextAppearance(TextView view, int resource) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            //noinspection deprecation
            view.setTextAppearance(getContext(), resource);
        else
            view.setTextAppearance(resource);
    }

    /**
     * Adds a bold title row across the table and starts a new report section; unlike addRow it
     * always writes to reportText, even for empty text.
     */
    private void addSectionHeader(String header) {
        TableRow row = new TableRow(getContext());
        row.setId(nextId++);
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 5, 0, 0);
        row.setLayoutParams(rowParams);
        row.setPadding(10, 12, 0, 12);
        row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.md_blue_grey_baf));
        TextView title_textview = new TextView(getContext());
        title_textview.setId(nextId++);
        title_textview.setText(header);
        title_textview.setTextColor(ContextCompat.getColor(getContext(), android.R.color.black));
        title_textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title_textview.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(title_textview);

        infoTable.addView(row, rowParams);
        // TableRow params were assigned by the addView call above; setting span to 2 stretches the
        // title across both the key and value columns.
        TableRow.LayoutParams params = (TableRow.LayoutParams)title_textview.getLayoutParams();
        params.span = 2;
        params.weight = 1f;
        title_textview.setLayoutParams(params);
        // The header becomes an upper-case line with two blank-line breaks before and after, so
        // "CPU" adds two newlines, "CPU", then two newlines.
        reportText += "\n\n" + header.toUpperCase() + "\n\n";
    }

    /**
     * Maps ro.build.selinux: empty gives Absent, 0 gives Permissive and any other integer gives
     * Enforcing; a non-numeric value makes parseInt throw and yields the error string.
     */
    private String getSelinuxStatus() {
        String status;
        try {
            String selinux = ShellUtils.readProperty("ro.build.selinux");
            if (ShellUtils.isNullOrEmpty(selinux))
                status = "Absent";
            else
                status = Integer.parseInt(selinux) == 0 ? "Permissive" : "Enforcing";
        } catch (Exception ignored) {
            status = getString(R.string.error);
        }
        return status;
    }

    /**
     * Reads a system property and shows it under the given title only when it has a value.
     */
    private void addPropertyRow(int key, String property) {
        String value = ShellUtils.readProperty(property);
        if (!ShellUtils.isNullOrEmpty(value))
            addRow(key, value);
    }

    @SuppressLint({"HardwareIds", "NewApi"})
    public final void refreshDeviceInfo() {
        // Stops when the view isn't created yet, since infoTable and modelInput are bound in
        // onCreateView.
        if (getView() == null)
            return;

        // These three resets belong together: a second refresh starts from an empty report and
        // table with the same ids, instead of appending to the first.
        reportText = "";
        nextId = 100;
        infoTable.removeAllViews();

        final java.text.DateFormat dateFormat = DateFormat.getDateFormat(getContext());
        // Build.TIME is milliseconds since the epoch, formatted in the user's short date format.
        final String buildDate = dateFormat.format(new Date(Build.TIME));

        addSectionHeader("Device hardware");
        addRow(R.string.board, Build.BOARD);
        addRow(R.string.build_characteristics, ShellUtils.capitalize(ShellUtils.readProperty("ro.build.characteristics")));
        addRow(R.string.manufacturer, ShellUtils.capitalize(Build.MANUFACTURER));
        addRow(R.string.model, Build.MODEL);
        addRow(R.string.product, Build.PRODUCT);
        addRow(R.string.device, Build.DEVICE);
        addRow(R.string.platform, ShellUtils.capitalize(ShellUtils.readProperty("ro.board.platform")));
        addPropertyRow(R.string.chipname, "ro.chipname");
        addRow(R.string.fingerprint_validation, ShellUtils.isFingerprintValid() ? "Valid" : "!!! FINGERPRINT MISMATCH !!!");
        // On a fingerprint mismatch the raw fingerprint and its detail follow the validation row.
        if (!ShellUtils.isFingerprintValid()) {
            addRow(R.string.build_fingerprint, Build.FINGERPRINT);
            addRow(R.string.fingerprint_detail, ShellUtils.getFingerprintDetail());
        }
        // The hardware row appears only when it differs from the board, so the same text isn't
        // shown twice.
        if (!Build.BOARD.equals(Build.HARDWARE))
            addRow(R.string.hardware, Build.HARDWARE);
        // The serial is shown on screen but kept out of the report.
        addRow(R.string.end_device_serial, Build.SERIAL, false);
        addRow(R.string.device_security_status, ShellUtils.getSecurityStatus(getContext()));
        addRow(R.string.gpu_vendor, AppSettings.getGpuVendor());
        addRow(R.string.gpu_renderer, AppSettings.getGpuRenderer());

        // ConsumerIrManager exists from API 19 (KITKAT); older devices get no infrared row at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String infraredEmitter = getString(R.string.supported_no);
            ConsumerIrManager irManager = (ConsumerIrManager) getContext().getApplicationContext().getSystemService(Context.CONSUMER_IR_SERVICE);
            if (irManager != null && irManager.hasIrEmitter()) {
                // The starting values are the int extremes stored as floats, so the first range
                // replaces them. Carrier frequencies are in Hz, so a range of 30000 to 56000
                // prints as "30.0 kHz to 56.0 kHz".
                float min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;

                for (ConsumerIrManager.CarrierFrequencyRange irRange : irManager.getCarrierFrequencies()) {
                    if (irRange.getMinFrequency() < min)
                        min = irRange.getMinFrequency();
                    if (irRange.getMaxFrequency() > max)
                        max = irRange.getMaxFrequency();
                }
                infraredEmitter = String.format(Locale.getDefault(), "%.1f kHz to %.1f kHz", min / 1000, max / 1000);
            }
            addRow(R.string.infrared_emitter, infraredEmitter);
        }

        // NFC support comes from the package manager's system-feature flag.
        addRow(R.string.nfc, getString(getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC) ? R.string.supported_yes : R.string.supported_no));

        int archVersion = ShellUtils.getArchVersion();
        String archString = "";
        // For archVersion 7 the suffix is entry 6 of R.array.arm_arch. Versions above 10 get no
        // suffix, and neither do versions below 1 (no ARM version found).
        if (archVersion >= 1 && archVersion <= 10)
            archString = " (" + getContext().getResources().getStringArray(R.array.arm_arch)[archVersion - 1] + ")";

        addSectionHeader("CPU");
        addRow(R.string.abi, Build.CPU_ABI);
        // CpuInfo fields fill the CPU section; any empty field is dropped by addRow.
        CpuInfo cpuinfo = ShellUtils.getCpuInfo();
        addRow(R.string.cpu_architecture, cpuinfo.architecture);
        addRow(R.string.soc_manufacturer, cpuinfo.socManufacturer);
        addRow(R.string.cpu_processor, cpuinfo.processor);
        // The CPU serial is shown but, like the device serial, not saved to the report.
        addRow(R.string.end_device_serial, cpuinfo.serial, false);
        // This row is always shown because its text is never empty; for example, version 8 gives
        // "8 (" plus array entry 7 plus ")".
        addRow(R.string.arm_architecture, Integer.toString(archVersion) + archString);
        addRow(R.string.cpu_features, ShellUtils.getCpuFeatures());

        addSectionHeader("Operating system");
        addRow(R.string.android_release, Build.VERSION.RELEASE + " (" + ShellUtils.getOsVariant(getContext()) + ")");
        addRow(R.string.android_api_level, "API " + Integer.toString(Build.VERSION.SDK_INT));
        addRow(R.string.bootloader_version, Build.BOOTLOADER);
        addRow(R.string.android_build, Build.ID);
        addRow(R.string.android_build_type, ShellUtils.capitalize(Build.TYPE));
        // Yes needs API 24 (N) or later and multi-user support; on older versions the && stops
        // before supportsMultipleUsers is called.
        addRow(R.string.android_multiuser, AppUtils.yesNo(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && UserManager.supportsMultipleUsers()));
        addRow(R.string.android_date, buildDate);
        addRow(R.string.android_build_id, Build.VERSION.INCREMENTAL);
        addPropertyRow(R.string.android_changelist_id, "ro.build.changelist");
        addRow(R.string.selinux_status, getSelinuxStatus());
        String vmVersion = System.getProperty("java.vm.version");
        // The runtime label depends only on the first character of java.vm.version: a leading 2
        // gives ART, anything else gives Dalvik.
        addRow(R.string.java_vm_version, String.format("%s (%s)", vmVersion, vmVersion.startsWith("2") ? "ART" : "Dalvik"));
        // The kernel release comes from running uname -r through the shell helper.
        addRow(R.string.kernel_version, ShellUtils.runCommand("uname -r", null));
        // Shows unknown when checked is false; otherwise rootAvailable picks yes or no.
        addRow(R.string.root_access, getString(SharedFlags.checked ? SharedFlags.rootAvailable ? R.string.supported_yes : R.string.supported_no : R.string.supported_unknown));
        // The su rows depend on SharedFlags having been checked; the su version is shown only when
        // it is non-empty.
        if (SharedFlags.checked) {
            // The su rows are skipped when suPath is null or reads "Not found".
            if (SharedFlags.suPath != null && !SharedFlags.suPath.equals("Not found")) {
                addRow(R.string.su_binary, SharedFlags.suPath);
                if (!ShellUtils.isNullOrEmpty(SharedFlags.suVersion))
                    addRow(R.string.su_version, SharedFlags.suVersion + "");
            }
        }

        addRow(R.string.opengl_es_version, AppSettings.getGlEsVersion());
        // The telephony section appears only when the activity's helper reports telephony.
        if (AndroIDentiyMainActivity.telephonyHelper.isTelephonyEnabled()) {
            TelephonyManager telephonyManager = ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE));
            addSectionHeader("Telephony");
            // IMEI, subscriber ID and SIM serial are displayed but never written to the report.
            // Newer Android versions refuse them to ordinary apps; they are then left out like
            // absent values.
            try {
                // Each identifier call is guarded by the same try, so a refusal at the first call
                // skips the two after it.
                addRow(R.string.imei, telephonyManager.getDeviceId(), false);
                addRow(R.string.operator, telephonyManager.getSubscriberId(), false);
                addRow(R.string.sim_serial, telephonyManager.getSimSerialNumber(), false);
            } catch (SecurityException ignored) {
            }
            // The operator name and codes are read outside the try, so they still show when the
            // identifier calls were refused.
            String operatorName = telephonyManager.getNetworkOperatorName();

            if (!ShellUtils.isNullOrEmpty(operatorName)) {
                addRow(R.string.network_operator, operatorName + "   (ID: " + telephonyManager.getNetworkOperator() + ")", true);
                // Country codes are upper-cased, SIM first and network second; for example, "de"
                // and "at" give "DE / AT".
                addRow(R.string.country_codes, telephonyManager.getSimCountryIso().toUpperCase() + " / " + telephonyManager.getNetworkCountryIso().toUpperCase(), true);
            }
        }

        addSectionHeader("Screen");
        // screen is kept for the AppSettings values saved at the end.
        final DisplayInfo screen = new DisplayInfo(getActivity());
        addRow(R.string.density, String.format("%d dpi (%s)", screen.densityDpi, screen.densityBucket));
        addRow(R.string.screen_res, String.format("%d \u00D7 %d pixels", screen.rawWidth, screen.rawHeight));
        addRow(R.string.physical_density, String.format("%d \u00D7 %d ppi", screen.xDpi, screen.yDpi));
        // The diagonal is printed with one decimal and an inch mark.
        addRow(R.string.diagonal, String.format(Locale.getDefault(), "%.1f\"", screen.diagonalInches));
        addRow(R.string.vsyncHz, String.format(Locale.getDefault(), "%.1f Hz (fps)", screen.refreshRate));

        addSectionHeader("Storage");
        addRow(R.string.storage_total, ShellUtils.getStorageTotal());
        addRow(R.string.storage_free, ShellUtils.getStorageFree());
        addRow(R.string.ram_total, ShellUtils.getRamTotal(getContext()));
        addRow(R.string.ram_free, ShellUtils.getRamFree(getContext()));

        // The camera section appears only when the activity reports camera access; API 21
        // (LOLLIPOP) and later use camera2, older versions use the Camera API.
        if (((AndroIDentiyMainActivity)getActivity()).canAccessCameras()) {
            addSectionHeader("Cameras");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final CameraManager manager = (CameraManager) getContext().getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
                try {
                    final String cameraArray[] = manager.getCameraIdList();
                    addRow(R.string.camera_count, Integer.toString(cameraArray.length));

                    for (String cameraId : cameraArray) {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                        // Camera id rows are bold and saved, marking where each camera's block
                        // starts in both the table and the report.
                        addRow(R.string.camera_id, cameraId, true, true);
                        final int cameraDirection = characteristics.get(CameraCharacteristics.LENS_FACING);
                        // Any facing other than external or back, front included, is labelled
                        // Front.
                        addRow(R.string.camera_direction, cameraDirection == CameraCharacteristics.LENS_FACING_EXTERNAL ? "External" : (cameraDirection == CameraCharacteristics.LENS_FACING_BACK ? "Back" : "Front"));
                        final StreamConfigurationMap streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // Picks the largest JPEG output size by pixel area, using SizeComparator.
                        final android.util.Size large = Collections.max(Arrays.asList(streamConfigMap.getOutputSizes(ImageFormat.JPEG)), new SizeComparator());
                        // Megapixels are width times height over one million; 4032 × 3024 =
                        // 12192768 pixels prints as "12.2 MP".
                        final float megaPx = (large.getWidth() * large.getHeight()) / 1000000.0f;
                        addRow(R.string.camera_maxres, String.format(Locale.getDefault(), "%.1f MP", megaPx));
                        addRow(R.string.camera_maxres_px, String.format("%d \u00D7 %d", large.getWidth(), large.getHeight()));
                        final SizeF physical = characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                        if (physical != null)
                            addRow(R.string.camera_dimension, String.format(Locale.getDefault(), "%.1fmm \u00D7 %.1fmm", physical.getWidth(), physical.getHeight()));

                        final float[] lenses = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
                        // The shortest focal length counts as wide angle and the longest as
                        // telephoto; {4.3} prints "4.3 mm", while {4.3, 6.0} prints "4.3 - 6.0
                        // mm".
                        final float wideAngle = minimum(lenses);
                        final float telephoto = maximum(lenses);
                        if (wideAngle == telephoto)
                            addRow(R.string.camera_lens, String.format(Locale.getDefault(), "%.1f mm", wideAngle));
                        else
                            addRow(R.string.camera_lens, String.format(Locale.getDefault(), "%.1f - %.1f mm", wideAngle, telephoto));

                        final float[] aperture = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                        if (aperture != null)
                            addRow(R.string.aperture, String.format(Locale.getDefault(), "F/%.1f", minimum(aperture)));
                        // Zoom is reported as yes when more than one focal length is listed.
                        addRow(R.string.zoom_supported, AppUtils.yesNo(lenses.length > 1));
                        addRow(R.string.flash_supported, AppUtils.yesNo(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)));
                        final int[] opticalStabilization = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                        // Any listed non-zero (not off) stabilization mode counts as yes.
                        boolean stabilized = false;
                        if (opticalStabilization != null)
                            for (int mode : opticalStabilization)
                                stabilized |= mode != CameraCharacteristics.LENS_OPTICAL_STABILIZATION_MODE_OFF;
                        addRow(R.string.optical_stabilization, AppUtils.yesNo(stabilized));
                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            } else {
                // The Camera API path opens each camera to read its parameters and releases it
                // afterwards; if opening or reading throws, the exception is swallowed and that
                // camera shows only its id and direction.
                int numCameras = Camera.getNumberOfCameras();
                addRow(R.string.camera_count, Integer.toString(numCameras));
                for (int i = 0; i < numCameras; i++) {

                    final android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                    Camera.getCameraInfo(i, info);
                    addRow(R.string.camera_id, Integer.toString(i), true, true);
                    // Anything not back-facing is labelled Front.
                    addRow(R.string.camera_direction, info.facing == Camera.CameraInfo.CAMERA_FACING_BACK ? "Back" : "Front");
                    try {
                        Camera camera = Camera.open(i);
                        Camera.Parameters params = camera.getParameters();
                        final android.hardware.Camera.Size large = params.getPictureSize();
                        // Megapixels are computed as in the camera2 branch, here from the picture
                        // size in the camera's parameters.
                        final float megaPx = (large.height * large.width) / 1000000.0f;
                        // Flash counts as present whenever the supported flash-mode list is
                        // non-null.
                        final boolean hasFlash = params.getSupportedFlashModes() != null;

                        addRow(R.string.camera_maxres, String.format(Locale.getDefault(), "%.1f MP", megaPx));
                        addRow(R.string.camera_maxres_px, String.format("%d \u00D7 %d", large.width, large.height));
                        addRow(R.string.camera_lens, String.format(Locale.getDefault(), "%.1f mm", params.getFocalLength()));
                        addRow(R.string.zoom_supported, AppUtils.yesNo(params.isZoomSupported()));
                        addRow(R.string.flash_supported, AppUtils.yesNo(hasFlash));
                        // The stabilization row here reflects video stabilization support from the
                        // parameters.
                        addRow(R.string.optical_stabilization, AppUtils.yesNo(params.isVideoStabilizationSupported()));

                        camera.release();
                    } catch (Exception ignored) {
                    }

                }
            }
        }

        // Manufacturer-specific section, matched on the upper-cased and trimmed Build.MANUFACTURER
        // prefix.
        if (Build.MANUFACTURER.toUpperCase().trim().startsWith("SAMSUNG")) {
            String knoxInfo;
            String warranty = getWarrantyInfo();
            // A null from getWarrantyInfo becomes a fixed not-featured message.
            knoxInfo = warranty == null ? "Not featured on this device" : warranty;
            addSectionHeader("Samsung KNOX");
            addRow(R.string.warranty_information, knoxInfo);
        }

        // Save information
        AppSettings.setMemorySizeBytes(ShellUtils.getMemorySizeBytes(getContext()));
        // The screen size is saved alongside the memory size, and save() persists all three.
        AppSettings.setScreenHeightPx(screen.rawHeight);
        AppSettings.setScreenWidthPx(screen.rawWidth);
        AppSettings.save();

        // Set share intent
        Intent shareInt = new Intent(Intent.ACTION_SEND);
        // The model line is prepended only when the model field has text; the app version line is
        // always appended.
        String reportWithModel = TextUtils.isEmpty(modelInput.getEditableText().toString()) ?
                reportText :
                "Model:   " + modelInput.getEditableText().toString() + "\n\n" + reportText;
        reportWithModel += "\n\nAndroIDentity version: " + ShellUtils.getAppVersion(getContext());
        shareInt.setType("text/plain");
        shareInt.putExtra(Intent.EXTRA_TEXT, reportWithModel);
        shareInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.androidentity) + " device data");
        // EXTRA_REFERRER_NAME exists from API 22 (LOLLIPOP_MR1), so older versions send no
        // referrer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            shareInt.putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + getContext().getApplicationContext().getPackageName());
        shareInt.putExtra(Intent.EXTRA_TITLE, getString(R.string.androidentity));
        // shareProvider is set in onCreateOptionsMenu; until the menu exists the intent waits
        // there in shareIntent.
        shareIntent = shareInt;
        if (shareProvider != null)
            shareProvider.setShareIntent(shareInt);
        // Requests garbage collection after each rebuild; the runtime is free to ignore the
        // request.
        System.gc();
    }

    @Override
    public void onClick(View v) {
        // Only the expand button is handled. The icon and label shown name the next action: while
        // collapsed it switches to the collapse icon and label, then sets expanded to true.
        if (v.getId() == R.id.expand_info_button) {
            int icon, text;
            if (expanded) {
                icon = R.drawable.ic_expand;
                text = R.string.expand;
            }
            else {
                icon = R.drawable.ic_collapse;
                text = R.string.collapse;
            }
            statusText.setText(text);
            toggleButton.setImageDrawable(ContextCompat.getDrawable(getContext(), icon));
            expanded = !expanded;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The activity is cast once here, so row listeners and the suggestion runnable can use it.
        activity = (AndroIDentiyMainActivity)getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_report, menu);
        shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.item_share_report));
        // Applies an intent from a refresh that finished before the menu existed.
        if (shareIntent != null)
            shareProvider.setShareIntent(shareIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deviceinfo, container, false);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        modelInput = (AutoCompleteTextView)rootView.findViewById(R.id.model_number_input);
        infoTable = (TableLayout)rootView.findViewById(R.id.info_table);
        // This clipboard is used by the copy-report menu item.
        clipboardManager = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        statusText = (TextView)rootView.findViewById(R.id.expand_status_text);

        toggleButton = (ImageButton)rootView.findViewById(R.id.expand_info_button);
        toggleButton.setOnClickListener(this);
        expanded = false;

        // Starts suggestion polling after 200 ms; ListAdapterRunnable keeps re-posting itself
        // until the device list is loaded.
        new Handler().postDelayed(new ListAdapterRunnable(this), 200);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Unlike the share intent, the copy and mail text always carry the Model line, even when
        // the field is empty.
        String mailReport = "Model:   " + modelInput.getEditableText().toString() + "\n\n" + reportText;
        mailReport += "\n\nAndroIDentity version: " + ShellUtils.getAppVersion(getContext());

        switch (item.getItemId()) {
            case R.id.item_copy_report:
                // Copies the whole report through the clipboard's plain-text setter and confirms
                // it with a long toast.
                clipboardManager.setText(mailReport);
                Toast.makeText(getContext(), getText(R.string.device_data_copied), Toast.LENGTH_LONG).show();
                break;
            case R.id.item_send_mail:
                Intent mailInt = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type asks the chooser for mail apps; the address comes from a
                // string resource and is set as both recipient and CC.
                mailInt.setType("message/rfc822");
                mailInt.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                mailInt.putExtra(Intent.EXTRA_EMAIL, new String[] { (String)getText(R.string.personal_mail) });
                mailInt.putExtra(Intent.EXTRA_CC, getText(R.string.personal_mail));
                mailInt.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.androidentity) + " device data");
                mailInt.putExtra(Intent.EXTRA_TEXT, mailReport);
                mailInt.putExtra(Intent.EXTRA_TITLE, getString(R.string.send_mail));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
                    mailInt.putExtra(Intent.EXTRA_REFERRER_NAME, "android-app://" + getContext().getApplicationContext().getPackageName());
                // Any failure while building or starting the chooser shows a toast instead.
                try {
                    Intent chooser = Intent.createChooser(mailInt, getString(R.string.send_mail));
                    if (chooser != null)
                        startActivity(chooser);
                } catch (Exception error) {
                    Toast.makeText(getContext(), "It wasn't possible to send the device data via e-mail", Toast.LENGTH_LONG).show();
                }
                break;
        }
        // Both handled items still pass to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity's shared list has entries, the text of the first one fills the model
        // field before the refresh.
        List<DeviceInfo> itemList = AndroIDentiyMainActivity.itemList;
        if (itemList != null && itemList.size() > 0)
            modelInput.setText(itemList.get(0).toString());
        // The refresh is posted to the current thread's queue rather than run inline, so it
        // happens after onResume returns.
        new Handler().post(new RefreshRunnable(this));
    }
}
