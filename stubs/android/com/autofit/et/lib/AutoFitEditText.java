/*
 * Replacement for an outside library (com.autofit.et.lib, AutoFitEditText) that can't be had
 * here. It holds only the members this project uses.
 */
package com.autofit.et.lib;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText that shrinks its text, down to the minimum size, until the text fits its box; the
 * size given by setTextSize is the largest it uses. With the size cache enabled, the size found for
 * a text length is reused for that length.
 */
public class AutoFitEditText extends EditText {

    private boolean initialized;
    private float maxTextSize;
    private float minTextSize;
    private boolean enableSizeCache = true;
    private final SparseArray<Float> sizeCache = new SparseArray<>();
    private final TextPaint testPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    public AutoFitEditText(Context context) {
        super(context);
        init();
    }

    public AutoFitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        initialized = true;
    }

    public void setEnableSizeCache(boolean enable) {
        enableSizeCache = enable;
        sizeCache.clear();
        refit();
    }

    /**
     * In pixels.
     */
    public void setMinTextSize(Float minTextSize) {
        this.minTextSize = minTextSize;
        sizeCache.clear();
        refit();
    }

    @Override
    public void setTextSize(int unit, float size) {
        if (!initialized) {
            super.setTextSize(unit, size);
            return;
        }
        maxTextSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        sizeCache.clear();
        refit();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if (initialized) {
            sizeCache.clear();
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (initialized) {
            refit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            sizeCache.clear();
            refit();
        }
    }

    private void refit() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        if (width <= 0 || height <= 0) {
            // Not laid out yet: use the largest size until there is a box to fit.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
            return;
        }
        CharSequence text = getText() == null ? "" : getText();
        Float cached = enableSizeCache ? sizeCache.get(text.length()) : null;
        float size = cached != null ? cached : fittingSize(text, width, height);
        if (enableSizeCache) {
            sizeCache.put(text.length(), size);
        }
        if (size != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * The largest size from maxTextSize down to minTextSize, in steps of one pixel, at which the
     * text fits the box.
     */
    private float fittingSize(CharSequence text, int width, int height) {
        testPaint.set(getPaint());
        float size = maxTextSize;
        while (size > minTextSize && !fits(text, size, width, height)) {
            size -= 1;
        }
        return Math.max(size, minTextSize);
    }

    private boolean fits(CharSequence text, float size, int width, int height) {
        testPaint.setTextSize(size);
        if (getMaxLines() == 1) {
            return testPaint.measureText(text, 0, text.length()) <= width;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), testPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
        int maxLines = getMaxLines();
        return layout.getHeight() <= height && (maxLines <= 0 || layout.getLineCount() <= maxLines);
    }
}
