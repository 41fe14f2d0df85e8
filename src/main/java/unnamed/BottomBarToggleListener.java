/*
 * Shows or hides the main activity's bottom bar when the bottom-bar preference is switched.
 */
package unnamed;

import android.support.v7.preference.Preference;
import android.view.View;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

final class BottomBarToggleListener implements Preference.OnPreferenceChangeListener {
    private SettingsFragment settings;

    BottomBarToggleListener(SettingsFragment settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean isEnabled = (boolean) newValue;
        AndroIDentiyMainActivity activity = (AndroIDentiyMainActivity) settings.getActivity();
        // Skipped when the fragment has no activity or the activity has no bottom bar; the change
        // is still accepted by returning true.
        if(activity != null && activity.hasBottomBar) {
            activity.bottomBar.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        }
        return true;
    }
}
