/*
 * Runnable that passes its SwipeHost to SwipeHost.runPendingTask when run, letting that call be
 * posted as a task.
 */
package unnamed;

final class HostTaskRunnable implements Runnable {
    private SwipeHost swipeHost;

    HostTaskRunnable(SwipeHost host) {
        super();
        this.swipeHost = host;
    }

    @Override
    public final void run() {
        SwipeHost.runPendingTask(this.swipeHost);
    }
}
