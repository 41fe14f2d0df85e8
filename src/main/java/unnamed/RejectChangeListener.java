/*
 * Preference listener that refuses every change, so the stored value stays as it was.
 */
package unnamed;

import android.support.v7.preference.Preference;

final class RejectChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference pref, Object newValue) {
        return false;
    }
}
