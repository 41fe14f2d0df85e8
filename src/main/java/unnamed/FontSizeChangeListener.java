package unnamed;

import android.support.v7.preference.Preference;

/**
 * Refreshes the font size summary. Returning true lets the new value be stored.
 */
final class FontSizeChangeListener implements Preference.OnPreferenceChangeListener {

    private SettingsFragment settings;

    FontSizeChangeListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.updateFontSizeSummary();
        return true;
    }
}
