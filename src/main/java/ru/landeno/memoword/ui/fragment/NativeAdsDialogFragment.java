package ru.landeno.memoword.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;

/**
 * Full-screen ad break shown to users of the free-with-ads plan. No ad network is built in, so
 * the dialog only counts down and then lets the user close it.
 */
public class NativeAdsDialogFragment extends MvpAppCompatDialogFragment {

    private static final long COUNTDOWN_MILLIS = 5000;

    @BindView(R.id.close_btn)
    View closeBtn;
    @BindView(R.id.progress_holder)
    View progressHolder;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.parent_layout)
    ViewGroup vgParent;

    private Unbinder unbinder;
    private CountDownTimer countDownTimer;
    private DialogInterface.OnDismissListener onDismissListener;

    public static NativeAdsDialogFragment newInstance() {
        return new NativeAdsDialogFragment();
    }

    /**
     * Called after the dialog is dismissed, whichever way it closes.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // The break cannot be skipped until the countdown ends.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_native_ads, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Nothing is loaded, so the progress area stays hidden.
        progressHolder.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        closeBtn.setOnClickListener(v -> dismiss());
        startCountdown();
        return view;
    }

    private void startCountdown() {
        tvCountdown.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounded up, so the count shows 5, 4, 3, 2, 1.
                tvCountdown.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                tvCountdown.setVisibility(View.GONE);
                closeBtn.setVisibility(View.VISIBLE);
                setCancelable(true);
            }
        }.start();
    }

    @Override
    public void onDestroyView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }
}
