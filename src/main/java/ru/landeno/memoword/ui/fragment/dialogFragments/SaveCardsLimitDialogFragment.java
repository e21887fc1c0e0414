/*
 * Shows the card limit that applies to the user, read from the is_new_user preference. The OK
 * button closes the dialog. The subscriptions button opens ChangeSubscriptionDialog with
 * check_email set, then closes this dialog. The preference helper is injected in onCreate, before
 * onCreateView reads it.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * Shown instead of saving a card when a free-mode or extended-trial user has reached the card
 * limit; more cards need a subscription.
 */
public class SaveCardsLimitDialogFragment extends MvpAppCompatDialogFragment {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    public static SaveCardsLimitDialogFragment newInstance() {
        return new SaveCardsLimitDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_cards_limit, container, false);
        // The same limit MemowordFragment checks: 100 cards for new users, otherwise 200.
        boolean isNewUser = sharedPreferencesHelper.getBooleanValueByKey("is_new_user", false);
        TextView limitText = view.findViewById(R.id.cards_limit_value);
        // With the key absent the default false applies and the text shows 200; a stored true
        // shows 100.
        limitText.setText(String.valueOf(isNewUser ? 100 : 200));
        view.findViewById(R.id.oks_button).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.subscriptions_button).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The flag reaches ChangeSubscriptionDialog through its arguments; this dialog only
            // sets it.
            bundle.putBoolean("check_email", true);
            ChangeSubscriptionDialog subscriptionDialog = ChangeSubscriptionDialog.newInstance();
            subscriptionDialog.setArguments(bundle);
            // The subscription dialog is shown on this fragment's manager before dismiss removes
            // this one.
            subscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
            dismiss();
        });
        return view;
    }
}
