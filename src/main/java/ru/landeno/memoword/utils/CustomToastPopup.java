package ru.landeno.memoword.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A toast-like message shown in a popup at the bottom of the activity for a given time, which
 * unlike a Toast can stay for any number of milliseconds.
 */
public class CustomToastPopup {

    private final Activity activity;

    public CustomToastPopup(Activity activity) {
        this.activity = activity;
    }

    public void show(String message, long durationMs) {
        if (activity.isFinishing()) return;
        int padding = (int) DimensUtils.dpToPx(activity.getResources(), 12);
        TextView textView = new TextView(activity);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(Color.argb(230, 50, 50, 50));

        PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        // The decor view may not be attached yet right after the activity starts, so the popup is
        // posted to it.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.post(() -> {
            if (activity.isFinishing()) return;
            popup.showAtLocation(root, Gravity.BOTTOM, 0, padding * 4);
            View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (popup.isShowing()) popup.dismiss();
                }
            };
            root.addOnAttachStateChangeListener(detachListener);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                root.removeOnAttachStateChangeListener(detachListener);
                if (popup.isShowing()) popup.dismiss();
            }, durationMs);
        });
    }
}
