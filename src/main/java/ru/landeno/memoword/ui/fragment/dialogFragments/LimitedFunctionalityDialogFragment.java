/*
 * Shows an explanation with two buttons bound through ButterKnife. One opens
 * ChangeSubscriptionDialog with check_email set and the other does nothing else, and in both cases
 * this dialog is dismissed.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;

/**
 * Explains the "limited functionality" switch of the subscription screen: every function needs a
 * subscription; the other button leaves things as they are.
 */
public class LimitedFunctionalityDialogFragment extends MvpAppCompatDialogFragment {

    public static LimitedFunctionalityDialogFragment newInstance() {
        return new LimitedFunctionalityDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_limited_functionality, container, false);
        // This binding connects both @OnClick methods below; without it neither button responds.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.show_subscriptions_button)
    public void onSubscriptionsClicked() {
        Bundle bundle = new Bundle();
        // Read by ChangeSubscriptionDialog; setArguments replaces any bundle that newInstance
        // attached.
        bundle.putBoolean("check_email", true);
        ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
        subscriptionDialog.setArguments(bundle);
        // Committed through this fragment's manager before dismissing, so the new dialog stays
        // open after this one closes.
        subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
        dismiss();
    }

    @OnClick(R.id.choose_free_subscriptions_button)
    public void onLeaveButtonClicked() {
        dismiss();
    }
}
