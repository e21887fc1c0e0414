/*
 * Tells the user they already hold a renewable subscription. onCreate sets the style and injects
 * the helpers, onCreateView binds the views, and onViewCreated fills in the name and price. These
 * are filled only when the stored account type is RENEWABLE or RENEWABLE_IOS and product details
 * were supplied. The OK button and the close button both just dismiss the dialog.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class YouHaveRenewableSubscriptionDialog extends MvpAppCompatDialogFragment {

    public static final String TAG = "YouHaveRnwblSbcrptnDlg";

    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @BindView(R.id.name_of_subscription)
    CustomTextView tvSubscriptionName;
    @BindView(R.id.price_of_subscription)
    CustomTextView tvSubscriptionPrice;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private ProductDetails details;

    /**
     * The details are kept only in a plain field, not in the arguments. A fragment that the system
     * recreates therefore has null details, and init leaves the labels as they are.
     */
    public static YouHaveRenewableSubscriptionDialog newInstance(ProductDetails details) {
        final YouHaveRenewableSubscriptionDialog fragment = new YouHaveRenewableSubscriptionDialog();
        fragment.setDetails(details);
        return fragment;
    }

    public void setDetails(ProductDetails details) {
        this.details = details;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // Injection has to finish before onViewCreated, because init reads
        // sharedPreferencesHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_you_have_renewable_subscription, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after ButterKnife.bind in onCreateView, so the text views are already
        // assigned.
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.oks_button, R.id.close_btn})
    public void onCloseClicked() {
        dismiss();
    }

    public void init(){
        // When no value is stored, the type falls back to TRIAL, and then neither label is filled.
        SubscriptionType accSubscription = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        if (accSubscription == SubscriptionType.RENEWABLE || accSubscription == SubscriptionType.RENEWABLE_IOS) {
            if (details != null) {
                tvSubscriptionName.setText(getString(R.string._1_month_ad_free));
                // "inapp" products show their one-time price. Every other product is treated as a
                // subscription and shows the first pricing phase of its first offer, so it needs
                // at least one offer with one phase.
                if ("inapp".equals(details.getProductType())) {
                    tvSubscriptionPrice.setText(details.getOneTimePurchaseOfferDetails().getFormattedPrice());
                } else {
                    tvSubscriptionPrice.setText(details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());

                }
            }
        }
    }
}
