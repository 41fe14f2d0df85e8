/*
 * Extends the recover animation with what happens when it ends without being overridden. A zero or
 * negative swipeFlags clears the target view at once. A positive one keeps the view pending
 * cleanup, marks the animation as dispatching and posts a SwipeDispatcher that later reports the
 * swipe in that direction. In both cases the drawing-order callback is removed when the target
 * view is the overdraw child.
 */
package android.support.v7.widget.helper;

import android.animation.Animator;
import android.support.v7.widget.RecyclerView;

public final class SwipeRecoverAnimation extends RecoverAnimation {
    private ItemTouchHelper helper;
    private int swipeFlags;
    private RecyclerView.ViewHolder targetHolder;

    public SwipeRecoverAnimation(ItemTouchHelper helper, RecyclerView.ViewHolder viewHolder, int animationType, int actionState, float startX, float startY, float targetX, float targetY, int swipeFlags, RecyclerView.ViewHolder targetHolder) {
        super(viewHolder, animationType, actionState, startX, startY, targetX, targetY);
        this.helper = helper;
        this.swipeFlags = swipeFlags;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The base end runs first, so the holder is recyclable again before the cleanup below.
        super.onAnimationEnd(animator);
        if(!this.overridden) {
            if(this.swipeFlags <= 0) {
                this.helper.mCallback.clearView(this.helper.mRecyclerView, this.targetHolder);
            }
            else {
                this.helper.mPendingCleanup.add(this.targetHolder.itemView);
                this.dispatching = true;
                if(this.swipeFlags > 0) {
                    this.helper.mRecyclerView.post(new SwipeDispatcher(this.helper, this, this.swipeFlags));
                }
            }

            if(this.helper.mOverdrawChild == this.targetHolder.itemView) {
                this.helper.removeChildDrawingOrderCallbackIfNecessary(this.targetHolder.itemView);
            }

            return;
        }
    }
}
