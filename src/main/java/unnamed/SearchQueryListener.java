/*
 * Turns search box input into filter passes. Submitting or typing starts FilterTask unless the
 * same query is already applied. Clearing the text only resets query and leaves the shown list as
 * it is until the next filter pass or collapse.
 */
package unnamed;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

    private PackageListFragment fragment;

    SearchQueryListener(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onQueryTextSubmit(String newText) {
        fragment.activity.hideKeyboard();
        if(!fragment.filtered || !newText.equals(fragment.query)) {
            fragment.query = newText;
            fragment.filterPackages();
        }
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        if(!ShellUtils.isNullOrEmpty(newText)) {
            if(!fragment.filtered || !newText.equals(fragment.query)) {
                fragment.query = newText;
                fragment.filterPackages();
            }
        }
        else
            fragment.query = null;
        return true;
    }
}
