/*
 * Dialog that lets the user set or change their account email through ChangeEmailPresenter. A
 * non-empty email passed in inflates the change layout, and an empty one inflates the set layout.
 * Confirming checks connectivity and the address format, then asks the presenter to ping the
 * server. startChange checks whether the address is taken behind a loading dialog, and
 * showLoadingDialog(false) then either saves the email or warns that it exists.
 * showCheckCodeDialog replaces this dialog with a CheckCodeFragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.Locale;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.interfaces.ShowDialogListener;
import ru.landeno.memoword.presenter.ChangeEmailPresenter;
import ru.landeno.memoword.presenterinterface.ChangeEmailInterface;
import ru.landeno.memoword.utils.DimensUtils;
import ru.landeno.memoword.utils.ValidateUtils;

public class ChangeEmailFragment extends MvpAppCompatDialogFragment implements ChangeEmailInterface {
    public static final String TAG = "ChangeEmailFragment";
    /**
     * This binding and userAgreement are optional, so they may be null when the inflated layout
     * lacks them; code that uses emailText checks for null.
     */
    @BindView(R.id.change_email_text_view)
    @Nullable
    CustomTextView emailText;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.edit_new_email)
    CustomEditText editText;
    @BindView(R.id.confirm_btn)
    LinearLayout button;
    @BindView(R.id.close_btn)
    ImageView closeButton;
    @BindView(R.id.user_agreement)
    @Nullable
    CustomTextView userAgreement;
    @BindView(R.id.parent_layout)
    LinearLayout vgParent;


    /**
     * The loading dialog shown by showLoadingDialog(true), dismissed when that method is called
     * with false.
     */
    LoadingFragment load = null;

    /**
     * Empty selects the set-email layout; the value is saved and restored across recreation under
     * the key change_email_email.
     */
    private String email = "";

    /**
     * Static, so every instance shares it; it stays empty until an onCreate picks the terms
     * address for the device language.
     */
    public static String TERM_OF_USE = "";

    /**
     * Set only through the two-argument newInstance; onDismiss forwards to it when present.
     */
    private DialogInterface.OnDismissListener onDismissListener;

    LoadingFragment loadingFragment;

    private ShowDialogListener showDialogListener;

    /**
     * Filled by the app component in onCreate, before any click can reach confirmClick.
     */
    @Inject
    ValidateUtils validateUtils;

    @InjectPresenter
    ChangeEmailPresenter changeEmailPresenter;

    View.OnClickListener dialogClose = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    View.OnClickListener confirmClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty trimmed entry does nothing and shows no message; a non-empty one must pass
            // isValidEmail before the server is pinged.
            if (changeEmailPresenter.checkInternetConnection()) {
                String mail = editText.getText().toString().trim();
                if (!mail.equals("")) {
                    if (validateUtils.isValidEmail(mail))
                        changeEmailPresenter.serverPing();
                    else
                        showMessage(R.string.invalid_email);
                }
            } else
                showMessage(R.string.internet_unable);

        }
    };

    /**
     * email and the listener are kept in fields, not in arguments. email is kept in the saved
     * state; the listener is lost if the system recreates the fragment.
     */
    public static ChangeEmailFragment newInstance(String email) {
        ChangeEmailFragment f = new ChangeEmailFragment();
        f.email = email;
        return f;
    }

    public static ChangeEmailFragment newInstance(String email, DialogInterface.OnDismissListener listener) {
        ChangeEmailFragment f = new ChangeEmailFragment();
        f.email = email;
        f.onDismissListener = listener;

        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("change_email_email", email);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            email = savedInstanceState.getString("change_email_email", email);
        // Injection must happen here, before the view exists, because confirmClick relies on
        // validateUtils.
        Memoword.getInstance().getmAppComponent().inject(this);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);

        // Any language other than Russian gets the first address; the choice is made again on
        // every onCreate.
        if (!Locale.getDefault().getLanguage().equals("ru")) {
            TERM_OF_USE =
                    "https://site-one.example/en/terms-and-privacy-policy.html";

        } else {
            TERM_OF_USE =
                    "https://site-two.example/end-user-agreement";

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Log.d("devuser", "Email: " + email);
        if (!TextUtils.isEmpty(email)) {
            view = inflater.inflate(R.layout.dialog_change_email,
                    container, false);
        } else {
            view = inflater.inflate(R.layout.dialog_set_email,
                    container, false);
        }

        ButterKnife.bind(this, view);
        // Must run after ButterKnife.bind, because resizeDialog reads vgParent.
        resizeDialog();

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingFragment = LoadingFragment.newInstance();
        if (emailText != null) {
            emailText.setText(email);
        }
        closeButton.setOnClickListener(dialogClose);
        button.setOnClickListener(confirmClick);
    }

    private void resizeDialog() {
        Configuration configuration = getContext().getResources().getConfiguration();
        int width = -1, height = -1;
        // -1 equals MATCH_PARENT; the width is capped only on screens wider than 480 dp, so a 600
        // dp screen gets dpToPx(480) pixels while a 360 dp screen keeps full width.
        if (configuration.screenWidthDp > 480) {
            width = (int) DimensUtils.dpToPx(getContext().getResources(), 480);
        }

        // Height follows the same rule with an 850 dp cap.
        if (configuration.screenHeightDp > 850) {
            height = (int) DimensUtils.dpToPx(getContext().getResources(), 850);
        }

        // The cast requires vgParent's parent to be a RelativeLayout in both layouts, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vgParent.getLayoutParams();
        params.width = width;
        params.height = height;
        vgParent.setLayoutParams(params);
    }

    @Override
    public void startChange() {
        // Posted to the UI thread because it reads editText and shows a dialog; it re-reads and
        // trims the field rather than reusing the text confirmClick checked.
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                changeEmailPresenter.checkEmailExist(editText.getText().toString().trim());
                showLoadingDialog(true);
            }
        });
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(int text) {
        Toast.makeText(getContext(), getResources().getString(text), Toast.LENGTH_SHORT).show();
    }


    @Optional
    @OnClick(R.id.user_agreement)
    void showUserAgreement() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(TERM_OF_USE));
        // The browser starts only when some activity can handle the view intent, so nothing is
        // launched otherwise.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private LoadingFragment showDialog() {
        LoadingFragment dialog = LoadingFragment.newInstance();
        // Shown on the activity's fragment manager under the tag loading, not on this dialog's
        // child manager.
        dialog.show(getActivity().getSupportFragmentManager()
                          .beginTransaction(), "loading");

        return dialog;
    }

    @Override
    public void showLoadingDialog(boolean isLoading) {
        if (isLoading) {
            // The true branch runs on the calling thread; startChange already calls it from the UI
            // thread.
            load = showDialog();
        } else {
            // Dismissal is posted to the UI thread, but the check below runs at once on the
            // current thread.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (load != null) {
                        load.dismiss();
                    }
                }
            });

            // If the presenter reports the address as free and holds an email, SetEmail saves it;
            // if the address is taken, an alert with only an OK button explains this.
            if (!changeEmailPresenter.isExist()) {
                if (changeEmailPresenter.getEmail() != null) {

                    changeEmailPresenter.SetEmail(changeEmailPresenter.getEmail());
                }
            } else {
                new AlertDialog.Builder(getContext())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setTitle(R.string.dialog_email_exist_title)
                        .setMessage(R.string.dialog_email_exist_text).create().show();
            }
        }
    }

    @Override
    public void showCheckCodeDialog(String email) {
        // This dialog is dismissed before the code dialog opens, so the two are not shown
        // together.
        ChangeEmailFragment.this.dismiss();
        CheckCodeFragment checkCodeFragment = CheckCodeFragment.newInstance(email);
        checkCodeFragment.setShowDialogListener(showDialogListener);

        // The open_subscription_dialog flag is passed on only when it is true in this dialog's
        // arguments; otherwise the new dialog gets no arguments.
        if (getArguments() != null &&
            getArguments().getBoolean("open_subscription_dialog", false)) {

            Bundle args = new Bundle();
            args.putBoolean("open_subscription_dialog", true);

            checkCodeFragment.setArguments(args);
        }

        checkCodeFragment.show(getFragmentManager().beginTransaction(), "checkCodeDialogs");

        // A BaseFragment parent is given the new dialog through addDialog; any other parent is
        // skipped.
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).addDialog(checkCodeFragment);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialog);
        }
    }

    public void setShowDialogListener(ShowDialogListener showDialogListener) {
        this.showDialogListener = showDialogListener;
    }
}
