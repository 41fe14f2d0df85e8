/*
 * Receives a broadcast intent after IntentReceiver moves it onto the UI thread.
 */
package unnamed;

import android.content.Intent;

interface IntentCallback {
	void onIntent(Intent intent);
}
