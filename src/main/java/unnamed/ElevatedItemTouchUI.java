/*
 * The previous elevation is kept in a view tag that also marks the view as already raised;
 * translation itself is left to the base class.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * While an item is active, it raises its elevation above every sibling's and
 * restores it when the view is cleared.
 */
public final class ElevatedItemTouchUI extends DefaultItemTouchUI {
    public ElevatedItemTouchUI() {
        super();
    }

    @Override
    public final void clearView(View view) {
        // The saved value is restored only when it is a Float.
        Object savedValue = view.getTag(R.id.item_touch_helper_previous_elevation);
        if(savedValue != null && (savedValue instanceof Float)) {
            ViewCompat.setElevation(view, (Float) savedValue);
        }

        // Clearing the tag lets the next activation save and raise the elevation again.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        super.clearView(view);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The view is raised once per activation: while the tag is set, later frames only move it.
        if(isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
            Float originalValue = ViewCompat.getElevation(view);
            int childCount = recyclerView.getChildCount();
            // Starting at 0 means negative sibling elevations count as 0; e.g. siblings at 2 and 4
            // give the active view 5, and with no siblings it gets 1.
            float maxValue = 0f;
            // lift the active view above all of its siblings
            for(int i = 0; i < childCount; ++i) {
                View child = recyclerView.getChildAt(i);
                if(child != view) {
                    float childValue = ViewCompat.getElevation(child);
                    if(childValue > maxValue) {
                        maxValue = childValue;
                    }
                }
            }

            ViewCompat.setElevation(view, maxValue + 1f);
            view.setTag(R.id.item_touch_helper_previous_elevation, originalValue);
        }

        // The base class applies the translation on every frame.
        super.onDraw(canvas, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }
}
