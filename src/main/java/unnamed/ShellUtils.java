package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * String helpers and the plain (non-root) shell.
 */
public final class ShellUtils {

    private ShellUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static String capitalize(String text) {
        if (isNullOrEmpty(text)) return text;
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    /**
     * Runs the command through "sh -c", writing input (if any) to its standard input, and returns
     * its trimmed standard output, or null when it could not be run.
     */
    public static String runCommand(String command, String input) {
        List<String> lines = run(new String[]{"sh", "-c", command}, input);
        return lines == null ? null : String.join("\n", lines).trim();
    }

    public static String runCommand(String command) {
        return runCommand(command, null);
    }

    /**
     * The output lines of a shell command, or null when it could not be run.
     */
    public static List<String> execLines(String command) {
        return run(new String[]{"sh", "-c", command}, null);
    }

    static List<String> run(String[] command, String input) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(false).start();
            try (OutputStream stdin = process.getOutputStream()) {
                if (input != null) stdin.write(input.getBytes());
            }
            List<String> lines = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = reader.readLine()) != null; ) lines.add(line);
            }
            process.waitFor();
            return lines;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * The battery's design capacity in mAh from the platform's power profile, or 0 when the
     * device does not report one.
     */
    public static int getBatteryCapacity(Context context) {
        try {
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            return (int) (double) (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return 0;
        }
    }

    /**
     * A system property (android.os.SystemProperties, not public API, so looked up by
     * reflection), "" when it is not set or cannot be read.
     */
    public static String readProperty(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    public static boolean isNumeric(String text) {
        return !isNullOrEmpty(text) && text.matches("\\d+");
    }

    /**
     * Whether the build fingerprint (brand/product/device:release/id/incremental:type/tags) names
     * the brand, product and device that the build properties report.
     */
    public static boolean isFingerprintValid() {
        return android.os.Build.FINGERPRINT.startsWith(expectedFingerprintStart() + ":");
    }

    /** What the fingerprint should begin with and what it does begin with. */
    public static String getFingerprintDetail() {
        return "expected " + expectedFingerprintStart() + ", found " + android.os.Build.FINGERPRINT.split(":")[0];
    }

    private static String expectedFingerprintStart() {
        return android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/" + android.os.Build.DEVICE;
    }

    /** The security patch level and whether the lock screen is secured. */
    public static String getSecurityStatus(Context context) {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        String lock = keyguard != null && keyguard.isKeyguardSecure() ? "secure lock screen" : "no secure lock screen";
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ? "Patch " + android.os.Build.VERSION.SECURITY_PATCH + ", " + lock : lock;
    }

    /** The ARM architecture version ("CPU architecture" in /proc/cpuinfo), 0 when none is listed. */
    public static int getArchVersion() {
        String value = cpuInfoField("CPU architecture");
        java.util.regex.Matcher digits = java.util.regex.Pattern.compile("\\d+").matcher(value == null ? "" : value);
        return digits.find() ? Integer.parseInt(digits.group()) : 0;
    }

    /**
     * The processor from /proc/cpuinfo (ARM and x86 kernels name the fields differently), with the
     * SoC properties of newer Android versions first.
     */
    public static CpuInfo getCpuInfo() {
        CpuInfo info = new CpuInfo();
        info.architecture = System.getProperty("os.arch");
        info.socManufacturer = firstOf(readProperty("ro.soc.manufacturer"), cpuInfoField("Hardware"), cpuInfoField("vendor_id"));
        info.processor = firstOf(cpuInfoField("Processor"), cpuInfoField("model name"), readProperty("ro.soc.model"));
        info.serial = cpuInfoField("Serial");
        return info;
    }

    /** The CPU's feature flags ("Features" on ARM, "flags" on x86). */
    public static String getCpuFeatures() {
        return firstOf(cpuInfoField("Features"), cpuInfoField("flags"));
    }

    /** The kind of Android device: watch, TV, car, ChromeOS, tablet or phone. */
    public static String getOsVariant(Context context) {
        android.content.pm.PackageManager pm = context.getPackageManager();
        if (pm.hasSystemFeature("android.hardware.type.watch")) return "Wear OS";
        if (pm.hasSystemFeature("android.software.leanback")) return "Android TV";
        if (pm.hasSystemFeature("android.hardware.type.automotive")) return "Android Automotive";
        if (pm.hasSystemFeature("org.chromium.arc")) return "ChromeOS";
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "Tablet" : "Phone";
    }

    /**
     * The About screen's status line: the app's version and whether this copy is a donor's.
     */
    public static String getStatusMessage(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return context.getString(AppSettings.isDonated() ? R.string.about_status_donated : R.string.about_status_free, version);
    }

    /** Size of the internal (data) storage. */
    public static String getStorageTotal() {
        return formatSize(dataStorage().getTotalBytes());
    }

    /** Space on the internal (data) storage that the app may still use. */
    public static String getStorageFree() {
        return formatSize(dataStorage().getAvailableBytes());
    }

    private static android.os.StatFs dataStorage() {
        return new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
    }

    public static String getRamTotal(Context context) {
        return formatSize(memoryInfo(context).totalMem);
    }

    public static String getRamFree(Context context) {
        return formatSize(memoryInfo(context).availMem);
    }

    public static long getMemorySizeBytes(Context context) {
        return memoryInfo(context).totalMem;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void copy(java.io.InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
    }

    private static android.app.ActivityManager.MemoryInfo memoryInfo(Context context) {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Bytes in binary units with one decimal, e.g. 1536 gives "1.5 KB". */
    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + " B";
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }

    /** The value of the first "name : value" line of /proc/cpuinfo with that name, or null. */
    private static String cpuInfoField(String name) {
        try (BufferedReader reader = new BufferedReader(new java.io.FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equals(name))
                    return line.substring(colon + 1).trim();
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    private static String firstOf(String... values) {
        for (String value : values) if (!isNullOrEmpty(value)) return value;
        return null;
    }

    /**
     * Draws one home-screen widget of the provider: what it shows follows from the provider's
     * class, its look (colours, opacities, text size, open on tap) from the settings file, read
     * afresh because the system may start the widget's process with nothing loaded.
     */
    public static void updateWidget(Context context, Class<?> provider, android.appwidget.AppWidgetManager manager, int widgetId) {
        AppSettings.loadFromPrefs(context);
        String title;
        String value;
        String detail;
        if (provider == com.gallanor.gs3identity.widget.StorageWidgetProvider.class) {
            title = context.getString(R.string.widget_storage_label);
            value = context.getString(R.string.widget_storage_value, getStorageFree(), getStorageTotal());
            detail = context.getString(R.string.widget_ram_detail, getRamFree(context), getRamTotal(context));
        } else if (provider == com.gallanor.gs3identity.widget.PlayServicesWidgetProvider.class) {
            com.google.android.gms.common.GoogleApiAvailability api = com.google.android.gms.common.GoogleApiAvailability.getInstance();
            title = context.getString(R.string.widget_play_services_label);
            try {
                value = context.getString(R.string.widget_play_services_version, context.getPackageManager()
                        .getPackageInfo(com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE, 0).versionName);
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                value = context.getString(R.string.widget_play_services_missing);
            }
            detail = api.getErrorString(api.isGooglePlayServicesAvailable(context));
        } else {
            title = context.getString(R.string.widget_identity_label);
            value = AppSettings.getDeviceModel();
            detail = context.getString(R.string.widget_identity_detail, android.os.Build.VERSION.RELEASE);
        }
        android.widget.RemoteViews views = new android.widget.RemoteViews(context.getPackageName(), R.layout.widget_info);
        views.setInt(R.id.widget_root, "setBackgroundColor", withAlpha(AppSettings.getBackgroundColor(), AppSettings.getBackgroundAlpha()));
        int textColor = withAlpha(AppSettings.getForegroundColor(), AppSettings.getForegroundAlpha());
        int[] textIds = {R.id.widget_title, R.id.widget_value, R.id.widget_detail};
        String[] texts = {title, value, detail};
        for (int i = 0; i < textIds.length; i++) {
            views.setTextViewText(textIds[i], texts[i]);
            views.setTextColor(textIds[i], textColor);
            views.setTextViewTextSize(textIds[i], android.util.TypedValue.COMPLEX_UNIT_SP, AppSettings.getFontSize());
        }
        if (AppSettings.isOpenAppOnClick()) {
            android.content.Intent open = new android.content.Intent(context, com.gallanor.gs3identity.AndroIDentiyMainActivity.class);
            views.setOnClickPendingIntent(R.id.widget_root, android.app.PendingIntent.getActivity(context, 0, open, android.app.PendingIntent.FLAG_IMMUTABLE));
        }
        manager.updateAppWidget(widgetId, views);
    }

    /** The colour's red, green and blue with an opacity in percent (0-100). */
    private static int withAlpha(int color, int percent) {
        return Math.max(0, Math.min(100, percent)) * 255 / 100 << 24 | color & 0xFFFFFF;
    }

    /** The hosts file that isAdBlockerEnabled reads (a setting: the launcher and tests point it elsewhere). */
    public static String hostsFile = "/system/etc/hosts";

    /** The servers the banner's ads come from. */
    private static final List<String> AD_HOSTS = java.util.Arrays.asList("googleads.g.doubleclick.net",
            "pagead2.googlesyndication.com", "ad.doubleclick.net", "www.googleadservices.com");

    /**
     * Whether an ad blocker is active: the hosts file sends an ad server's name to a loopback or
     * null address, which is how ad blockers on Android keep ads out. Reads only a local file.
     */
    public static boolean isAdBlockerEnabled() {
        try (BufferedReader reader = new BufferedReader(new java.io.FileReader(hostsFile))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
                if (fields.length < 2 || !(fields[0].startsWith("127.") || fields[0].equals("0.0.0.0") || fields[0].equals("::1"))) {
                    continue;
                }
                for (int i = 1; i < fields.length; i++) {
                    if (AD_HOSTS.contains(fields[i].toLowerCase(Locale.US))) return true;
                }
            }
        } catch (IOException e) {
            // no readable hosts file: nothing sends the ad servers elsewhere
        }
        return false;
    }

    /**
     * Whether a process of the package runs, from the activity manager's list of processes.
     */
    public static boolean isPackageRunning(Context context, PackageInfo packageInfo) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.split(":")[0].equals(packageInfo.packageName)) return true;
            }
        }
        return false;
    }
}
