package unnamed;

/**
 * Host of HostRefreshRunnable and HostTaskRunnable. What refreshing and the pending task do is up
 * to the subclass.
 */
abstract class SwipeHost {
    abstract void refresh();

    abstract void runPendingTask();

    static void runPendingTask(SwipeHost host) {
        host.runPendingTask();
    }
}
