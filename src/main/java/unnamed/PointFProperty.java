/*
 * Animation property that writes an animated PointF into an AnimatedPoint, rounding each
 * coordinate to the nearest integer.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

final class PointFProperty extends Property<AnimatedPoint, PointF> {

    PointFProperty(Class<PointF> type, String name) {
        super(type, name);
    }

    @Override
    public final PointF get(AnimatedPoint point) {
        return null;
    }

    @Override
    public final void set(AnimatedPoint point, PointF currentValue) {
        point.x = Math.round(currentValue.x);
        point.y = Math.round(currentValue.y);
        ++point.updateCount;
        // Each set counts one update; the point finishes when the count equals updateLimit, e.g. a
        // limit of 3 finishes on the third update.
        if (point.updateCount == point.updateLimit) point.finish();
    }
}
