/*
 * Draws a touched list item by moving its view with translation alone. onDraw sets the translation
 * to the given offsets and clearView puts it back to zero. The overlay and selection hooks do
 * nothing, and the canvas is unused.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

public class DefaultItemTouchUI implements ItemTouchUIUtil {
    public DefaultItemTouchUI() {
        super();
    }

    @Override
    public void clearView(View view) {
        // Resetting both axes returns the view to its laid-out position.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        view.setTranslationX(dX);
        view.setTranslationY(dY);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void onSelected(View view) {
    }
}
