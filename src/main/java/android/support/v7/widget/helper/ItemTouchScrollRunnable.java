/*
 * Repeats auto-scrolling for a selected item once per animation frame: while the helper has a
 * selection and scrollIfNecessary reports a scroll, it moves the item if needed and posts itself
 * again.
 */
package android.support.v7.widget.helper;

import android.support.v4.view.ViewCompat;

public final class ItemTouchScrollRunnable implements Runnable {
    private ItemTouchHelper helper;

    public ItemTouchScrollRunnable(ItemTouchHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final void run() {
        if(this.helper.mSelected != null && this.helper.scrollIfNecessary()) {
            if(this.helper.mSelected != null) {
                this.helper.moveIfNecessary(this.helper.mSelected);
            }

            // Any queued copy is removed first, so only one pass stays pending.
            this.helper.mRecyclerView.removeCallbacks(this.helper.mScrollRunnable);
            ViewCompat.postOnAnimation(this.helper.mRecyclerView, this);
        }
    }
}
