/*
 * Turns a long press on a list item into a drag selection in the helper. onLongPress finds the
 * child under the press and requires two things: a holder whose callback reports a drag flag, and
 * that the event's first pointer is the helper's active pointer. It then resets the helper's start
 * point and offsets, and selects the holder for dragging only if the callback allows long-press
 * drag.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private ItemTouchHelper helper;

    public ItemTouchGestureListener(ItemTouchHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // Reports every down as handled.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        View view = this.helper.findChildView(event);
        if(view != null) {
            RecyclerView.ViewHolder viewHolder = this.helper.mRecyclerView.getChildViewHolder(view);
            // Pointer 0 must be the active pointer recorded on ACTION_DOWN, so a long press that
            // began with a second finger is ignored.
            if(viewHolder != null && (this.helper.mCallback.hasDragFlag(this.helper.mRecyclerView, viewHolder)) && event.getPointerId(0) == this.helper.mActivePointerId) {
                int pointerIndex = event.findPointerIndex(this.helper.mActivePointerId);
                float x = event.getX(pointerIndex);
                float y = event.getY(pointerIndex);
                this.helper.mInitialTouchX = x;
                this.helper.mInitialTouchY = y;
                // Offsets restart at zero so the drag is measured from the press point; these
                // fields are reset even when long-press drag is disabled.
                this.helper.mDy = 0f;
                this.helper.mDx = 0f;
                if(this.helper.mCallback.isLongPressDragEnabled()) {
                    this.helper.select(viewHolder, ItemTouchHelper.ACTION_STATE_DRAG);
                }
            }
        }
    }
}
