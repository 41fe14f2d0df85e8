/*
 * Copies the animator's animated fraction into the owning RecoverAnimation on each frame, keeping
 * its fraction field current for readers.
 */
package android.support.v7.widget.helper;

import android.animation.ValueAnimator;

final class RecoverAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    private RecoverAnimation animation;

    RecoverAnimationUpdater(RecoverAnimation animation) {
        super();
        this.animation = animation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.animation.fraction = animator.getAnimatedFraction();
    }
}
