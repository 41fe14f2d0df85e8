/*
 * Handles the preference's add and subtract buttons by changing its value by one step through
 * IntegerPreference's static accessors. For example, value 10 with step 5 becomes 5 on subtract
 * and 15 on add. Views with other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.gallanor.utils.preference.IntegerPreference;

public final class IntegerStepClickListener implements View.OnClickListener
{
	private IntegerPreference preference;

	public IntegerStepClickListener(IntegerPreference preference)
	{
		this.preference = preference;
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.subtract)
		{
			IntegerPreference.setValue(preference, IntegerPreference.getValue(preference) - IntegerPreference.getStep(preference));
		}
		else if (view.getId() == R.id.add)
		{
			IntegerPreference.setValue(preference, IntegerPreference.getValue(preference) + IntegerPreference.getStep(preference));
		}
	}
}
