/*
 * Builds the settings screen from XML, backed by the shared preferences file named by AppSettings,
 * with extra preferences added when AppSettings reports a donation. On each resume it gives the
 * listed preferences a common layout, refreshes the font-size summary and attaches change
 * listeners. The donated flag rejects edits, the bottom-bar switch shows or hides the activity's
 * bar, and the font-size list stores its value and refreshes the summary. On stop it redraws every
 * placed widget of three providers when donated, then reloads AppSettings.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.gallanor.gs3identity.widget.IdentityWidgetProvider;
import com.gallanor.gs3identity.widget.PlayServicesWidgetProvider;
import com.gallanor.gs3identity.widget.StorageWidgetProvider;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Format applied to the font-size label; loaded in onCreate, which runs before onResume first
     * needs it.
     */
    private String summaryFormat;

    /**
     * Applies the shared row layout and returns the preference, or null when the key is not on the
     * screen.
     */
    private Preference findPreferenceWithLayout(String key){
        Preference pref = findPreference(key);
            if(pref != null)
                pref.setLayoutResource(R.layout.pref_layout);

        return pref;
    }

    /**
     * Also called by FontSizeChangeListener after it stores a new value.
     */
    final void updateFontSizeSummary(){

        Preference fontPreference = findPreference("fontSize");
        // Reads the stored value rather than the preference object, so it reflects whatever was
        // last saved; a missing entry gives "".
        String currentFontSize = getPreferenceManager().getSharedPreferences().getString("fontSize", "");
        String summary = null;

        // The two arrays are parallel: the index of the stored value among keys picks the display
        // label from values.
        String[] keys = getContext().getResources().getStringArray(R.array.fontSizeValues);
        String[] values = getContext().getResources().getStringArray(R.array.fontSizes);

        if (keys != null && values != null && currentFontSize != null) {

            int candidate = -1;
            for(int n = 0; n < keys.length; n++) {
                if (keys[n].equals(currentFontSize)) {
                    candidate = n;
                    break;
                }
            }

            // No match leaves summary null, which the fallback below replaces with the raw stored
            // value.
            summary = candidate < 0 ? null : values[candidate];
        }

        if(fontPreference != null) {
            if(summary == null)
                summary = this.getPreferenceManager().getSharedPreferences().getString(fontPreference.getKey(), "");
            // Example: with a format of "%s" and a matched label "Large", the summary is the
            // bubble_font_size text followed by "Large".
            fontPreference.setSummary(getString(R.string.bubble_font_size) + String.format(this.summaryFormat, "" + summary));
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Set before the XML is inflated, so the preferences read and write that file instead of
        // the default one.
        getPreferenceManager().setSharedPreferencesName(AppSettings.PREFS_NAME);

        // A null data store makes the preferences use SharedPreferences storage.
        getPreferenceManager().setPreferenceDataStore(null);
        // Loaded before the donation check, so isDonated reflects the stored value.
        AppSettings.loadFromPrefs(this.getContext());
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // The hidden preferences are appended only for donated installs, so their keys exist on
        // screen only then.
        if(AppSettings.isDonated()) {
            addPreferencesFromResource(R.xml.hiddenprefs);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        summaryFormat = getContext().getString(R.string.font_summary_format);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys absent from the current screen are skipped by the null check inside the helper.
        findPreferenceWithLayout("openAppOnClick");
        findPreferenceWithLayout("checkOnStart");
        findPreferenceWithLayout("donated");
        findPreferenceWithLayout("enableRoot");
        findPreferenceWithLayout("fontSize");
        findPreferenceWithLayout("showPremiumMsg");
        findPreferenceWithLayout("colorLogcat");
        findPreferenceWithLayout("darkBgLogcat");
        findPreferenceWithLayout("scrollLogcat");
        findPreferenceWithLayout("caseSensitiveSearch");
        findPreferenceWithLayout("showBottomBar");

        updateFontSizeSummary();

        // Returning false keeps the donated value from changing through this screen.
        findPreference("donated").setOnPreferenceChangeListener(new RejectChangeListener());
        findPreference("showBottomBar").setOnPreferenceChangeListener(new BottomBarToggleListener(this));

        Preference fontPreference = findPreference("fontSize");
        if(fontPreference != null)
            fontPreference.setOnPreferenceChangeListener(new FontSizeChangeListener(this));

    }

    @Override
    public void onStop() {
        super.onStop();
            // Each placed instance of the three widget providers is redrawn through
            // ShellUtils.updateWidget; with no donation no widget is touched.
            if (AppSettings.isDonated()) {//Donated
                Context context = getContext();
                AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
                Class[] providers = {IdentityWidgetProvider.class, PlayServicesWidgetProvider.class, StorageWidgetProvider.class};
                for (Class<?> providerClass : providers) {
                    int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, providerClass));
                    for (int id : ids) {
                        ShellUtils.updateWidget(context, providerClass, widgetManager, id);
                    }
                }
            }
        // Runs on every stop, donated or not.
        AppSettings.reload();
    }

}
