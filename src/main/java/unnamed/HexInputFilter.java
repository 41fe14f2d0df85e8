/*
 * Strips everything except digits and the letters A to F and a to f from text entering a field. A
 * SpannableStringBuilder source is edited in place, walking backwards so that each deletion leaves
 * the indices not yet visited valid. Any other source is copied into a new String of the accepted
 * characters, e.g. "1g2F" becomes "12F".
 */
package unnamed;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

final class HexInputFilter implements InputFilter
{
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		if (source instanceof SpannableStringBuilder)
		{
			final SpannableStringBuilder builder = (SpannableStringBuilder) source;
			for (int i = end -1; i >= start; --i)
			{
				if (!Character.isDigit(source.charAt(i)) && (source.charAt(i) < 'A' || source.charAt(i) > 'F') && (source.charAt(i) < 'a' || source.charAt(i) > 'f'))
				{
					builder.delete(i, i +1);
				}
			}
		} else {
			final StringBuilder builder = new StringBuilder();
			for (int i = start; i < end; ++i)
			{
				char c = source.charAt(i);
				if (Character.isDigit(source.charAt(i)) || (source.charAt(i) >= 'A' && source.charAt(i) <= 'F') || (source.charAt(i) >= 'a' && source.charAt(i) <= 'f'))
				{
					builder.append(c);
				}
			}
			source = builder.toString();
		}

		return source;
	}
}
