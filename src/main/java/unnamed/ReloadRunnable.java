/*
 * When posted, refreshes the adapter's running-package snapshot from ps. An item is notified only
 * when position is zero or more, and the constructor sets position to -1.
 */
package unnamed;

final class ReloadRunnable implements Runnable {

    private PackageAdapter adapter;
    private int position;

    ReloadRunnable(PackageAdapter adapter) {
        this.adapter = adapter;
        position = -1;
    }

    @Override
    public final void run() {
        adapter.loadRunningPackages();
        if(position >= 0)
            adapter.notifyItemChanged(position);
    }
}
