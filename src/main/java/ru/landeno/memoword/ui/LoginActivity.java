/*
 * Login screen that lets a user submit an email, redeem a promo code, skip without an email or
 * start as a new user, and then routes to the next screen. Clicks feed LoginPresenter, and the
 * presenter answers through the LoginInterface methods here to show toasts, toggle one shared
 * loading dialog and navigate. The screen's mode lives only in view visibility: a visible email
 * field means email state, which changes what the enter button and Back do. onCreate must set the
 * layout and bind views before attaching listeners, because the listener fields act on the bound
 * views.
 */
package ru.landeno.memoword.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.presenter.LoginPresenter;
import ru.landeno.memoword.presenterinterface.LoginInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.CustomToastPopup;
import ru.landeno.memoword.utils.LocaleHelper;

import timber.log.Timber;

public class LoginActivity extends BaseSupportActivity implements LoginInterface {

    public static String IS_EXIST = "IS_EXIST";
    /**
     * Static and reassigned in every onCreate; termClick parses it only at click time, after that
     * assignment has run.
     */
    public static String TERM_OF_USE = "";

    @InjectPresenter
    LoginPresenter presenter;

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @BindView(R.id.email_editText)
    EditText email_editText;
    @BindView(R.id.enter_button)
    AppCompatButton enter_button;
    @BindView(R.id.enter_promo_btn)
    AppCompatButton enter_promo_button;
    @BindView(R.id.skip_text)
    View skip_text;
    @BindView(R.id.skip_button)
    AppCompatTextView skip_button;
    @BindView(R.id.term_of_use_btn)
    AppCompatTextView termBtn;
    @BindView(R.id.btns_container)
    LinearLayout btnsContainer;
    @BindView(R.id.login_container)
    LinearLayout loginContainer;

    /**
     * The single loading dialog, created lazily by showLoader and never replaced, so showLoader
     * and dissmisLoader act on the same instance.
     */
    private AlertDialog loader2;

    /**
     * Two-step button: the first press only reveals the email field; a press while it is visible
     * sends the trimmed text, so "  name " becomes "name", with no promo code and the last flag
     * false.
     */
    View.OnClickListener enterButtonClick = view -> {
        if (!isEmailState()) {
            setEmailState(true);
        } else {
            String email = email_editText.getText().toString().trim();
            presenter.checkLoginEmail(email, null, false);
        }
    };

    /**
     * onLogin later copies this field into the mail extra, so clearing it keeps an earlier typed
     * address out of the promo path.
     */
    View.OnClickListener enterPromoButtonClick = view -> {
        email_editText.setText("");
        showPromocodeDialog();
    };

    /**
     * Same presenter entry as the email and promo paths, here with no email text, no promo code
     * and the last flag true.
     */
    View.OnClickListener skipButtonClick = view -> presenter.checkLoginEmail("", null, true);

    View.OnClickListener termClick = view -> {
        Intent showTermOfUse = new Intent(Intent.ACTION_VIEW, Uri.parse(TERM_OF_USE));
        // Starts the viewer only when some app can handle the link, which avoids
        // ActivityNotFoundException; with no handler the click does nothing.
        if (showTermOfUse.resolveActivity(getPackageManager()) != null) {
            startActivity(showTermOfUse);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_view);
        Timber.d("locale from strings = " + getString(R.string.app_locale_iso));
        LocaleHelper.getCurrentLocale();
        // Requests field injection from the app component, which covers the @Inject field
        // dictionaryDbHelper.
        Memoword.getInstance().getmAppComponent().inject(this);
        checkAppTheme();

        // Binding must follow setContentView and come before the setOnClickListener calls below,
        // which would otherwise act on null fields; it also wires skip_text and login_container to
        // their @OnClick methods.
        ButterKnife.bind(this);
        enter_button.setOnClickListener(enterButtonClick);
        skip_button.setOnClickListener(skipButtonClick);
        termBtn.setOnClickListener(termClick);
        enter_promo_button.setOnClickListener(enterPromoButtonClick);
        TERM_OF_USE = "https://lexicon.example/en/terms-and-privacy-policy.html";
    }

    /**
     * show dialog to enter promo-code
     */
    private void showPromocodeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_login_promo, null);
        dialog.setView(dialogView);
        CustomEditText promoEditText = dialogView.findViewById(R.id.promo_editText);

        FrameLayout sendButton = dialogView.findViewById(R.id.send_button_logout);

        sendButton.setOnClickListener(view -> {
            String inputPromo = promoEditText.getText().toString();
            // Codes shorter than three characters are refused with a toast: "ab" (length 2) is
            // rejected, while "abc" (length 3) goes to the presenter with no email and the last
            // flag false.
            if (inputPromo.length() < 3) {
                showMessage(R.string.enter_promo_code);
            } else {
                // The keyboard is hidden before the request; nothing here dismisses the dialog on
                // send, so it stays open.
                hideKeyboard();
                Log.d("promo", "Promo input = " + inputPromo);
                presenter.checkLoginEmail("", inputPromo, false);
            }
        });

        FrameLayout cancelButton = dialogView.findViewById(R.id.cancel_button);

        cancelButton.setOnClickListener(view -> {
            // When the presenter reports a logged-in user, onLogin is deferred to the dismiss
            // listener so navigation starts only after the dialog has closed; otherwise cancel
            // just closes it.
            if (presenter.checkIsLoggedIn())
                dialog.setOnDismissListener(dialogInterface -> onLogin());
            dialog.dismiss();
        });

        dialog.show();
    }

    @OnClick(R.id.skip_text)
    public void onNewUserLogin() {
        // Proceeds only when the presenter's connectivity check returns true; otherwise the tap
        // does nothing here.
        if (presenter.checkInternetConnection(false)) {
            presenter.loginWithoutEmail();
        }
    }

    @OnClick(R.id.login_container)
    public void onLoginClick() {
        if (presenter.checkInternetConnection(false)) {
            // Swaps the login prompt for the button row, and only when the connectivity check
            // passes.
            loginContainer.setVisibility(View.GONE);
            btnsContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMessage(final int message) {
        // runOnUiThread lets the presenter call this from any thread; on the UI thread the toast
        // is shown at once.
        runOnUiThread(() -> Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showMessage(final String message) {
        Log.d("errorLog", "LoginActivity " + message);
        runOnUiThread(() -> Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showBaseActivity() {
        // Set false before each hand-off to another screen in this class, as in showIntroActivity,
        // onLogin and onConfirm.
        needEndSession = false;
        dissmisLoader();
        Intent intent = new Intent(LoginActivity.this, BaseActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task so Back from BaseActivity cannot return to
        // login; finish() then ends this instance as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(addSessionExtras(intent));
        finish();
    }

    @Override
    public void finishWithPromoCode(boolean isProductBought) {
        // Without a purchase nothing happens, and the user stays on this screen.
        if (isProductBought) {
            showBaseActivity();
        }
    }

    @Override
    public void showNoInternet(final int message) {
        Timber.d("showNoInternet()1 -> ");
        CustomToastPopup toast = new CustomToastPopup(this);
        // Shown for 5000 ms through the custom popup instead of a Toast.
        toast.show(getResources().getString(message), 5000L);
    }

    private void hideKeyboard() {
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (in != null) {
                // Hiding needs the focused view's window token; with nothing focused the call is
                // skipped and the keyboard is left as it is.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                    in.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoader() {
        runOnUiThread(() -> {
            // Built once and non-cancelable, so Back cannot close it; later calls reuse the same
            // dialog.
            if (loader2 == null) {
                loader2 = new AlertDialog.Builder(LoginActivity.this)
                        .setCancelable(false)
                        .setView(R.layout.loading_dialog)
                        .create();
            }
            // This guard stops a second show() on a dialog that is already visible.
            if (!loader2.isShowing()) {
                loader2.show();
            }
        });
    }

    @Override
    public void dissmisLoader() {
        runOnUiThread(() -> {
            try {
                // Does nothing if showLoader never ran or the dialog is already closed; any
                // exception from dismiss is printed, not thrown.
                if (loader2 != null && loader2.isShowing()) {
                    loader2.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void showIntroActivity() {
        needEndSession = false;
        dissmisLoader();
        // Unlike showBaseActivity, this neither clears the task nor finishes, so Back from the
        // intro returns here.
        startActivity(addSessionExtras(new Intent(LoginActivity.this, IntroActivity.class)));
    }

    public
    @Override
    void onLogin() {
        needEndSession = false;
        dissmisLoader();
        Intent intent = new Intent(LoginActivity.this, CheckActivity.class);
        // Passes the email field's current text as mail and an empty revalidate value; onConfirm
        // fills the two extras the other way round.
        intent.putExtra("mail", email_editText.getText().toString()).putExtra("revalidate", "");
        startActivity(addSessionExtras(intent));
    }

    public
    @Override
    void onConfirm(String user_token) {
        needEndSession = false;
        dissmisLoader();
        Intent intent = new Intent(LoginActivity.this, CheckActivity.class);
        // Carries the token as revalidate and leaves mail empty.
        intent.putExtra("revalidate", user_token).putExtra("mail", "");
        startActivity(addSessionExtras(intent));
    }

    @Override
    public void onBackPressedSupport() {
        // Back first leaves email state, which shows the promo button again; only from the button
        // view does it fall through to the base behaviour.
        if (isEmailState()) {
            setEmailState(false);
        } else {
            super.onBackPressedSupport();
        }
    }

    private boolean isEmailState() {
        // Email state is stored nowhere else; the field's visibility is its only record.
        return email_editText.getVisibility() == View.VISIBLE;
    }

    private void setEmailState(boolean isEmailState) {
        // The email field and the promo button are kept in opposite visibility.
        if (isEmailState) {
            email_editText.setVisibility(View.VISIBLE);
            enter_promo_button.setVisibility(View.GONE);
        } else {
            email_editText.setVisibility(View.GONE);
            enter_promo_button.setVisibility(View.VISIBLE);
        }
    }
}
