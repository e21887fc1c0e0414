/*
 * A ViewPager that can refuse touch paging entirely, or only for left-to-right drags, and that
 * swaps in a ScrollerCustomDuration so page-change animations can run faster or slower. Both touch
 * entry points pass through the same enabled flag and direction check before ViewPager sees the
 * event. Each constructor installs the custom scroller right after the superclass is built.
 */
package ru.landeno.memoword;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.ScrollerCustomDuration;

public class CustomViewPager extends ViewPager {
    private float initialXValue;//initial X for swipe action
    private boolean isPagingEnabled = true;
    private ScrollerCustomDuration mScroller = null;
    /**
     * Defaults to right, which blocks drags toward the right until setAllowedSwipeDirection sets
     * another value; with any other value every drag passes the check.
     */
    Const.SwipeDirection direction = Const.SwipeDirection.right;

    public CustomViewPager(Context context) {
        super(context);
        postInitViewPager();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The && chain short-circuits, so while paging is disabled isSwipeAllowed never runs and
        // the down position is not recorded; returning false leaves the event unconsumed.
        return this.isPagingEnabled && this.isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return this.isPagingEnabled && this.isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    public void setPagingEnabled(boolean enabled) {
        this.isPagingEnabled = enabled;
    }

    public boolean isPagingEnabled() {
        return this.isPagingEnabled;
    }

    //Checks whether the swipe matches the allowed direction
    private boolean isSwipeAllowed(MotionEvent event) {
        // The down event stores the start X that later move events measure against; for example,
        // down at x=100 then a move to x=130 gives diffX=30, which is refused while direction is
        // right.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            this.initialXValue = event.getX();
            return true;
        }

        if (event.getAction()==MotionEvent.ACTION_MOVE) {
            try {
                //The part of code that controls the allowed swipe direction
                float diffX = event.getX() - this.initialXValue;
                if (diffX > 0 && direction==Const.SwipeDirection.right)
                {
                    Log.d("swiping", "swipe from left to right");
                    // swipe from left to right detected
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    public void setAllowedSwipeDirection(Const.SwipeDirection direction) {
        this.direction = direction;
    }

    // Replaces the pager's scroller via reflection to allow a custom scroll duration
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            // Overwrites ViewPager's private scroller field and reuses its static interpolator, so
            // only the duration changes; if a field lookup or write throws, the exception is
            // dropped, the pager keeps its own scroller and mScroller may stay null.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

             mScroller = new
                    ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }

    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScroller.setScrollDurationFactor(scrollFactor);
    }
}
