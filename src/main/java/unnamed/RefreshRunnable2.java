package unnamed;

/**
 * Posted from onCreate. Starts the first package load with the progress dialog.
 */
final class RefreshRunnable2 implements Runnable {

    private PackageListFragment fragment;

    RefreshRunnable2(PackageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.refresh(true);
    }
}
