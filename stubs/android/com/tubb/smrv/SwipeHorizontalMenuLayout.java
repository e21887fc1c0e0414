/*
 * Replacement for an outside library (com.tubb.smrv, SwipeMenu) that can't be had here. It holds
 * only the members this project uses.
 */
package com.tubb.smrv;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontal swipe menu: begin menu on the left, end menu on the right (see SwipeMenuLayout).
 */
public class SwipeHorizontalMenuLayout extends SwipeMenuLayout {

    public SwipeHorizontalMenuLayout(Context context) {
        super(context);
    }

    public SwipeHorizontalMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
