package com.google.android.gms.safetynet;

/**
 * Stand-in for Play Services' HarmfulAppsData (not served here): one potentially harmful app.
 */
public class HarmfulAppsData {

    public final String apkPackageName;
    /** A category code of Verify Apps (1 ransomware ... 21 data collection). */
    public final int apkCategory;

    HarmfulAppsData(String apkPackageName, int apkCategory) {
        this.apkPackageName = apkPackageName;
        this.apkCategory = apkCategory;
    }
}
