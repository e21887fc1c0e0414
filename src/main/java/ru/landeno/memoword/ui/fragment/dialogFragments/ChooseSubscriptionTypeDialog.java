/*
 * Offers two ways out of an ended subscription: opening ChangeSubscriptionDialog, or switching to
 * free mode through ChooseSubscriptionTypePresenter. The required flag from newInstance is read
 * back from the arguments in both onCreate and onCreateView. For free mode, the click goes to the
 * presenter's checkIfRegistered. processFreeSubscription, a callback of
 * ChooseSubscriptionTypeInterface, checks the connection and calls apiPurchase with this dialog as
 * listener, and syncComplete restarts BaseActivity on a cleared task. showLoader keeps the last
 * LoadingFragment it showed so that dismissLoader can close it.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import java.util.Date;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.billing.InAppBillingResources;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.presenter.ChooseSubscriptionTypePresenter;
import ru.landeno.memoword.presenterinterface.ChooseSubscriptionTypeInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;

/**
 * Shown when the subscription period has ended: the user chooses a subscription or the free mode
 * with limited functions. A required choice (true) cannot be cancelled and hides the close
 * button; a long press on the hidden view still closes it.
 */
public class ChooseSubscriptionTypeDialog extends MvpAppCompatDialogFragment implements ChooseSubscriptionTypeInterface, SyncCompleteListener {

    private static final String REQUIRED_KEY = "is_choice_required";

    @InjectPresenter
    ChooseSubscriptionTypePresenter chooseSubscriptionTypePresenter;

    @BindView(R.id.info_text_2)
    EditText tvInfo;

    private LoadingFragment loader;

    public static ChooseSubscriptionTypeDialog newInstance(boolean isChoiceRequired) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(REQUIRED_KEY, isChoiceRequired);
        ChooseSubscriptionTypeDialog dialog = new ChooseSubscriptionTypeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        setCancelable(!isChoiceRequired());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_subscription_type, container, false);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.close_btn).setVisibility(isChoiceRequired() ? View.GONE : View.VISIBLE);
        return view;
    }

    private boolean isChoiceRequired() {
        // No arguments, or a missing key, count as an optional choice, so a dialog built without
        // newInstance can be cancelled and shows its close button.
        return getArguments() != null && getArguments().getBoolean(REQUIRED_KEY);
    }

    @OnClick(R.id.show_subscriptions_button)
    public void onShowSubscriptionsClicked() {
        Bundle bundle = new Bundle();
        // Flag read by ChangeSubscriptionDialog; setArguments replaces any bundle that newInstance
        // attached, so this is its only argument.
        bundle.putBoolean("check_email", true);
        ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
        subscriptionDialog.setArguments(bundle);
        // The next dialog is committed through this fragment's manager before this one dismisses,
        // which requires this fragment to still be attached.
        subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
        dismiss();
    }

    @OnClick(R.id.choose_free_subscriptions_button)
    public void onFreeLimitModeClicked() {
        chooseSubscriptionTypePresenter.checkIfRegistered();
    }

    @OnClick(R.id.close_btn)
    public void onCloseClicked() {
        dismiss();
    }

    @OnLongClick(R.id.hidden_close_view)
    public void closeDialogByHiddenView() {
        dismiss();
    }

    @Override
    public void processFreeSubscription() {
        if (chooseSubscriptionTypePresenter.checkInternetConnection()) {
            // Takes the third entry of the product id list, so the list must hold at least three
            // ids or get throws.
            String productId = InAppBillingResources.arrayListSubscriptionOfProductIds.get(2);
            // Passes the current date and this dialog as the listener argument; the dialog
            // implements SyncCompleteListener.
            chooseSubscriptionTypePresenter.apiPurchase(productId, new Date(), this);
        } else {
            showMessage(R.string.internet_unable);
        }
    }

    @Override
    public void showDialog(MvpAppCompatDialogFragment dialogFragment, String tag) {
        // Showing a fragment that is already added throws, so a repeated request for the same
        // instance is ignored.
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getFragmentManager().beginTransaction(), tag);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int id) {
        Toast.makeText(getActivity(), getResources().getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoader() {
        LoadingFragment newLoader = LoadingFragment.newInstance();
        // Without a fragment manager nothing is shown, and the previous loader reference stays in
        // place.
        if (getFragmentManager() != null) {
            newLoader.show(getFragmentManager().beginTransaction(), "loading");
            loader = newLoader;
        }
    }

    @Override
    public void dismissLoader() {
        // Exceptions from dismiss, such as one raised after the state is saved, are printed rather
        // than rethrown, so a failed dismiss does not stop the caller.
        try {
            if (loader != null) {
                loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The free mode is set on the server and synced: the app restarts with it.
     */
    @Override
    public void syncComplete() {
        dismissLoader();
        Intent intent = new Intent(getContext(), BaseActivity.class);
        // NEW_TASK with CLEAR_TASK ends every activity of the current task, so BaseActivity starts
        // alone and Back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // requireActivity throws if the dialog is no longer attached when this callback arrives.
        FragmentActivity activity = requireActivity();
        // Only a BaseSupportActivity host gets needEndSession cleared and session extras added;
        // any other host restarts with the bare intent.
        if (activity instanceof BaseSupportActivity) {
            ((BaseSupportActivity) activity).needEndSession = false;
            intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
        }
        startActivity(intent);
    }
}
