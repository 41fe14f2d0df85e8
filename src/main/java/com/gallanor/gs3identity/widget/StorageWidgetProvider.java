package com.gallanor.gs3identity.widget;

/**
 * Home-screen widget showing free and total storage and RAM.
 */
public class StorageWidgetProvider extends InfoWidgetProvider {
}
