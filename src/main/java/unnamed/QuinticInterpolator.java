/*
 * Eases in using the fifth power of the input: 0.5 maps to 0.03125, while 0 and 1 map to
 * themselves.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class QuinticInterpolator implements Interpolator {
    public QuinticInterpolator() {
        super();
    }

    @Override
    public final float getInterpolation(float input) {
        return input * input * input * input * input;
    }
}
