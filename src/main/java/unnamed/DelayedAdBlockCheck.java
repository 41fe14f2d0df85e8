/*
 * Reacts to a detected ad blocker by scheduling the dialog task to run five minutes later.
 */
package unnamed;

import android.os.Handler;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public final class DelayedAdBlockCheck implements AdBlockHandler {
    final AndroIDentiyMainActivity activity;

    public DelayedAdBlockCheck(AndroIDentiyMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdBlocked() {
        // A Handler made this way binds to the calling thread's looper, so the call needs a thread
        // that has one; each call schedules another task.
        Handler handler = new Handler();
        // 300000 ms is 5 minutes.
        handler.postDelayed(new AdBlockDialogTask(this), 300000L);
    }
}
