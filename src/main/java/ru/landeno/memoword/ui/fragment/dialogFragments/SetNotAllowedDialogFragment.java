/*
 * A two-button dialog with no injected state. OK dismisses it. The subscriptions button opens
 * ChangeSubscriptionDialog with check_email set to true, as SaveCardsLimitDialogFragment does, and
 * then dismisses this dialog.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;

/**
 * Shown to free-mode users who try to download a premium public set: it needs a subscription.
 */
public class SetNotAllowedDialogFragment extends MvpAppCompatDialogFragment {

    public static SetNotAllowedDialogFragment newInstance() {
        return new SetNotAllowedDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it applies before the dialog window is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_set_not_allowed, container, false);
        view.findViewById(R.id.oks_button).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.subscriptions_button).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("check_email", true);
            ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
            subscriptionDialog.setArguments(bundle);
            // The show transaction runs on this dialog's fragment manager while it is still added;
            // dismiss follows it.
            subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
            dismiss();
        });
        return view;
    }
}
