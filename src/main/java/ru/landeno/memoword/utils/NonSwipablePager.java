/*
 * Gates the ViewPager's own touch handling behind one flag, which starts as true and is switched
 * by setPagingEnabled.
 */
package ru.landeno.memoword.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off; pages set from code still change.
 */
public class NonSwipablePager extends ViewPager {

    private boolean isPagingEnabled = true;

    public NonSwipablePager(Context context) {
        super(context);
    }

    public NonSwipablePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When off, the event is not consumed and super is never called, so no drag starts.
        return isPagingEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the page's children, so taps inside pages still
        // work.
        return isPagingEnabled && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }
}
