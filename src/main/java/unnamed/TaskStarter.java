/*
 * Runnable that starts the wrapped AsyncTask when run, so a Handler can schedule it.
 */
package unnamed;

import android.os.AsyncTask;

final class TaskStarter implements Runnable {
    private AsyncTask task;

    TaskStarter(AsyncTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.execute();
    }
}
