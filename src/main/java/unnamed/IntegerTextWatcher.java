/*
 * Pushes text typed into the preference's EditText to the preference as an integer.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.gallanor.utils.preference.IntegerPreference;

public final class IntegerTextWatcher implements TextWatcher
{
	private IntegerPreference preference;
	private EditText editText;

	public IntegerTextWatcher(IntegerPreference preference, EditText editText)
	{
		this.preference = preference;
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Only edits made while the field has focus are applied; text set on an unfocused field
		// does not change the value.
		if (editText.isFocused())
		{
			final String text = s.toString();
			int result = 0;
			try
			{
				// Empty text counts as 0; text such as "-" or a number beyond int range throws and
				// leaves the value unchanged.
				result = Integer.valueOf(text == null || text.isEmpty() ? "0" : text);
				IntegerPreference.setValue(preference, result);
			}
			catch (Exception e)
			{
				// text that is not a valid integer is ignored
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{

	}

	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count)
	{

	}
}
