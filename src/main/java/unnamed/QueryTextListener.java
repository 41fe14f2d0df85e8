/*
 * Highlights every match of the search query in the log text with a background span, both while
 * the query is typed and when it is submitted. Earlier highlights are removed first, and a blank
 * query only clears them. A setting decides whether matching is case-sensitive. The first match
 * moves the cursor there and sets the fragment's highlighted flag.
 */
package unnamed;

import android.graphics.Color;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;

final class QueryTextListener implements SearchView.OnQueryTextListener {

	private LogcatFragment fragment;
	
	
	QueryTextListener(LogcatFragment fragment) {
		this.fragment = fragment;
	}
	
	
	/**
	 * Upper-cases one char at a time so the result has exactly the input's length; whole-string
	 * upper-casing can expand characters (German sharp s becomes "SS") and shift the offsets used
	 * for spans.
	 */
	private static String upperCase(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toUpperCase(chars[i]);
		}
		return new String(chars);
	}
	
	
	@Override
	public final boolean onQueryTextChange(String query) {
		if(ShellUtils.isBlank(query)) {
			fragment.clearHighlights();
			return true;
		}
		
		SpannableString text = new SpannableString(fragment.logText.getText());
		// Old spans go first, so repeated queries do not stack highlights.
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);

		for (BackgroundColorSpan span : spans) {
			text.removeSpan(span);
		}
		
		String haystack;
		String needle;
		
		// Case-insensitive search compares upper-cased copies, and the match offsets are applied
		// to the original text, so each char is upper-cased alone and the lengths stay the same.
		if (AppSettings.isCaseSensitiveSearch()) {
			haystack = text.toString();
			needle = query;
		} else {
			haystack = upperCase(text.toString());
			needle = upperCase(query);
		}
		
		// The query length equals the needle length, because upperCase keeps lengths.
		final int needleSize = query.length();
		
		int start = haystack.indexOf(needle);

		if (start >= 0) {
			fragment.highlighted = true;
			fragment.logText.setSelection(start);
			
			int color = AppSettings.isDarkBgLogcat() ? Color.CYAN : Color.YELLOW;

			// While we have a valid start position, mark all matches for the Spannable
			while (start >= 0) {
				text.setSpan(new BackgroundColorSpan(color), 
						start, start + needleSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				start = haystack.indexOf(needle, start + needleSize);
			}
			
			fragment.logText.setText(text);
		}
		
		return true;
	}


	@Override
	public final boolean onQueryTextSubmit(String query) {
		// Submitting also hides the keyboard; the highlighting that follows works the same as in
		// onQueryTextChange.
		fragment.activity.hideKeyboard();
		
		if(ShellUtils.isBlank(query)) {
			fragment.clearHighlights();
			return true;
		}
		
		SpannableString text = new SpannableString(fragment.logText.getText());
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);

		// Delete any previous highlighted spans.
		for (BackgroundColorSpan span : spans) {
			text.removeSpan(span);
		}
		
		String haystack;
		String needle;
		
		if (AppSettings.isCaseSensitiveSearch()) {
			haystack = text.toString();
			needle = query;
		} else {
			haystack = upperCase(text.toString());
			needle = upperCase(query);
		}
		
		final int needleSize = query.length();
		int start = haystack.indexOf(needle);

		if (start >= 0) {
			fragment.highlighted = true;

			fragment.logText.setSelection(start);
			
			int color = AppSettings.isDarkBgLogcat() ? Color.CYAN : Color.YELLOW;

			// While we have a valid start position, mark all matches for the Spannable
			while (start >= 0) {
				text.setSpan(new BackgroundColorSpan(color), 
						start, start + needleSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				start = haystack.indexOf(needle, start + needleSize);
			}
			
			fragment.logText.setText(text);
		}
		
		return true;
	}
}
