/*
 * Posted by AppSettings.saveAsync, it copies a fixed set of AppSettings statics into the
 * preferences editor under the same key names loadFromPrefs reads, then applies the edit. Values
 * are taken when run executes, so changes made after save was called but before the post runs are
 * included.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Writes the persisted subset of the AppSettings statics to the file that loadFromPrefs reads.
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
        SharedPreferences _prefs = context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = _prefs.edit();
        // Keys not put here keep what the file already holds, since the editor only changes the
        // keys it is given.
        editor.putString("orderId", AppSettings.orderId);
        editor.putBoolean("donated", AppSettings.donated);
        editor.putBoolean("donated100", AppSettings.donated100);
        editor.putBoolean("donated250", AppSettings.donated250);
        editor.putBoolean("donated500", AppSettings.donated500);
        editor.putBoolean("donatedX00", AppSettings.donatedX00);
        editor.putString("deviceModel", AppSettings.deviceModel);
        editor.putInt("screenWidthPx", AppSettings.screenWidthPx);
        editor.putInt("screenHeightPx", AppSettings.screenHeightPx);
        editor.putLong("memorySizeBytes", AppSettings.memorySizeBytes);
        editor.putInt("appStarts", AppSettings.appStarts);
        editor.putBoolean("checkOnStart", AppSettings.checkOnStart);
        editor.putBoolean("enableRoot", AppSettings.enableRoot);
        editor.putBoolean("showPremiumMsg", AppSettings.showPremiumMsg);
        editor.putBoolean("darkBgLogcat", AppSettings.darkBgLogcat);
        editor.putBoolean("colorLogcat", AppSettings.colorLogcat);
        editor.putBoolean("scrollLogcat", AppSettings.scrollLogcat);
        editor.putBoolean("caseSensitiveSearch", AppSettings.caseSensitiveSearch);
        editor.putBoolean("showBottomBar", AppSettings.showBottomBar);
        // The constructor sets applyAsync to true, so run ends in apply: the in-memory preferences
        // change at once and the disk write happens in the background.
        if (this.applyAsync) editor.apply();
        else editor.commit();
    }
}
