package unnamed;

import android.content.res.Resources;

/**
 * Converts sizes for views laid out in code.
 */
final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Density-independent pixels to pixels of the device's screen.
     */
    static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
