/*
 * Shows a notice with two buttons bound through ButterKnife. One only closes it; the other opens
 * ChangeSubscriptionDialog with check_email set and then closes this dialog.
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
 * Shown to trial users who have already downloaded their free set: more sets need a subscription.
 */
public class FreeLimitSetsDialogFragment extends MvpAppCompatDialogFragment {

    public static FreeLimitSetsDialogFragment newInstance() {
        return new FreeLimitSetsDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_free_limit_sets, container, false);
        // This binding connects both @OnClick methods below; without it neither button responds.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.oks_button)
    public void onOkClicked() {
        dismiss();
    }

    @OnClick(R.id.subscriptions_button)
    public void onAllSubscriptionsClicked() {
        Bundle bundle = new Bundle();
        // Read by ChangeSubscriptionDialog; setArguments replaces any bundle that newInstance
        // attached.
        bundle.putBoolean("check_email", true);
        ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
        subscriptionDialog.setArguments(bundle);
        // The subscription dialog is shown through this fragment's manager before dismiss, so this
        // fragment must still be attached here.
        subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
        dismiss();
    }
}
