/*
 * Shows an offer dialog that pushes the user toward a subscription. It inflates the layout, fills
 * the editable subtitle from an HTML string, sizes the root panel to the screen and hides the skip
 * button for eight seconds. Skipping closes the dialog, and depending on a "pop_up_origin"
 * argument it may also reset RememberFragment.LastModeType and go back. The subscriptions button
 * opens a ChangeSubscriptionDialog on top of this one. Every dismissal resets the
 * limitDialogShowing flags of the two hearing fragments.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.helpers.listeners.OpenNewFragmentInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.GuessHearingFragment;
import ru.landeno.memoword.ui.fragment.LearnHearingFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.DimensUtils;

public class SubscriptionOfferDialogFragment extends MvpAppCompatDialogFragment {

    public static final String TAG = "SubscriptionOfferDialogFragment";
    public static final String TRANSLATE_KEY = "is_translate_limit";
    public static final String SETS_LIMIT_KEY = "is_sets_limit";
    @BindView(R.id.parent_layout)
    ViewGroup vgParent;
    @BindView(R.id.second_text)
    EditText tvInfo;
    @BindView(R.id.attention_icon)
    ImageView ivAttention;
    @BindView(R.id.apply_btn)
    View cancelBtn;
    @BindView(R.id.top_border)
    View topBorder;

    private OpenNewFragmentInterface openNewFragmentInterface;


    /**
     * The arguments start as an empty Bundle, so unless a caller adds "pop_up_origin" later,
     * onSkipClicked only dismisses.
     */
    public static SubscriptionOfferDialogFragment newInstance() {
        final Bundle args = new Bundle();
        final SubscriptionOfferDialogFragment fragment = new SubscriptionOfferDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.limited_subscription_dialog, container, false);
        // ADJUST_RESIZE lets the window shrink when the keyboard opens for the editable subtitle
        // instead of covering it.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this, view);
        tvInfo.setText(Html.fromHtml(getString(R.string.subcription_offer_subtitle)));
        startTimerForBtn();
        resizeDialog();
        return view;
    }

    private void startTimerForBtn() {
        cancelBtn.setVisibility(View.INVISIBLE);
        // The interval equals the whole duration, so the only effect is that onFinish shows the
        // skip button after 8000 ms.
        new CountDownTimer(8000, 8000){

            public void onTick(long millisUntilFinished) {
            }


            public void onFinish() {
                cancelBtn.setVisibility(View.VISIBLE);
            }
        }.start();

    }

    /**
     * On larger screens the root panel is capped at 480 dp wide and 850 dp tall; on smaller ones
     * it fills the window. For example, a screen 600 dp wide and 700 dp tall gets 480 dp converted
     * to pixels for the width and MATCH_PARENT for the height.
     */
    private void resizeDialog() {
        final Configuration configuration = getContext().getResources().getConfiguration();
        int width;
        if (configuration.screenWidthDp > 480) {
            width = (int)DimensUtils.dpToPx(getContext().getResources(), 480);
        } else {
            width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        int height;
        if (configuration.screenHeightDp > 850) {
            height = (int)DimensUtils.dpToPx(getContext().getResources(), 850);
        } else {
            height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // The cast requires vgParent's parent in the layout to be a RelativeLayout; any other
        // parent throws ClassCastException here.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)vgParent.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        vgParent.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.apply_btn)
    public void onSkipClicked() {
        if (getArguments() == null) {
            dismiss();
            return;
        }

        // A value of -1 stands for no origin. With no arguments or no origin, the dialog just
        // closes.
        final int popUpOrigin = getArguments().getInt("pop_up_origin", -1);
        if(popUpOrigin==-1) {
            dismiss();
            return;
        }

        // Origins 0 and 1 both close the dialog, clear the last remember mode and go back through
        // the host activity. Origin 2 only closes it. Any other value leaves the dialog open.
        switch (popUpOrigin) {
            case 0:
                dismiss();
                RememberFragment.LastModeType = null;
                ((BaseActivity) this.getActivity()).onBackPressed();
                break;
            case 1:
                dismiss();
                RememberFragment.LastModeType = null;
                ((BaseActivity) this.getActivity()).onBackPressed();
                break;
            case 2:
                dismiss();
                break;
        }

    }

    @OnClick(R.id.subscriptions_btn)
    public void onSubscriptionsClicked() {
        // setArguments replaces any Bundle that newInstance set. This dialog stays open under the
        // new one.
        final Bundle args = new Bundle();
        args.putBoolean("check_email", true);
        final ChangeSubscriptionDialog fragment = ChangeSubscriptionDialog.newInstance();
        fragment.setArguments(args);
        fragment.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both static flags are cleared on every dismissal, whichever screen opened the dialog.
        LearnHearingFragment.limitDialogShowing = false;
        GuessHearingFragment.limitDialogShowing = false;
    }

    public void setOpenNewFragmentInterface(OpenNewFragmentInterface openNewFragmentInterface) {
        // The listener must not be null, because its hashCode is logged before it is stored.
        Log.d("openListener", "hash() = " + openNewFragmentInterface.hashCode());
        this.openNewFragmentInterface = openNewFragmentInterface;
    }

}
