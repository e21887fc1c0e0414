package ru.landeno.memoword.utils;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that runs every scroll for a fixed duration, so a ViewPager page change takes the given
 * time whatever the distance.
 */
public class CustomScroller extends Scroller {

    private final int mDuration;

    public CustomScroller(Context context, int duration) {
        super(context);
        this.mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
