/*
 * Notifies the callback when an ad fails to load and ShellUtils detects an ad blocker; the error
 * code is ignored and other failures do nothing.
 */
package unnamed;

import com.google.android.gms.ads.AdListener;

public class AdFailureListener extends AdListener {
    private AdBlockHandler callback;

    public AdFailureListener(AdBlockHandler callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if(ShellUtils.isAdBlockerEnabled()) {
            this.callback.onAdBlocked();
        }
    }
}
