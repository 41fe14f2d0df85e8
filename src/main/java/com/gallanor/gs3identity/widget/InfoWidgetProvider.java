package com.gallanor.gs3identity.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.ShellUtils;

/**
 * The three home-screen widgets: each of a provider's widgets is drawn by ShellUtils.updateWidget,
 * which picks what to show from the provider's class.
 */
abstract class InfoWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        for (int id : widgetIds) {
            ShellUtils.updateWidget(context, getClass(), manager, id);
        }
    }
}
