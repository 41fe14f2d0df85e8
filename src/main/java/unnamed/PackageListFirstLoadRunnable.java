/*
 * Runs the fragment's first package load with the progress dialog. onCreate posts it shortly after
 * the fragment is created.
 */
package unnamed;

final class PackageListFirstLoadRunnable implements Runnable {

    private PackageListFragment fragment;

    PackageListFirstLoadRunnable(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refresh(true);
    }
}
