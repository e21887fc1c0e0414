/*
 * The agree button asks the presenter to check the server, and the presenter's purchaseSuccess
 * callback starts the store purchase through the injected billing processor. The processor's
 * callbacks reach this dialog from onResume until onDestroy. A bought product is saved locally,
 * reported through the presenter with this dialog as the sync listener, and consumed. syncComplete
 * then restarts BaseActivity in a new task. The presenter drives the loader, the messages, the
 * success arrow and closing through the view methods.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;

import java.util.Date;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.billing.InAppBillingResources;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.presenter.RenewableSubscriptionPresenter;
import ru.landeno.memoword.presenterinterface.RenewableSubscriptionView;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.OwnShowListener;

/**
 * Terms of an auto-renewing subscription, with the name and price chosen in
 * ChangeSubscriptionDialog. Agreeing pings the server and then starts the store purchase; a bought
 * subscription is reported to the server and synced.
 */
public class RenewableSubscriptionAgreementDialog extends MvpAppCompatDialogFragment implements RenewableSubscriptionView,
        InAppBillingProcessor.IBillingHandler, SyncCompleteListener {

    public static final String TAG = "RenewableSbscrptnDlg";

    @InjectPresenter
    RenewableSubscriptionPresenter renewableSubscriptionPresenter;

    @Inject
    InAppBillingProcessor billingProcessor;
    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;

    private LoadingFragment loader;

    public static RenewableSubscriptionAgreementDialog newInstance() {
        return new RenewableSubscriptionAgreementDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        // Dagger fills billingProcessor and marketReceiptDBHelper here, before onResume and the
        // purchase callbacks use them.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_renewable_subscription_agreement, container, false);
        TextView tvName = view.findViewById(R.id.name_of_subscription);
        TextView tvPrice = view.findViewById(R.id.price_of_subscription);
        // Without arguments the name and price keep the layout's text, and purchaseSuccess later
        // finds no product index.
        if (getArguments() != null) {
            tvName.setText(getArguments().getString("renewable_subscription_name"));
            tvPrice.setText(getArguments().getString("renewable_subscription_price"));
        }
        view.findViewById(R.id.close_btn).setOnClickListener(v -> dismiss());
        // The purchase does not start on this click; it waits until the presenter calls
        // purchaseSuccess.
        view.findViewById(R.id.agree_btn).setOnClickListener(v -> renewableSubscriptionPresenter.checkServer(true));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The processor is attached on each resume but detached only in onDestroy, so billing
        // callbacks keep coming here while the dialog is paused.
        billingProcessor.attachBillingProcessor(this);
    }

    @Override
    public void onDestroy() {
        billingProcessor.detachBillingProcessor();
        super.onDestroy();
    }

    /**
     * The server is reachable: the store purchase of the chosen product starts.
     */
    @Override
    public void purchaseSuccess() {
        // A missing Bundle or key gives -1, and then nothing is bought. Otherwise the index picks
        // an entry of arrayListSubscriptionOfProductIds; for example, index 1 selects the second
        // product id.
        int index = getArguments() != null ? getArguments().getInt("product_index", -1) : -1;
        if (index != -1) {
            String productId = InAppBillingResources.arrayListSubscriptionOfProductIds.get(index);
            billingProcessor.purchase(getActivity(), productId);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String productId, Purchase purchase) {
        Log.d("purchase", "onProductPurchased RenewableSubscriptionAgreementDialog");
        // A null purchase is only logged: nothing is saved, reported or consumed.
        if (purchase != null) {
            String token = purchase.getPurchaseToken();
            // The receipt is stored before the server call, so a failed report is sent again later.
            marketReceiptDBHelper.saveReceipt(token, true, null, productId, new Date(purchase.getPurchaseTime()));
            // Passing this as the SyncCompleteListener is what lets syncComplete below run after
            // the report.
            renewableSubscriptionPresenter.apiPurchase("", token, productId, this);
            // The token that was just saved and reported is the same one consumed here.
            billingProcessor.consumePurchase(token);
        }
    }

    @Override
    public void onBillingError(int errorCode) {
        Log.d(TAG, "billing error: " + errorCode);
        // The loader is closed so that a failed purchase does not leave it showing; dismissLoader
        // copes with no loader.
        dismissLoader();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(getActivity(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void closeFragment() {
        dismiss();
    }

    @Override
    public void showLoader() {
        LoadingFragment newLoader = LoadingFragment.newInstance();
        if (getFragmentManager() != null) {
            newLoader.show(getFragmentManager().beginTransaction(), "loading");
            // Only a loader that was actually shown is stored. Each call replaces the reference,
            // so dismissLoader closes only the latest loader.
            loader = newLoader;
        }
    }

    @Override
    public void dismissLoader() {
        // Errors from dismissing, such as an IllegalStateException after the state is saved, are
        // printed and swallowed.
        try {
            if (loader != null) {
                loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showArrow() {
        // A plain AlertDialog with a transparent background shows the animated arrow_success
        // drawable for about one second.
        AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View arrowView = LayoutInflater.from(getActivity()).inflate(R.layout.arrow_success, null);
        alertDialog.setView(arrowView);
        alertDialog.setOnShowListener(new OwnShowListener(alertDialog));
        ImageView imageView = arrowView.findViewById(R.id.imageView);
        alertDialog.show();
        ((Animatable) imageView.getDrawable()).start();
        // The timer has a 1000 ms total and a 1000 ms interval, so onTick does nothing useful;
        // onFinish closes the arrow dialog after one second.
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

    /**
     * The new subscription is synced: the app restarts with it.
     */
    @Override
    public void syncComplete() {
        dismissLoader();
        Intent intent = new Intent(getContext(), BaseActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the current activities, so BaseActivity starts
        // fresh with the new subscription.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        FragmentActivity activity = requireActivity();
        // needEndSession is set to false so that leaving for the restarted activity keeps the
        // session, and the session extras carry that session into the new activity.
        if (activity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }
        startActivity(intent);
    }
}
