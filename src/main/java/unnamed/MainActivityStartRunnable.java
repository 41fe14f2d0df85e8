/*
 * Runnable that sets up the main activity's views and then shows its start screen, in that order,
 * on whatever thread runs it.
 */
package unnamed;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;

public final class MainActivityStartRunnable implements Runnable {
    private AndroIDentiyMainActivity activity;

    public MainActivityStartRunnable(AndroIDentiyMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.initializeViews();
        this.activity.showStartScreen();
    }
}
