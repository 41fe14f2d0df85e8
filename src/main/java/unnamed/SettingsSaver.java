package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes the persisted subset of the AppSettings2 statics to the file that loadFromPrefs reads.
 */
final class SettingsSaver implements Runnable {
    private Context context;
    private boolean applyAsync;
    SettingsSaver(Context context) {
        this.context = context;
        applyAsync = true;
    }
    @Override
    public final void run() {
        // Values are read when this runs, not when it is posted, so changes made in between are
        // saved too.
        SharedPreferences _prefs = context.getSharedPreferences(AppSettings2.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _prefs.edit();
        // Keys must match those in loadFromPrefs. Colors, alphas, fontSize, openAppOnClick and the
        // GPU and GL strings are never written here.
        editor.putString("orderId", AppSettings2.orderId);
        editor.putBoolean("donated", AppSettings2.donated);
        editor.putBoolean("donated100", AppSettings2.donated100);
        editor.putBoolean("donated250", AppSettings2.donated250);
        editor.putBoolean("donated500", AppSettings2.donated500);
        editor.putBoolean("donatedX00", AppSettings2.donatedX00);
        editor.putString("deviceModel", AppSettings2.deviceModel);
        editor.putInt("screenWidthPx", AppSettings2.screenWidthPx);
        editor.putInt("screenHeightPx", AppSettings2.screenHeightPx);
        editor.putLong("memorySizeBytes", AppSettings2.memorySizeBytes);
        editor.putInt("appStarts", AppSettings2.appStarts);
        editor.putBoolean("checkOnStart", AppSettings2.checkOnStart);
        editor.putBoolean("enableRoot", AppSettings2.enableRoot);
        editor.putBoolean("showPremiumMsg", AppSettings2.showPremiumMsg);
        editor.putBoolean("darkBgLogcat", AppSettings2.darkBgLogcat);
        editor.putBoolean("colorLogcat", AppSettings2.colorLogcat);
        editor.putBoolean("scrollLogcat", AppSettings2.scrollLogcat);
        editor.putBoolean("caseSensitiveSearch", AppSettings2.caseSensitiveSearch);
        editor.putBoolean("showBottomBar", AppSettings2.showBottomBar);
        // apply writes to disk in the background, while commit blocks. The constructor always sets
        // applyAsync to true.
        if (this.applyAsync) editor.apply();
        else editor.commit();
    }
}
