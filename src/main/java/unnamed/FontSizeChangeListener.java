package unnamed;

import android.support.v7.preference.ListPreference;
import android.support.v7.preference.Preference;

/**
 * Stores the new value first, so the font size summary read back from the preferences shows it.
 */
final class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {

    private SettingsFragment settings;

    FontSizeChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ((ListPreference) preference).setValue((String) newValue);
        settings.updateFontSizeSummary();
        return true;
    }
}
