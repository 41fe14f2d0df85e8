package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Delivers onSwiped once the item's animations have settled.
 */
public final class SwipeDispatcher implements Runnable {
    private RecoverAnimation animation;
    private int direction;
    private ItemTouchHelper helper;

    public SwipeDispatcher(ItemTouchHelper helper, RecoverAnimation animation, int direction) {
        super();
        this.helper = helper;
        this.animation = animation;
        this.direction = direction;
    }

    @Override
    public final void run() {
        if(this.helper.mRecyclerView != null) {
            // The callback is dropped if the list is detached, the animation was overridden, or
            // the holder no longer has an adapter position.
            if(this.helper.mRecyclerView.isAttachedToWindow() && !this.animation.overridden && this.animation.viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                RecyclerView.ItemAnimator itemAnimator = this.helper.mRecyclerView.getItemAnimator();
                // retry later while other animations are still running
                if((itemAnimator != null && itemAnimator.isRunning(null)) || (this.helper.hasRunningRecoverAnim())) {
                    this.helper.mRecyclerView.post(this);
                }
                else {
                    this.helper.mCallback.onSwiped(this.animation.viewHolder, this.direction);
                }
            }
        }
    }
}
