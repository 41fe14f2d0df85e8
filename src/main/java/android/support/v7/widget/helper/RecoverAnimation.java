/*
 * Describes one animation of an item view from a start point to a target, driven by a
 * ValueAnimator running from 0 to 1. RecoverAnimationUpdater copies the animator's progress into
 * fraction on each frame. The same object listens for the animator's end and cancel. Its public
 * fields, such as the offsets and the overridden and dispatching flags, are read and written by
 * the helper and by subclasses.
 */
package android.support.v7.widget.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;

public class RecoverAnimation implements Animator.AnimatorListener {
    public final int actionState;
    public final int animationType;
    public boolean dispatching;
    public boolean ended;
    public float fraction;
    public float offsetX;
    public float offsetY;
    public boolean overridden;
    public final float startX;
    public final float startY;
    public final float targetX;
    public final float targetY;
    public final ValueAnimator valueAnimator;
    public final RecyclerView.ViewHolder viewHolder;

    RecoverAnimation(RecyclerView.ViewHolder viewHolder, int animationType, int actionState, float startX, float startY, float targetX, float targetY) {
        super();
        this.overridden = false;
        this.ended = false;
        this.actionState = actionState;
        this.animationType = animationType;
        this.viewHolder = viewHolder;
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        // The updater and this listener are attached before the animator can start, so no frame or
        // end event is missed.
        this.valueAnimator.addUpdateListener(new RecoverAnimationUpdater(this));
        this.valueAnimator.setTarget(viewHolder.itemView);
        this.valueAnimator.addListener(this);
        this.fraction = 0f;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled animation reports full progress, as if it had reached its target; the
        // animator then also delivers an end.
        this.fraction = 1f;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // ViewHolder.setIsRecyclable calls must be paired, so the holder is made recyclable again
        // only on the first end.
        if(!this.ended) {
            this.viewHolder.setIsRecyclable(true);
        }

        this.ended = true;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
