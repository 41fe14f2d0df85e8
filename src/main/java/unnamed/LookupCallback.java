/*
 * Receives progress text and the final device list from the lookup, updating the progress dialog
 * and then the identity fragment. The list is stored in the activity's static itemList before
 * showResults, which reads it from there.
 */
package unnamed;

import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.os.Handler;
import android.view.View;

import com.gallanor.gs3identity.AndroIDentiyMainActivity;
import com.gallanor.gs3identity.widget.IdentityWidgetProvider;

import java.util.List;

final class LookupCallback implements TextOutput {

	private IdentityFragment fragment;
	private ProgressDialog dialog;

	LookupCallback(IdentityFragment fragment, ProgressDialog dialog) {
		this.fragment = fragment;
		this.dialog   = dialog;
	}

	@Override
	public final void showText(String text) {
		this.dialog.setMessage(text);
	}

	@Override
	public final void showItems(List<DeviceInfo> itemList) {
		this.dialog.dismiss();
		AndroIDentiyMainActivity.itemList = itemList;
		this.fragment.showResults();
		this.fragment.historyView.setVisibility(View.VISIBLE);
		this.fragment.showWarning();
		// Only a non-empty result saves the first match as the device model and refreshes widgets;
		// an empty list leaves the settings as they were.
		if (itemList.size() > 0) {
			AppSettings.setDeviceModel(itemList.get(0).toString());
    		AppSettings.save();
			// Refresh any home screen widgets with the new model
			AppWidgetManager widgetMan = AppWidgetManager.getInstance(this.fragment.getActivity().getApplication());
			int[] widgetIds = widgetMan.getAppWidgetIds(new ComponentName(this.fragment.getActivity().getApplication(), IdentityWidgetProvider.class));
			// The update broadcast is sent 1000 ms later through WidgetUpdater, and only when at
			// least one widget is placed.
			if(widgetIds != null && widgetIds.length > 0)
				new Handler().postDelayed(new WidgetUpdater(this.fragment, this.fragment.getContext(), widgetIds), 1000);
		}
	}
}
