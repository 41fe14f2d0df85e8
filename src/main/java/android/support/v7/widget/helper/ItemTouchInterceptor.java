/*
 * Feeds a RecyclerView's touch stream into the item-touch helper, reading and writing its shared
 * state: the active pointer id (-1 meaning none), the start point, the velocity tracker and the
 * selected holder. While intercepting, a down records the pointer and may take over a running
 * recover animation, other events check for a swipe, and up or cancel clear the selection. Once a
 * holder is selected, interception returns true and later events reach onTouchEvent. That method
 * moves the item, steps auto-scroll, follows another finger when the active one lifts and releases
 * on up or cancel.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

public final class ItemTouchInterceptor implements RecyclerView.OnItemTouchListener {
    private ItemTouchHelper helper;

    public ItemTouchInterceptor(ItemTouchHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // The gesture detector sees each event first, including the down that starts its
        // long-press timing.
        this.helper.mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // ACTION_DOWN records the pointer and start point and opens a velocity tracker.
        if(action == MotionEvent.ACTION_DOWN) {
            this.helper.mActivePointerId = event.getPointerId(0);
            this.helper.mInitialTouchX = event.getX();
            this.helper.mInitialTouchY = event.getY();
            // Obtained before the tracker is fed below, so the down itself is part of the recorded
            // movement.
            this.helper.obtainVelocityTracker();
            if(this.helper.mSelected == null) {
                // The library keeps its own (private) recover animations; only one of this
                // package's copies can be taken over here.
                Object found = this.helper.findAnimation(event);
                RecoverAnimation animation = found instanceof RecoverAnimation ? (RecoverAnimation) found : null;
                if(animation != null) {
                    // Shifts the start point back by the animation's current offset, so the
                    // gesture resumes from where the item is drawn; e.g. offsetX 40 with a touch
                    // at x 100 gives a start x of 60.
                    this.helper.mInitialTouchX -= animation.offsetX;
                    this.helper.mInitialTouchY -= animation.offsetY;
                    this.helper.endRecoverAnimation(animation.viewHolder, true);
                    // remove returns true only when the view was still pending cleanup, so
                    // clearView runs here at most once for it before the holder is selected again.
                    if(this.helper.mPendingCleanup.remove(animation.viewHolder.itemView)) {
                        this.helper.mCallback.clearView(this.helper.mRecyclerView, animation.viewHolder);
                    }

                    this.helper.select(animation.viewHolder, animation.actionState);
                    this.helper.updateDxDy(event, this.helper.mSelectedFlags, 0);
                }
            }
        }
        else if(action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP) {
            if(this.helper.mActivePointerId != -1) {
                // findPointerIndex gives -1 when this event no longer carries the active pointer,
                // and then no swipe check is made.
                int pointerIndex = event.findPointerIndex(this.helper.mActivePointerId);
                if(pointerIndex >= 0) {
                    this.helper.checkSelectForSwipe(action, event, pointerIndex);
                }
            }
        }
        else {
            // Up and cancel end the gesture: the pointer is forgotten and any selection returns to
            // idle.
            this.helper.mActivePointerId = -1;
            this.helper.select(null, ItemTouchHelper.ACTION_STATE_IDLE);
        }

        if(this.helper.mVelocityTracker != null) {
            this.helper.mVelocityTracker.addMovement(event);
        }

        // Returning true once a holder is selected makes the RecyclerView send the rest of the
        // gesture to onTouchEvent.
        return this.helper.mSelected != null;
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that asks its parents not to intercept ends any current selection.
        if(disallowIntercept) {
            this.helper.select(null, ItemTouchHelper.ACTION_STATE_IDLE);
        }
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        this.helper.mGestureDetector.onTouchEvent(event);

        if(this.helper.mVelocityTracker != null) {
            this.helper.mVelocityTracker.addMovement(event);
        }

        if(this.helper.mActivePointerId == -1) {
            return;
        }

        int action = event.getActionMasked();
        // A swipe can still be picked up here when interception did not select one.
        int pointerIndex = event.findPointerIndex(this.helper.mActivePointerId);
        if(pointerIndex >= 0) {
            this.helper.checkSelectForSwipe(action, event, pointerIndex);
        }

        RecyclerView.ViewHolder selected = this.helper.mSelected;
        if(selected == null) {
            return;
        }

        switch(action) {
            case MotionEvent.ACTION_UP: {
                // Leaves the switch to reach the release at its end.
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move that no longer carries the active pointer changes nothing.
                if(pointerIndex < 0) {
                    return;
                }

                this.helper.updateDxDy(event, this.helper.mSelectedFlags, pointerIndex);
                this.helper.moveIfNecessary(selected);
                // Drops any queued scroll step and runs one at once for this move; the runnable
                // posts itself again while scrolling continues.
                this.helper.mRecyclerView.removeCallbacks(this.helper.mScrollRunnable);
                this.helper.mScrollRunnable.run();
                // Redraws so the item appears at its new offset.
                this.helper.mRecyclerView.invalidate();
                return;
            }
            case MotionEvent.ACTION_CANCEL: {
                if(this.helper.mVelocityTracker != null) {
                    // Recorded movement is discarded before the selection is released below.
                    this.helper.mVelocityTracker.clear();
                }
                break;
            }
            // Only the lifting of the active pointer matters here.
            case MotionEvent.ACTION_POINTER_UP: {
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                if(pointerId != this.helper.mActivePointerId) {
                    return;
                }

                // the active pointer went up, switch to the other one
                int newPointerIndex = actionIndex == 0 ? 1 : 0;
                // Only index 0 or 1 is picked: if index 0 lifts, the pointer at index 1 becomes
                // active, and any other lifted index hands over to index 0.
                this.helper.mActivePointerId = event.getPointerId(newPointerIndex);
                this.helper.updateDxDy(event, this.helper.mSelectedFlags, actionIndex);
                return;
            }
            default: {
                return;
            }
        }

        // Reached by up and cancel only; every other action returns earlier.
        this.helper.select(null, ItemTouchHelper.ACTION_STATE_IDLE);
        this.helper.mActivePointerId = -1;
    }
}
