/*
 * Handles the search action view opening and closing, and both callbacks return true so the menu
 * item always expands and collapses. On collapse the keyboard is hidden. If a filter pass is in
 * effect, the query is dropped and the list is either restored in full or filtered again by the
 * category filter alone.
 */
package unnamed;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;

final class SearchExpandListener implements MenuItemCompat.OnActionExpandListener {

    private PackageListFragment fragment;

    SearchExpandListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.activity.hideKeyboard();
        if(fragment.filtered) {
            fragment.query = null;
            fragment.filtered = false;
            if(fragment.filter == null)
                fragment.reloadPackages();
            else
                fragment.filterPackages();
        }
        return true;
    }
}
