/*
 * Shared base for the app's fragments. It adds a hook that runs once after the view's first layout
 * pass and a short success-arrow dialog that closes itself. It also hides the keyboard, sets an
 * IME Done action, and gives scale values built from a cached display figure plus the scale of
 * viewPager. This class never assigns viewPager, so subclasses must set it.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.OwnShowListener;

public class BaseFragment extends BaseSupportFragment {

    /**
     * -1 means not yet computed; getDisplayWidth fills it on the first call and returns the stored
     * value after that.
     */
    private int displayWidth = -1;
    protected CustomViewPager viewPager;

    public void showPathArrow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog alertDialog = builder.create();
        // The transparent window background leaves only the inflated arrow layout visible, without
        // the dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.arrow_success, null);
        alertDialog.setView(dialogLayout);

        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));
        final ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.imageView);


        alertDialog.show();

        ((Animatable) imageView.getDrawable()).start();

        // Only onFinish does any work, closing the dialog about 1000 ms after it appeared.
        new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {


            }

            @Override
            public void onFinish() {

                alertDialog.dismiss();

            }
        }.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes onViewShownToUser run once per created
                    // view rather than on every later layout pass.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    onViewShownToUser();
                }
            });
        }
    }

    /**
     * Empty hook for subclasses, called after the first global layout, once the view has been
     * measured.
     */
    protected void onViewShownToUser() {}

    protected void hideKeyboard(EditText editText) {
        getView();
        if (editText != null) {

            try {
                // Exceptions here, such as a null context, are caught and printed so the caller
                // carries on.
                InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMultilineTextDone(EditText editText) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    protected int getDisplayWidth() {
        if (displayWidth == -1) {
            final ViewConfiguration configuration = ViewConfiguration.get(getContext());
            final DisplayMetrics metrics = getResources().getDisplayMetrics();

            // The product of density and scaled paging touch slop; e.g. densityDpi 320 and slop 48
            // give 15360, stored for later calls.
            displayWidth = metrics.densityDpi * configuration.getScaledPagingTouchSlop();
        }

        return displayWidth;
    }

    public float getScaleX() {
        try {
            // Continuing the example, 15360 / 160 = 96, plus a pager scale of 1 gives 97; a null
            // viewPager throws inside the try and yields 0.
            return (((float) getDisplayWidth()) / 160f) + viewPager.getScaleX();
        } catch (Exception e) {
            return 0;
        }
    }

    public float getScaleY() {
        try {
            return (((float) getDisplayWidth()) / 160f) + viewPager.getScaleY();
        } catch (Exception e) {
            return 0;
        }
    }

    public void onSyncComplete() {}
}
