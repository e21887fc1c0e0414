/*
 * Shows a startup password dialog that compares the typed text with the value stored under the
 * "password" preference key. It dismisses itself on a match and shows a short toast otherwise.
 * Both the confirm button and the keyboard action call tryLogin. Back presses and touches outside
 * do not close it, so leaving it takes the matching password.
 */
package ru.landeno.memoword.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class EnterPasswordFragment extends MvpAppCompatDialogFragment {

    public static final String TAG = "EnterPasswordFragment";

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @BindView(R.id.password) EditText password;
    @BindView(R.id.confirm_btn) LinearLayout confirmButton;

    public static EnterPasswordFragment newInstance() {
        return new EnterPasswordFragment();
    }

    /**
     * Injects in the constructor, so the preferences helper is ready before any lifecycle
     * callback, including when the system recreates the fragment.
     */
    public EnterPasswordFragment() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    private void tryLogin() {
        String inputPassword = password.getText().toString();
        String realPassword = sharedPreferencesHelper.getStringValueByKey("password");
        // The typed text is never null, since it comes from toString. If nothing is stored under
        // the key, no input matches.
        if (inputPassword.equals(realPassword)) {
            dismiss();
        } else {
            Toast.makeText(getContext(), R.string.dialog_enter_password_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_startup_password, container);
        ButterKnife.bind(this, view);

        // Touches outside the dialog no longer cancel it.
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLogin();
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Reacts to any IME action such as IME_ACTION_DONE or IME_ACTION_GO, whose bits
                // fall inside IME_MASK_ACTION. IME_ACTION_UNSPECIFIED is zero, so that case
                // returns false and leaves the event unhandled.
                if ((actionId & EditorInfo.IME_MASK_ACTION) != 0) {
                    tryLogin();
                    return true;
                }
                return false;
            }
        });

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The empty onBackPressed keeps the Back key from dismissing the dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                /* do nothing */
            }
        };
    }


}
