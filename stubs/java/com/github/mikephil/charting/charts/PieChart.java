/*
 * Draws a pie on each onDraw from stored fields: slice sectors from the data set starting at
 * rotationAngle, then the translucent ring and hole over them, then the centre text wrapped to 1.6
 * times the hole radius, then the description at the lower right; setters only store values and
 * trigger no redraw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Stand-in for MPAndroidChart's PieChart (not served by a registry here): draws the slices of
 * its data clockwise from the rotation angle, with the hole, the translucent ring, the centre
 * text, the values and labels on the slices and the description. No touch, animation or legend.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private float rotationAngle = 270f, holeRadius = 50f, transparentCircleRadius = 55f;
    private int holeColor = 0xFFFFFFFF, transparentCircleColor = 0xFFFFFFFF, transparentCircleAlpha = 100;
    private boolean drawHole = true, drawCenterText = true;
    private CharSequence centerText = "";
    private int entryLabelColor = 0xFFFFFFFF;
    private Typeface entryLabelTypeface;
    private float entryLabelTextSize = 10f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        // no touch rotation in this stand-in
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        // no highlighting in this stand-in
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setDrawHoleEnabled(boolean draw) {
        drawHole = draw;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        entryLabelTypeface = typeface;
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Unlike MPAndroidChart, which draws only its no-data message when data is null, this stub
        // still draws the hole, centre text and description without slices.
        if (data != null) drawSlices(canvas, data.getDataSet(), cx, cy, radius);
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setColor(0xFF000000);
            textPaint.setTextSize(sp(12f));
            int width = (int) (radius * holeRadius / 100f * 1.6f);
            StaticLayout layout = new StaticLayout(centerText, textPaint, Math.max(width, 1),
                    Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        if (description.text.length() > 0) {
            textPaint.setTypeface(description.typeface);
            textPaint.setTextSize(sp(description.textSize));
            textPaint.setColor(0xFF000000);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.text, getWidth() - 4f, getHeight() - 4f, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
    }

    private void drawSlices(Canvas canvas, PieDataSet set, float cx, float cy, float radius) {
        float total = 0f;
        for (PieEntry entry : set.getEntries()) total += entry.getValue();
        if (total <= 0f) return;
        float start = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            float sweep = 360f * entry.getValue() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2f);
            float textRadius = radius * (1f + holeRadius / 100f) / 2f;
            float x = cx + (float) Math.cos(middle) * textRadius, y = cy + (float) Math.sin(middle) * textRadius;
            textPaint.setTypeface(data.valueTypeface);
            textPaint.setColor(data.valueTextColor);
            textPaint.setTextSize(sp(data.valueTextSize));
            // MPAndroidChart writes each value through the data set's value formatter, which may
            // keep decimals; this stub always rounds, so 12.6 shows as 13.
            canvas.drawText(String.valueOf(Math.round(entry.getValue())), x, y, textPaint);
            textPaint.setTypeface(entryLabelTypeface);
            textPaint.setColor(entryLabelColor);
            textPaint.setTextSize(sp(entryLabelTextSize));
            canvas.drawText(entry.getLabel(), x, y + sp(entryLabelTextSize) * 1.3f, textPaint);
            start += sweep;
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
}
