package unnamed;

import android.graphics.PointF;
import android.util.Property;

/**
 * Animates an AnimatedPoint by rounding each PointF coordinate to an integer and counting updates.
 */
final class PointFProperty extends Property<AnimatedPoint, PointF> {

    PointFProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final PointF get(AnimatedPoint obj) {
        return null;
    }

    @Override
    public final void set(AnimatedPoint obj, PointF currentValue) {
        // Math.round rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
        obj.x = Math.round(currentValue.x);
        obj.y = Math.round(currentValue.y);
        ++obj.updateCount;
        // finish runs once, when the count reaches exactly the limit. Later updates do not call it
        // again.
        if (obj.updateCount == obj.updateLimit) obj.finish();
    }
}
