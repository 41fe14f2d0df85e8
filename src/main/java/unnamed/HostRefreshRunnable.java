/*
 * Runnable that calls refresh on its SwipeHost when run, letting the refresh be posted as a task.
 */
package unnamed;

final class HostRefreshRunnable implements Runnable {
    private SwipeHost host;

    HostRefreshRunnable(SwipeHost host) {
        super();
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.refresh();
    }
}
