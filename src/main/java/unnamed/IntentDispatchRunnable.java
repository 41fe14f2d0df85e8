package unnamed;

import android.content.Intent;

final class IntentDispatchRunnable implements Runnable {
    private Intent intent;
    private IntentReceiver receiver;

    IntentDispatchRunnable(IntentReceiver intentReceiver, Intent intent2) {
        receiver = intentReceiver;
        intent = intent2;
    }
    
	@Override
    public final void run() {
        // The callback field is read when this runs, not when it was posted.
        receiver.callback.onIntent(intent);
    }
}
