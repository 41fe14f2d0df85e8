/*
 * Broadcast receiver that hands each non-null intent to its callback on the activity's UI thread;
 * nothing is posted when the callback or the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IntentReceiver extends BroadcastReceiver {

	IntentCallback callback;
	
	private Activity activity;

	public IntentReceiver(Activity activity, IntentCallback callback) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, final Intent intent) {
		if (callback != null && intent != null) {
			activity.runOnUiThread(new IntentDispatchRunnable(this, intent));
		}
	}
}
