package ru.landeno.memoword.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes over an activity, judged from how much of the
 * window's height the visible frame loses.
 */
public class KeyboardUtilsJava implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * A loss of more than this many dp is taken as the keyboard; less is a status or navigation
     * bar.
     */
    private static final float KEYBOARD_MIN_HEIGHT_DP = 200;

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    private final View rootView;
    private final SoftKeyboardToggleListener listener;
    private Boolean wasVisible;

    private KeyboardUtilsJava(Activity activity, SoftKeyboardToggleListener listener) {
        this.rootView = activity.findViewById(android.R.id.content);
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * The listener is called on each change of the keyboard's state, the first layout included.
     */
    public static void addKeyboardToggleListener(Activity activity, SoftKeyboardToggleListener listener) {
        new KeyboardUtilsJava(activity, listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int hiddenHeight = rootView.getRootView().getHeight() - visibleFrame.height();
        float hiddenDp = hiddenHeight / rootView.getResources().getDisplayMetrics().density;
        boolean isVisible = hiddenDp > KEYBOARD_MIN_HEIGHT_DP;
        if (wasVisible == null || wasVisible != isVisible) {
            wasVisible = isVisible;
            listener.onToggleSoftKeyboard(isVisible);
        }
    }
}
