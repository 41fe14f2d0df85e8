/*
 * Carries one received intent to the receiver's callback. The callback field is read when the
 * runnable runs, not when it is created.
 */
package unnamed;

import android.content.Intent;

final class IntentDispatchRunnable implements Runnable {
    private Intent intent;
    private IntentReceiver receiver;

    IntentDispatchRunnable(IntentReceiver intentReceiver, Intent intent) {
        receiver = intentReceiver;
        this.intent = intent;
    }
    
	@Override
    public final void run() {
        receiver.callback.onIntent(intent);
    }
}
