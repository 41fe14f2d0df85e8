/*
 * Groups an icon view with title and subtitle text views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class IconTextHolder {
    ImageView icon;
    TextView subtitle;
    TextView title;
}
