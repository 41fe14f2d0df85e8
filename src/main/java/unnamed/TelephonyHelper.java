package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Tells the device report whether the device has a phone radio, so that its telephony rows are
 * read at all.
 */
public final class TelephonyHelper {
    private final Context context;

    public TelephonyHelper(Context context) {
        this.context = context;
    }

    public boolean isTelephonyEnabled() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                && manager != null && manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }
}
