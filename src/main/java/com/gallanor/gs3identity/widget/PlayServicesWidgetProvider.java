package com.gallanor.gs3identity.widget;

/**
 * Home-screen widget showing the Play Services version and state.
 */
public class PlayServicesWidgetProvider extends InfoWidgetProvider {
}
