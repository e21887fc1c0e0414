/*
 * Shows a message in a dialog that back presses, outside touches and cancelling cannot close until
 * a countdown ends. newInstance stores the message in the fragment arguments. onCreateView binds
 * the views, disables both buttons and hides the close icon. onViewCreated then sets the message
 * text and starts the countdown, whose completion enables the buttons. Both buttons go through
 * doDismiss, which closes the dialog and then notifies an optional listener. The countdown
 * subscription is kept in compositeDisposable and cleared when the view is destroyed.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;

/**
 * Important dialog window which contains special informational message.
 * User can click on OK button only when timeout ends which is <code>SHOW_TIME_SEC</code>
 */
public class ImportantInfoDialogFragment extends MvpAppCompatDialogFragment {

    /**
     * Number of countdown ticks; with 8 the countdown text runs from 7 down to 0.
     */
    private static final int SHOW_TIME_SEC = 8;
    /**
     * Bundle key for the message; keeping it in the arguments lets the framework restore the
     * message when the fragment is recreated.
     */
    private static final String MESSAGE_ARG = "messageArg";

    @BindView(R.id.ok_btn)
    View okBtn;
    @BindView(R.id.progress_bar)
    View progressBar;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.close_btn)
    ImageView closeBtn;

    /**
     * Kept only as a field, not in the arguments, so it is null after recreation and doDismiss
     * then skips the callback.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    public static ImportantInfoDialogFragment newInstance(String message) {
        Bundle arg = new Bundle();
        arg.putString(MESSAGE_ARG, message);

        ImportantInfoDialogFragment fragment = new ImportantInfoDialogFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called in onCreate, before onCreateDialog runs, because the dialog built there
        // reads the theme through getTheme().
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getTheme() returns the transparent style set in onCreate; with back ignored and
        // cancelling disabled in onCreateView, the two buttons are the only way to close the
        // dialog.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Do nothing on Back pressed button.
            }
        };
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_important_info, container, false);
        ButterKnife.bind(this, view);

        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        // INVISIBLE rather than GONE keeps the icon's space in the layout, so nothing moves when
        // it appears at the end of the countdown.
        closeBtn.setVisibility(View.INVISIBLE);
        closeBtn.setEnabled(false);
        closeBtn.setOnClickListener(v -> doDismiss());

        okBtn.setEnabled(false);
        okBtn.setOnClickListener(v -> doDismiss());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without the message argument, no text is set and no countdown starts, so the buttons
        // stay disabled.
        if (getArguments() != null && getArguments().containsKey(MESSAGE_ARG)) {
            String message = getArguments().getString(MESSAGE_ARG);

            tvDescription.setText(message);
            tvDescription.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.text_link));
            // Only web URLs become links, so email addresses and phone numbers in the message stay
            // plain text.
            Linkify.addLinks(tvDescription, Linkify.WEB_URLS);

            // Display the count down
            displayCountDown();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposing the countdown here stops its callbacks from touching view fields after the
        // views are gone; clear() rather than dispose() keeps the container usable if a new view
        // is created later.
        compositeDisposable.clear();
        super.onDestroyView();
    }

    /**
     * Display count down on view
     */
    private void displayCountDown() {
        // intervalRange(0, 8, 0, 1, SECONDS) emits 0 at once and then one value per second up to
        // 7; the text shows 8 - n - 1, which is 7, 6, … 0, and completion follows the last tick
        // about seven seconds after the start. observeOn puts every callback on the main thread,
        // where views can be changed.
        compositeDisposable.add(
                Observable.intervalRange(0, SHOW_TIME_SEC, 0, 1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> tvCountdown.setText(String.valueOf(SHOW_TIME_SEC - aLong - 1)), e -> {
                        }, () -> {
                            // Runs only on normal completion; the error handler is empty, so a
                            // failed countdown does not reach this code.
                            progressBar.setVisibility(View.INVISIBLE);

                            // Enable confirm button
                            okBtn.setEnabled(true);

                            closeBtn.setVisibility(View.VISIBLE);
                            closeBtn.setEnabled(true);

                            tvCountdown.setVisibility(View.GONE);
                        }));
    }

    /**
     * Dismiss dialog window
     */
    private void doDismiss() {
        // dismissAllowingStateLoss avoids the exception that dismiss() throws after the host's
        // state has been saved; any Throwable from the listener is then swallowed.
        dismissAllowingStateLoss();
        if (onDismissListener != null) {
            try {
                onDismissListener.onDismiss(getDialog());
            } catch (Throwable e) {
                // Just ignore.
            }
        }
    }


    /**
     * Initialised when the fragment is constructed, even though it is declared last, so it exists
     * before onViewCreated starts the countdown.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
}
