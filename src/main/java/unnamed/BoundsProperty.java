/*
 * An animatable Property that reads and writes a Drawable's top-left corner as a PointF while
 * keeping the drawable's width and height; get and set share one scratch Rect.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Property;

final class BoundsProperty extends Property<Drawable, PointF> {
	
	private Rect bounds = new Rect();

	BoundsProperty(Class<PointF> type, String name) {
		super(type, name);
	}

	@Override
	public PointF get(Drawable d) {
		PointF position = new PointF();
		d.copyBounds(bounds);
		position.set(bounds.left, bounds.top);
		return position;
	}

	@Override
	public void set(Drawable d, PointF p) {
		d.copyBounds(bounds);
		// offsetTo moves the rect so its origin is at the rounded point, keeping its size; for
		// example (10.6, 3.2) gives left 11 and top 3.
		bounds.offsetTo(Math.round(p.x), Math.round(p.y));
		d.setBounds(bounds);
	}
}
