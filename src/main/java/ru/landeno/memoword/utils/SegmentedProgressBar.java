/*
 * Draws a fixed number of equal segments across the padded width. setEnabledDivisions replaces the
 * set of filled indexes and asks for a redraw, and onDraw picks each segment's paint by whether
 * its index is in that set.
 */
package ru.landeno.memoword.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar split into equal segments with gaps between them; the segments whose indexes are enabled
 * are filled, the others are drawn pale.
 */
public class SegmentedProgressBar extends View {

    /**
     * Four segments leave three gaps between them.
     */
    private static final int DIVISIONS = 4;

    private final Paint enabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint disabledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> enabledDivisions = new ArrayList<>();

    public SegmentedProgressBar(Context context) {
        super(context);
        init();
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The colours are fixed here; no layout attribute changes them.
        enabledPaint.setColor(Color.rgb(56, 103, 123));
        disabledPaint.setColor(Color.rgb(200, 214, 220));
    }

    /**
     * Fills the segments at the given indexes; indexes outside the bar are ignored.
     */
    public void setEnabledDivisions(ArrayList<Integer> divisions) {
        // The indexes are copied, so later changes to the caller's list reach the bar only through
        // another call. Duplicates do no harm, since only membership is checked.
        enabledDivisions.clear();
        enabledDivisions.addAll(divisions);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float gap = DimensUtils.dpToPx(getResources(), 4);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: a 400 px inner width with a 12 px gap gives (400 - 36) / 4 = 91 px per segment.
        float segmentWidth = (width - gap * (DIVISIONS - 1)) / DIVISIONS;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (int i = 0; i < DIVISIONS; i++) {
            // Segment i starts after i segments and i gaps: with the numbers above, i = 2 starts 2
            // * 103 = 206 px past the left padding.
            float left = getPaddingLeft() + i * (segmentWidth + gap);
            canvas.drawRect(left, top, left + segmentWidth, bottom,
                    enabledDivisions.contains(i) ? enabledPaint : disabledPaint);
        }
    }
}
