/*
 * Replacement for an outside library (com.tubb.smrv, SwipeMenu) that can't be had here. It holds
 * only the members this project uses.
 */
package com.tubb.smrv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tubb.smrv.listener.SwipeSwitchListener;

import ru.landeno.memoword.R;

/**
 * A row whose content (child smContentView) slides sideways to uncover a menu: the begin menu
 * (child smMenuViewLeft) on the left, the end menu (child smMenuViewRight) on the right. A menu
 * opens and closes by code or by a horizontal drag, which settles open past half the menu's width;
 * a tap on the content of an open row closes it. The listener hears when a menu is fully open or
 * closed.
 */
public class SwipeMenuLayout extends FrameLayout {

    private static final int CLOSED = 0;
    private static final int BEGIN_OPEN = 1;
    private static final int END_OPEN = 2;
    private static final long DURATION = 250;

    private View contentView;
    private View beginMenu;
    private View endMenu;
    private SwipeSwitchListener swipeListener;
    private boolean swipeEnable = true;
    private int state = CLOSED;
    private ValueAnimator animator;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.smContentView);
        beginMenu = findViewById(R.id.smMenuViewLeft);
        endMenu = findViewById(R.id.smMenuViewRight);
    }

    public void setSwipeListener(SwipeSwitchListener swipeSwitchListener) {
        swipeListener = swipeSwitchListener;
    }

    /**
     * Turns dragging on or off; code can still open and close the menus.
     */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    public void smoothOpenBeginMenu() {
        settle(BEGIN_OPEN);
    }

    public void smoothOpenEndMenu() {
        settle(END_OPEN);
    }

    public void smoothCloseMenu() {
        settle(CLOSED);
    }

    public void smoothCloseEndMenu() {
        if (state == END_OPEN || getScrollX() > 0) {
            settle(CLOSED);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menus lie just outside the content, uncovered by scrolling.
        int contentLeft = contentView != null ? contentView.getLeft() : getPaddingLeft();
        int contentRight = contentView != null ? contentView.getRight() : getWidth() - getPaddingRight();
        if (beginMenu != null) {
            beginMenu.layout(contentLeft - beginMenu.getMeasuredWidth(), beginMenu.getTop(), contentLeft, beginMenu.getBottom());
        }
        if (endMenu != null) {
            endMenu.layout(contentRight, endMenu.getTop(), contentRight + endMenu.getMeasuredWidth(), endMenu.getBottom());
        }
        if (!dragging && animator == null) {
            scrollTo(targetScrollX(state), 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // A tap on the content of an open row closes it instead of reaching the content.
                return getScrollX() != 0 && isOnContent(ev);
            case MotionEvent.ACTION_MOVE:
                return startDragIfHorizontal(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfHorizontal(ev)) {
                    scrollTo(clamp(downScrollX - Math.round(ev.getX() - downX)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int scrollX = getScrollX();
                    if (scrollX < 0 && -scrollX > menuWidth(beginMenu) / 2) {
                        settle(BEGIN_OPEN);
                    } else if (scrollX > 0 && scrollX > menuWidth(endMenu) / 2) {
                        settle(END_OPEN);
                    } else {
                        settle(CLOSED);
                    }
                } else if (getScrollX() != 0) {
                    settle(CLOSED);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        downScrollX = getScrollX();
        dragging = false;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (swipeEnable && dx > touchSlop && dx > dy) {
            dragging = true;
            if (animator != null) {
                animator.cancel();
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private boolean isOnContent(MotionEvent ev) {
        if (contentView == null) {
            return false;
        }
        float x = ev.getX() + getScrollX();
        return x >= contentView.getLeft() && x < contentView.getRight();
    }

    private int clamp(int scrollX) {
        return Math.max(-menuWidth(beginMenu), Math.min(menuWidth(endMenu), scrollX));
    }

    private static int menuWidth(View menu) {
        return menu == null || menu.getVisibility() == View.GONE ? 0 : menu.getWidth();
    }

    private int targetScrollX(int targetState) {
        if (targetState == BEGIN_OPEN) {
            return -menuWidth(beginMenu);
        }
        if (targetState == END_OPEN) {
            return menuWidth(endMenu);
        }
        return 0;
    }

    /**
     * Slides to the state's position, then reports the change. Before the first layout the menus
     * have no width yet, so the slide waits for it.
     */
    private void settle(int targetState) {
        if (!isLaidOut()) {
            post(() -> settle(targetState));
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        int target = targetScrollX(targetState);
        ValueAnimator slide = ValueAnimator.ofInt(getScrollX(), target);
        slide.setDuration(DURATION);
        slide.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        slide.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!canceled) {
                    changeState(target == 0 ? CLOSED : targetState);
                }
            }
        });
        animator = slide;
        slide.start();
    }

    private void changeState(int newState) {
        int oldState = state;
        state = newState;
        if (swipeListener == null || oldState == newState) {
            return;
        }
        if (oldState == BEGIN_OPEN) {
            swipeListener.beginMenuClosed(this);
        } else if (oldState == END_OPEN) {
            swipeListener.endMenuClosed(this);
        }
        if (newState == BEGIN_OPEN) {
            swipeListener.beginMenuOpened(this);
        } else if (newState == END_OPEN) {
            swipeListener.endMenuOpened(this);
        }
    }
}
