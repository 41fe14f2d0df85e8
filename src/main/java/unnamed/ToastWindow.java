/*
 * Prepares a tooltip-style view and the window parameters for a small window that takes neither
 * focus nor touches. The view is inflated without a parent, so it has one only while it is added
 * to a window. isShowing relies on that, and hide removes the view through the window manager only
 * in that case.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

final class ToastWindow {
    final Context context;
    final WindowManager.LayoutParams params;
    final int[] screenLocation;
    final int[] tmpLocation;
    final TextView messageView;
    final View view;
    final Rect windowRect;

    ToastWindow(Context context) {
        super();
        this.params = new WindowManager.LayoutParams();
        this.windowRect = new Rect();
        this.screenLocation = new int[2];
        this.tmpLocation = new int[2];
        this.context = context;
        this.view = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
        this.messageView = (TextView) this.view.findViewById(R.id.message);
        // The window title is the class's simple name, and the package name comes from the
        // context.
        this.params.setTitle(this.getClass().getSimpleName());
        this.params.packageName = this.context.getPackageName();
        // A sub-panel window sits above an application window; it wraps its content and uses a
        // translucent format so transparent pixels show through.
        this.params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
        this.params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.params.format = PixelFormat.TRANSLUCENT;
        this.params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        // Not focusable and not touchable, so key and touch input go to the windows beneath.
        this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    final void hide() {
        if(this.isShowing()) {
            ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).removeView(this.view);
        }
    }

    final boolean isShowing() {
        return this.view.getParent() != null;
    }
}
