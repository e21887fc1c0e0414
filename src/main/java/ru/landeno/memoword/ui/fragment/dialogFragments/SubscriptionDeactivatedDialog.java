package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.utils.Const;

/**
 * Shown when a renewable subscription ended less than 30 days ago (its payment did not go
 * through): the user can fix the payment method in the store or switch to the free mode.
 */
public class SubscriptionDeactivatedDialog extends MvpAppCompatDialogFragment {

    @BindView(R.id.info_text_2)
    CustomTextView tvInfo;

    public static SubscriptionDeactivatedDialog newInstance() {
        return new SubscriptionDeactivatedDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subscription_deactivated, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Opens the store's subscription page, where the payment method of the subscription is kept.
     */
    @OnClick(R.id.change_payment_method)
    public void onChangePaymentMethodClicked() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.PLAY_MARKET_SUBSCRIPTION_PAGE)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * The free mode is chosen in the free-subscription dialog, which sets it on the server.
     */
    @OnClick(R.id.choose_free_subscriptions_button)
    public void onFreeLimitModeClicked() {
        FreeSubscriptionDialogFragment.newInstance()
                .show(getFragmentManager().beginTransaction(), FreeSubscriptionDialogFragment.TAG);
        dismiss();
    }

    @OnClick(R.id.close_btn)
    public void onCloseClicked() {
        dismiss();
    }
}
