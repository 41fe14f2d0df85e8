/*
 * Starts the fragment's current permissionLoadTask when run; the fragment posts it shortly after
 * building its view.
 */
package unnamed;

final class LoadPermissionsRunnable implements Runnable {

    private PackageDetailFragment fragment;

    LoadPermissionsRunnable(PackageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.permissionLoadTask.execute();
    }
}
