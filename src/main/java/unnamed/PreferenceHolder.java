/*
 * Carries the color preference that ColorPickerDialog sets when OK confirms a changed color.
 */
package unnamed;

import com.gallanor.utils.preference.ColorPickerPreference;

public final class PreferenceHolder
{
	public ColorPickerPreference preference;

	public PreferenceHolder(ColorPickerPreference preference)
	{
		this.preference = preference;
	}
}
