/*
 * Shows the app settings screen, clearing the stored settings and reloading AppSettings each time
 * its preferences are created. On resume it applies a banner layout to two preferences and
 * refreshes the font size summary. While started, it listens for changes to that setting and
 * refreshes the summary again.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

public final class ResetSettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private String fontSizeSummaryFormat;

	/**
	 * Returns null, and styles nothing, when no preference has the key.
	 */
	private Preference findAndStylePreference(final String key)
	{
		final Preference preference = findPreference(key);
		if (preference != null)
		{
			preference.setLayoutResource(R.layout.support_preference_banner_dark);
		}
		return preference;
	}

	// Shows the display name of the stored font size, or the stored value itself when it has none
	private void updateFontSizeSummary()
	{
		final Preference fontSizePreference = findPreference("fontSize");
		final String fontSizeStr = AppSettings.getPreferences().getString("fontSize", "");
		final String[] fontSizeNumbers = getContext().getResources().getStringArray(R.array.font_size_values);
		final String[] fontSizeStrings = getContext().getResources().getStringArray(R.array.font_size_strings);
		int index = -1;
		String text = null;

		// Looks up the stored value in the values array and shows the entry at the same index of
		// the strings array, so the two arrays must be in the same order; e.g. a value found at
		// index 1 shows strings[1].
		if (fontSizeNumbers != null && fontSizeStrings != null && fontSizeStr != null)
		{
			for (int i = 0; i < fontSizeNumbers.length; ++i)
			{
				if (fontSizeNumbers[i].equals(fontSizeStr))
				{
					index = i;
					break;
				}
			}
			if (index >= 0)
			{
				text = fontSizeStrings[index];
			}
		}
		if (text == null)
			text = AppSettings.getPreferences().getString(fontSizePreference.getKey(), "");
		// The format string comes from onCreate, which runs before onResume and before any change
		// callback.
		fontSizePreference.setSummary(getString(R.string.settings_font_size) + String.format(fontSizeSummaryFormat, ""+text));
	}

	@Override
	public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey)
	{
		AppSettings.clearPrefs(AppSettings.PREFS_NAME);
		AppSettings.instance = null;
		AppSettings.loadFromPrefs(getContext());
		setPreferencesFromResource(R.xml.app_settings, rootKey);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fontSizeSummaryFormat = getContext().getString(R.string.format_font_size_summary);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		findAndStylePreference("openAppOnClick");
		findAndStylePreference("fontSize");
		updateFontSizeSummary();
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, String key)
	{
		// Changes to any other key are ignored.
		if (key.equals("fontSize"))
		{
			updateFontSizeSummary();
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		AppSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onStop()
	{
		AppSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
		super.onStop();
	}
}
