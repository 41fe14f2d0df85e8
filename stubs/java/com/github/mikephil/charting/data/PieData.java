package com.github.mikephil.charting.data;

import android.graphics.Typeface;

/**
 * Stand-in for MPAndroidChart (not served by a registry here): a data set and how its values
 * are written on the slices.
 */
public class PieData {
    private final PieDataSet dataSet;
    public Typeface valueTypeface;
    public int valueTextColor = 0xFF000000;
    public float valueTextSize = 13f;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTypeface(Typeface typeface) {
        valueTypeface = typeface;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
