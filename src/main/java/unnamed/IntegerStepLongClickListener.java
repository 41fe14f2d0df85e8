/*
 * On a long press of add or subtract, changes the preference's value by its large step. With a
 * positive repeat delay, it also posts the preference's updateRunnable to run after that delay.
 */
package unnamed;

import android.view.View;

import com.gallanor.utils.preference.IntegerPreference;

public final class IntegerStepLongClickListener implements View.OnLongClickListener
{
	private IntegerPreference preference;

	public IntegerStepLongClickListener(IntegerPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public boolean onLongClick(View view)
	{
		// A zero delay leaves the long press unhandled by returning false; a negative delay
		// applies a single large step with no repeat.
		if (IntegerPreference.getRepeatDelay(preference) == 0)
			return false;
		else
		{
			IntegerPreference.setView(preference, view);
			if (view.getId() == R.id.subtract)
			{
				IntegerPreference.setValue(preference, IntegerPreference.getValue(preference) - IntegerPreference.getLargeStep(preference));
			}
			else
			if (view.getId() == R.id.add)
			{
				IntegerPreference.setValue(preference, IntegerPreference.getValue(preference) + IntegerPreference.getLargeStep(preference));
			}
			if (IntegerPreference.getRepeatDelay(preference) > 0)
			{
				IntegerPreference.getView(preference).postDelayed(preference.updateRunnable, IntegerPreference.getRepeatDelay(preference));
			}
			return true;
		}
	}
}
