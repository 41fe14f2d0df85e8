package com.gallanor.gs3identity.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The identity home-screen widget. The lookup only needs its class to find and refresh the widget
 * ids; the widget itself (layout, drawing, manifest entry) belongs to the settings area.
 */
public class IdentityWidgetProvider extends AppWidgetProvider {
}
