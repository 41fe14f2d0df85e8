/*
 * When the search view closes, strips the search highlights and returns false so the view still
 * performs its default close.
 */
package unnamed;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {

	private LogcatFragment fragment;
	
	SearchCloseListener(LogcatFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean onClose() {
		fragment.clearHighlights();
		return false;
	}
}
