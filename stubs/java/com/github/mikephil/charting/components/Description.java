package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart (not served by a registry here): the text drawn in the chart's
 * lower right corner.
 */
public class Description {
    public String text = "";
    public Typeface typeface;
    public float textSize = 8f;

    public void setText(String text) {
        this.text = text;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
