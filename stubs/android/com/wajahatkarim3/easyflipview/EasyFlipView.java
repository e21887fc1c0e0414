/*
 * Replacement for an outside library (com.wajahatkarim3.easyflipview, EasyFlipView) that can't be
 * had here. It holds only the members this project uses.
 */
package com.wajahatkarim3.easyflipview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A card with two sides: its first child is the back, its second the front. The front shows at
 * first; flipTheView turns the card (around its vertical axis when animated) so the other side
 * shows, then tells the OnFlipAnimationListener which side is up. With flip-once enabled the card
 * turns only once.
 */
public class EasyFlipView extends FrameLayout {

    private static final int FLIP_DURATION = 500;

    public enum FlipState {
        FRONT_SIDE, BACK_SIDE
    }

    public interface OnFlipAnimationListener {
        void onViewFlipCompleted(EasyFlipView easyFlipView, FlipState newCurrentSide);
    }

    private FlipState flipState = FlipState.FRONT_SIDE;
    private boolean flipOnceEnabled;
    private boolean flipped;
    private ValueAnimator animator;
    private OnFlipAnimationListener onFlipListener;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A far camera keeps the turning side from looming over the screen.
        float cameraDistance = 8000 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setCameraDistance(cameraDistance);
        }
        showSide();
    }

    public FlipState getCurrentFlipState() {
        return flipState;
    }

    public boolean isFrontSide() {
        return flipState == FlipState.FRONT_SIDE;
    }

    public boolean isBackSide() {
        return flipState == FlipState.BACK_SIDE;
    }

    public int getFlipDuration() {
        return FLIP_DURATION;
    }

    public void setFlipOnceEnabled(boolean flipOnceEnabled) {
        this.flipOnceEnabled = flipOnceEnabled;
    }

    public void setOnFlipListener(OnFlipAnimationListener onFlipListener) {
        this.onFlipListener = onFlipListener;
    }

    public void flipTheView() {
        flipTheView(true);
    }

    /**
     * Turns to the other side. The new side counts as current at once; a flip asked for while one
     * is running finishes that one first.
     */
    public void flipTheView(boolean withAnimation) {
        if (getChildCount() < 2 || (flipOnceEnabled && flipped)) {
            return;
        }
        if (animator != null) {
            animator.end();
        }
        flipped = true;
        flipState = isFrontSide() ? FlipState.BACK_SIDE : FlipState.FRONT_SIDE;
        if (!withAnimation) {
            showSide();
            notifyFlipped();
            return;
        }
        // First half: the old side turns edge-on; then the new side turns in from the other edge.
        ValueAnimator flip = ValueAnimator.ofFloat(0f, 180f);
        flip.setDuration(FLIP_DURATION);
        flip.addUpdateListener(a -> {
            float angle = (float) a.getAnimatedValue();
            if (angle < 90f) {
                oldSide().setRotationY(angle);
            } else {
                if (oldSide().getVisibility() == View.VISIBLE) {
                    oldSide().setRotationY(0f);
                    showSide();
                }
                newSide().setRotationY(angle - 180f);
            }
        });
        flip.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                oldSide().setRotationY(0f);
                newSide().setRotationY(0f);
                showSide();
                notifyFlipped();
            }
        });
        animator = flip;
        flip.start();
    }

    private View newSide() {
        return getChildAt(isFrontSide() ? 1 : 0);
    }

    private View oldSide() {
        return getChildAt(isFrontSide() ? 0 : 1);
    }

    private void showSide() {
        if (getChildCount() < 2) {
            return;
        }
        newSide().setVisibility(View.VISIBLE);
        oldSide().setVisibility(View.INVISIBLE);
    }

    private void notifyFlipped() {
        if (onFlipListener != null) {
            onFlipListener.onViewFlipCompleted(this, flipState);
        }
    }
}
