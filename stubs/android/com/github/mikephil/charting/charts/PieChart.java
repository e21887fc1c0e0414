/*
 * Replacement for an outside library (MPAndroidChart, com.github.mikephil.charting) that can't be
 * had here. It holds only the members this project uses.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * A pie: each slice takes a share of the circle in proportion to its value, starting at the right
 * and going clockwise. A hole (a percentage of the radius, in the hole colour) makes it a ring; a
 * transparent circle wider than the hole shades the inner edge of the ring. The description is
 * written in the bottom right corner and the legend along the bottom while they are enabled.
 * Rotation by touch is not offered, so the rotation setting is only kept.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private boolean rotationEnabled = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private int holeColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * In percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    public void setHoleColor(int color) {
        holeColor = color;
        invalidate();
    }

    /**
     * In percent of the pie's radius; at or below the hole radius nothing shows.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        float bottom = getHeight() - getPaddingBottom() - (legend.isEnabled() ? textSize * 1.5f : 0);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = bottom - getPaddingTop();
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        PieDataSet dataSet = data.getDataSet();
        float sum = data.getYValueSum();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        if (sum > 0) {
            float angle = 0;
            for (int i = 0; i < dataSet.getEntries().size(); i++) {
                float sweep = 360f * dataSet.getEntries().get(i).getValue() / sum;
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            if (dataSet.isDrawValuesEnabled()) {
                angle = 0;
                float textRadius = radius * (holeRadius > 0 ? (100f + holeRadius) / 200f : 0.6f);
                paint.setColor(Color.WHITE);
                for (int i = 0; i < dataSet.getEntries().size(); i++) {
                    float value = dataSet.getEntries().get(i).getValue();
                    double middle = Math.toRadians(angle + 180f * value / sum);
                    canvas.drawText(formatValue(value), cx + textRadius * (float) Math.cos(middle),
                            cy + textRadius * (float) Math.sin(middle) + textSize / 3f, paint);
                    angle += 360f * value / sum;
                }
            }
        }
        if (transparentCircleRadius > holeRadius) {
            paint.setColor(holeColor);
            paint.setAlpha(100);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        if (holeRadius > 0) {
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }
        paint.setColor(Color.DKGRAY);
        if (description.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), bottom, paint);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, dataSet, textSize);
        }
    }

    /**
     * A colour square and the value of each slice, in a row along the bottom.
     */
    private void drawLegend(Canvas canvas, PieDataSet dataSet, float textSize) {
        float x = getPaddingLeft();
        float y = getHeight() - getPaddingBottom() - textSize / 4f;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < dataSet.getEntries().size(); i++) {
            paint.setColor(dataSet.getColor(i));
            canvas.drawRect(x, y - textSize * 0.8f, x + textSize * 0.8f, y, paint);
            x += textSize * 1.2f;
            String text = formatValue(dataSet.getEntries().get(i).getValue());
            paint.setColor(Color.DKGRAY);
            canvas.drawText(text, x, y, paint);
            x += paint.measureText(text) + textSize;
        }
    }

    private static String formatValue(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
