/*
 * Clears and hides a trigger sensor's value label; TriggerSensorListener posts it three seconds
 * after each trigger.
 */
package unnamed;

import android.view.View;

final class ClearTriggerRunnable implements Runnable {

    private TriggerSensorListener owner;

    ClearTriggerRunnable(TriggerSensorListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.valueView.setText("");
        owner.valueView.setVisibility(View.GONE);
    }
}
