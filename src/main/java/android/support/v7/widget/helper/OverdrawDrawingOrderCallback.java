/*
 * Reorders child drawing so the helper's overdraw child is drawn last, above its siblings, while
 * all other children keep their relative order.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

public final class OverdrawDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    private ItemTouchHelper helper;

    public OverdrawDrawingOrderCallback(ItemTouchHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final int onGetChildDrawingOrder(int childCount, int index) {
        if(this.helper.mOverdrawChild != null) {
            int overdrawPosition = this.helper.mOverdrawChildPosition;
            // -1 marks the cached index as unknown; it is looked up once and then reused.
            if(overdrawPosition == -1) {
                overdrawPosition = this.helper.mRecyclerView.indexOfChild(this.helper.mOverdrawChild);
                this.helper.mOverdrawChildPosition = overdrawPosition;
            }

            // the overdrawn child is drawn last
            if(index == childCount - 1) {
                return overdrawPosition;
            }

            // Slots after the moved child shift by one; e.g. with 5 children and the overdraw
            // child at 1, slots 0 to 4 draw children 0, 2, 3, 4, 1.
            index = index >= overdrawPosition ? index + 1 : index;
        }

        return index;
    }
}
