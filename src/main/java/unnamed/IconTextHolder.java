package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder {
    ImageView icon;
    TextView subtitle;
    TextView title;

    private IconTextHolder() {
    }

    /**
     * Package-visible constructor; the byte argument is ignored and it only delegates to the
     * private one.
     */
    IconTextHolder(byte b) {
        this();
    }
}
