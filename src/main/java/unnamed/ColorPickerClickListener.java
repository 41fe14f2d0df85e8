package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.gallanor.utils.preference.ColorPickerPreference;

/**
 * Opens a ColorPickerDialog for the preference, tinted with the accent color of the
 * preference's activity. It is tagged with the preference key and reports back through
 * getColorHelper.
 */
public final class ColorPickerClickListener implements View.OnClickListener
{
	private ColorPickerPreference preference;

	public ColorPickerClickListener(ColorPickerPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View view)
	{
		final int accent = ColorPickerPreference.resolveThemeColor(ColorPickerPreference.findFragmentActivity(preference.getContext()));
		final FragmentManager fm = ColorPickerPreference.findFragmentActivity(preference.getContext()).getSupportFragmentManager();
		new ColorPickerDialog((String) preference.getTitle(), ColorPickerPreference.getColor(preference), accent, ColorPickerPreference.getColorHelper(preference))
			.show(fm, preference.getKey());
	}
}
