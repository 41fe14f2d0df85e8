package com.gallanor.gs3identity.widget;

/**
 * Home-screen widget showing the device's model name.
 */
public class IdentityWidgetProvider extends InfoWidgetProvider {
}
