/*
 * Exposes a View's bottom-right corner as a PointF property: set rounds the point and moves only
 * the right and bottom edges, keeping left and top, while get returns null.
 */
package android.support.transition;

import android.graphics.PointF;
import android.util.Property;
import android.view.View;

final class BottomRightOnlyProperty extends Property<View, PointF>
{
	BottomRightOnlyProperty(Class<PointF> type, String name)
	{
		super(type, name);
	}

	@Override
	public PointF get(final View object)
	{
		return null;
	}

	@Override
	public void set(final View object, final PointF value)
	{
		ViewUtils.setLeftTopRightBottom(object, object.getLeft(), object.getTop(), Math.round(value.x), Math.round(value.y));
	}
}
