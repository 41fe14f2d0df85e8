/*
 * Sets the host activity's title to the apps menu string. onResume posts it 10 ms after it sets
 * the title directly.
 */
package unnamed;

final class TitleRunnable implements Runnable {

    private PackageListFragment fragment;

    TitleRunnable(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.activity.setTitle(R.string.menu_apps);
    }
}
