/*
 * Holds the app's settings as process-wide statics, read from one private SharedPreferences file
 * named by PREFS_NAME and written back by SettingsSaver. setAppContext stores the context that
 * reload, save, getPreferences and clearPrefs later use, so it has to be called before them.
 * loadFromPrefs copies each stored key over its static and keeps the current value when a key is
 * missing. save posts a SettingsSaver that writes a subset of the same keys, reading the statics
 * when it runs rather than when save is called. Getters and setters touch only memory until save.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;

public final class AppSettings {

    /**
     * Colors are ARGB ints; both defaults have a zero alpha byte, and the foreground default is
     * white in its RGB part.
     */
    private static int backgroundColor = Color.TRANSPARENT;
    private static int foregroundColor = 0x00FFFFFF;
    private static int backgroundAlpha = 30;
    private static int foregroundAlpha = 100;
    /**
     * Donation flags and orderId are both loaded here and written by SettingsSaver, so they
     * survive a restart.
     */
    static boolean donated = false, donated100 = false, donated250 = false, donated500 = false, donatedX00 = false;
    static String orderId = "";
    private static int fontSize = 15;
    private static boolean openAppOnClick = true;
    /**
     * An empty deviceModel makes getDeviceModel build the name from Build instead.
     */
    static String deviceModel = "";
    static int screenWidthPx = 0, screenHeightPx = 0;
    static long memorySizeBytes = 0L;
    /**
     * Counted in memory by incrementAppStarts; it reaches storage only through save.
     */
    static int appStarts = 0;
    private static String gpuVendor = "";
    private static String gpuRenderer = "";
    private static String glESVersion = "";
    private static String glVersion = "";
    static boolean enableRoot = false, checkOnStart = true, showPremiumMsg = true,
            colorLogcat = true, darkBgLogcat = false, scrollLogcat = true, caseSensitiveSearch = true;
    static boolean showBottomBar  = true;

    /**
     * Held for the process lifetime; reload, save, getPreferences and clearPrefs all read it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;
    /**
     * Read by both loadFromPrefs and SettingsSaver, so both sides use the same file; the field is
     * not final, and changing it would point later loads and saves at another file.
     */
    public static String PREFS_NAME = "com.gallanor.androididentity_preferences";

    public static int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public static String getDeviceModel() {
        // Only the empty string triggers the fallback; a set or loaded model is returned as is.
        if (deviceModel.equals("")) {
            return ShellUtils.capitalize(Build.MANUFACTURER) + " " + Build.MODEL;
        }
        return deviceModel;
    }

    public static void reload() {
        // Uses the stored context, so this does nothing until setAppContext has been given one.
        loadFromPrefs(appContext);
    }

    public static void setScreenHeightPx(int screenHeightPx) {
        AppSettings.screenHeightPx = screenHeightPx;
    }

    public static void setMemorySizeBytes(long memorySizeBytes) {
        AppSettings.memorySizeBytes = memorySizeBytes;
    }

    public static void setAppContext(Context appContext) {
        // A null argument is ignored, so it never clears a context stored earlier.
        if (appContext != null) AppSettings.appContext = appContext;
    }

    public static void setDeviceModel(String deviceModel) {
        AppSettings.deviceModel = deviceModel;
    }

    public static void setDonated(boolean donated) {
        AppSettings.donated = donated;
    }

    public static boolean isDonated() {
        return donated;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static String getGpuVendor() {
        return gpuVendor;
    }

    public static void save() {
        // Returns before anything is written; needs a stored context and a calling thread with a
        // Looper, see saveAsync.
        saveAsync(appContext);
    }

    public static void setScreenWidthPx(int screenWidthPx) {
        AppSettings.screenWidthPx = screenWidthPx;
    }

    /**
     * Synchronized on the class, so two loads never interleave their field updates.
     */
    public synchronized static void loadFromPrefs(Context context) {
        if (context == null) {
            context = appContext;
        }

        // With neither an argument nor a stored context, nothing is loaded and the current values
        // stay.
        if (context == null) return;

        SharedPreferences _prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Each key falls back to the current static, so a missing key leaves memory unchanged;
        // e.g. a fresh file keeps fontSize at 15.
        orderId = _prefs.getString("orderId", orderId);
        donated = _prefs.getBoolean("donated", donated);
        donated100 = _prefs.getBoolean("donated100", donated100);
        donated250 = _prefs.getBoolean("donated250", donated250);
        donated500 = _prefs.getBoolean("donated500", donated500);
        donatedX00 = _prefs.getBoolean("donatedX00", donatedX00);
        // The color, alpha, fontSize, openAppOnClick and GPU and GL keys are read here but not
        // written by SettingsSaver, so they reflect whatever the file already holds.
        backgroundColor = _prefs.getInt("backgroundColor", backgroundColor);
        foregroundColor = _prefs.getInt("foregroundColor", foregroundColor);
        backgroundAlpha = _prefs.getInt("backgroundAlpha", backgroundAlpha);
        foregroundAlpha = _prefs.getInt("foregroundAlpha", foregroundAlpha);
        // fontSize is kept as a string, e.g. "18" becomes 18; a non-numeric string makes
        // Integer.valueOf throw NumberFormatException out of the load.
        fontSize = Integer.valueOf(_prefs.getString("fontSize", Integer.toString(fontSize)));
        openAppOnClick = _prefs.getBoolean("openAppOnClick", openAppOnClick);
        deviceModel = _prefs.getString("deviceModel", deviceModel);
        screenWidthPx = _prefs.getInt("screenWidthPx", screenWidthPx);
        screenHeightPx = _prefs.getInt("screenHeightPx", screenHeightPx);
        memorySizeBytes = _prefs.getLong("memorySizeBytes", memorySizeBytes);
        appStarts = _prefs.getInt("appStarts", appStarts);
        gpuVendor = _prefs.getString("gpuVendor", gpuVendor);
        gpuRenderer = _prefs.getString("gpuRenderer", gpuRenderer);
        glESVersion = _prefs.getString("glESVersion", glESVersion);
        glVersion = _prefs.getString("glVersion", glVersion);
        checkOnStart = _prefs.getBoolean("checkOnStart", checkOnStart);
        enableRoot = _prefs.getBoolean("enableRoot", enableRoot);
        showPremiumMsg = _prefs.getBoolean("showPremiumMsg", showPremiumMsg);
        darkBgLogcat = _prefs.getBoolean("darkBgLogcat", darkBgLogcat);
        colorLogcat = _prefs.getBoolean("colorLogcat", colorLogcat);
        scrollLogcat = _prefs.getBoolean("scrollLogcat", scrollLogcat);
        caseSensitiveSearch = _prefs.getBoolean("caseSensitiveSearch", caseSensitiveSearch);
        showBottomBar = _prefs.getBoolean("showBottomBar", showBottomBar);
    }

    public static void setGpuVendor(String gpuVendor) {
        AppSettings.gpuVendor = gpuVendor;
    }

    public static void setDonated100(boolean donated100) {
        AppSettings.donated100 = donated100;
    }

    public static boolean isDonated250() {
        return donated250;
    }

    public static int getForegroundAlpha() {
        return foregroundAlpha;
    }

    public static String getGpuRenderer() {
        return gpuRenderer;
    }

    public static void incrementAppStarts() {
        // Memory only; e.g. three calls raise 0 to 3, but the file keeps its old count until a
        // save runs.
        appStarts += 1;
    }

    private static synchronized void saveAsync(Context context) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread, or the constructor throws; the saver then runs later
        // on that thread.
        new Handler().post(new SettingsSaver(context));
    }

    public static void setGpuRenderer(String gpuRenderer) {
        AppSettings.gpuRenderer = gpuRenderer;
    }

    public static void setDonated250(boolean donated250) {
        AppSettings.donated250 = donated250;
    }

    public static boolean isDonated500() {
        return donated500;
    }

    public static int getForegroundColor() {
        return foregroundColor;
    }

    public static String getGlEsVersion() {
        return glESVersion;
    }

    public static void setGlEsVersion(String glESVersion) {
        AppSettings.glESVersion = glESVersion;
    }

    public static void setDonated500(boolean donated500) {
        AppSettings.donated500 = donated500;
    }

    public static boolean isDonatedX00() {
        return donatedX00;
    }

    public static int getFontSize() {
        return fontSize;
    }

    public static void setGlVersion(String glVersion) {
        AppSettings.glVersion = glVersion;
    }

    public static void setDonatedX00(boolean donatedX00) {
        AppSettings.donatedX00 = donatedX00;
    }

    public static boolean isOpenAppOnClick() {
        return openAppOnClick;
    }

    public static int getScreenHeightPx() {
        return screenHeightPx;
    }

    public static boolean isCheckOnStart() {
        return checkOnStart;
    }

    public static int getScreenWidthPx() {
        return screenWidthPx;
    }

    public static boolean isShowPremiumMsg() {
        return showPremiumMsg;
    }

    public static boolean isEnableRoot() {
        return enableRoot;
    }

    public static boolean isColorLogcat() {
        return colorLogcat;
    }

    public static boolean isDarkBgLogcat() {
        return darkBgLogcat;
    }

    public static boolean isScrollLogcat() {
        return scrollLogcat;
    }

    public static boolean isCaseSensitiveSearch() {
        return caseSensitiveSearch;
    }

    public static boolean isShowBottomBar() { return showBottomBar; }

    /**
     * Not read by anything; the second settings screen drops it before it reloads the settings.
     */
    static AppSettings instance;

    /**
     * The settings file, through the context given to setAppContext.
     */
    static SharedPreferences getPreferences() {
        // No null fallback here, unlike loadFromPrefs: setAppContext must have run first.
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Removes every value stored in the named preferences file.
     */
    static void clearPrefs(String name) {
        // apply empties the in-memory copy at once and writes the file in the background.
        appContext.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
