/*
 * A dialog with two buttons bound through ButterKnife in onCreateView: cancel only closes it, and
 * continue opens ChangeEmailFragment with an empty string argument on the same fragment manager,
 * then closes itself.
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
import ru.landeno.memoword.presenterinterface.LoginRequiredInterface;
import ru.landeno.memoword.ui.fragment.ChangeEmailFragment;

/**
 * Asks the user to sign in with an e-mail; continuing opens the e-mail dialog.
 */
public class LoginRequiredDialogFragment extends MvpAppCompatDialogFragment implements LoginRequiredInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog window is built, so the window has no
        // title bar and uses the transparent theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_login_required, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.cancel_button_logout)
    public void onCancelCkicked() {
        dismiss();
    }

    @OnClick(R.id.continue_button_logout)
    public void onContinueClicked() {
        // The e-mail dialog is committed on this dialog's fragment manager first, and dismiss
        // comes after, while this dialog is still attached to that manager.
        ChangeEmailFragment.newInstance("").show(getFragmentManager().beginTransaction(), "change_email_dialog");
        dismiss();
    }
}
