/*
 * Re-runs a long-click listener on the preference's stored view while that view stays pressed and
 * the repeat delay is positive; otherwise it does nothing and schedules nothing.
 */
package unnamed;

import android.view.View;

import com.gallanor.utils.preference.IntegerPreference;

public final class LongClickRepeater implements Runnable
{
	private IntegerPreference preference;
	private View.OnLongClickListener listener;

	public LongClickRepeater(IntegerPreference preference, View.OnLongClickListener listener)
	{
		this.preference = preference;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if (IntegerPreference.getView(preference).isPressed() && IntegerPreference.getRepeatDelay(preference) > 0)
		{
			listener.onLongClick(IntegerPreference.getView(preference));
		}
	}
}
