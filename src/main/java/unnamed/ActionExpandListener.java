/*
 * Lets the search action view open freely and, when it collapses, hides the keyboard and strips
 * the search highlights from the log text.
 */
package unnamed;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class ActionExpandListener implements MenuItemCompat.OnActionExpandListener {
	
	private LogcatFragment fragment;
	
	ActionExpandListener(LogcatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onMenuItemActionCollapse(MenuItem item) {
		fragment.activity.hideKeyboard();
		fragment.clearHighlights();
		return true;
	}

	@Override
	public final boolean onMenuItemActionExpand(MenuItem item) {
		return true;
	}

}
