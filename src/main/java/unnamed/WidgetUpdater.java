/*
 * Sends an update broadcast to the identity widget provider for the given widget ids, so placed
 * widgets redraw with the model just saved.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.gallanor.gs3identity.widget.IdentityWidgetProvider;

final class WidgetUpdater implements Runnable {

	private IdentityFragment fragment;
	private Context context;
	private int[] widgetIds;

	WidgetUpdater(IdentityFragment fragment, Context context, int[] widgetIds) {
		this.fragment  = fragment;
		this.context   = context;
		this.widgetIds = widgetIds;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(this.context, IdentityWidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		// The ids go in EXTRA_APPWIDGET_IDS, the extra an AppWidgetProvider reads for
		// ACTION_APPWIDGET_UPDATE.
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, this.widgetIds);
		this.fragment.getContext().sendBroadcast(intent);
	}
}
