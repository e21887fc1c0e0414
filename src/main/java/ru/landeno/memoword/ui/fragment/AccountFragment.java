/*
 * Account settings screen: it shows the stored e-mail, name, subscription end date and promo-code
 * entry, and routes each tap to a dialog or to AccountPresenter. Values are read from
 * SharedPreferencesHelper and DictionaryDbHelper, and are written back by the dialogs or, through
 * the presenter, by server calls. The presenter reports back through AccountInterface callbacks
 * such as onSyncComplete, promocodeSuccess and showLoader. Billing events arrive through
 * InAppBillingProcessor, which is attached in onResume and detached in onDestroy. Three fields are
 * static and so are shared by every instance: isLocal, indexProductIds and currentEmail.
 */
package ru.landeno.memoword.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.zcw.togglebutton.ToggleButton;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.MvpAppCompatActivity;
import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.LocaleManager;
import ru.landeno.memoword.MainActivity;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.billing.InAppBillingResources;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.model.enums.PasswordSetMode;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenter.AccountPresenter;
import ru.landeno.memoword.presenterinterface.AccountInterface;
import ru.landeno.memoword.presenterinterface.DeleteAccountDelegate;
import ru.landeno.memoword.presenterinterface.DeleteAccountDialogUiDelegate;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.MySubscriptionDialog;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubscriptionFlowListener;
import ru.landeno.memoword.utils.UIUtils;

/**
 * Acts as the Moxy view for AccountPresenter, as the click listener for most buttons on the
 * screen, as the billing callback target and as the listener for the subscription dialog flow.
 */
public class AccountFragment extends BaseFragment implements AccountInterface, View.OnClickListener, InAppBillingProcessor.IBillingHandler, SubscriptionFlowListener {
    @InjectPresenter
    AccountPresenter accountPresenter;
    /**
     * Tag string that other code can use to find this fragment.
     */
    public static String TAG = "AccountFragment";
    @BindView(R.id.back_arrow)
    LinearLayout back_arrow;
    @BindView(R.id.corner_change)
    ImageView imageCorner;
    @BindView(R.id.subscription_btn)
    RelativeLayout subscriptionBtn;
    @BindView(R.id.login_another_account)
    RelativeLayout anotherAccountButton;

    @BindView(R.id.delete_account)
    RelativeLayout deleteAccountButton;
    @BindView(R.id.account_subscription_end_date)
    CustomTextView subscriptionEndDateLabel;
    @BindView(R.id.promo_code_text)
    CustomTextView promoCodeTxt;
    @BindView(R.id.promo_code_layout)
    LinearLayout promoCodeLayout;
    @BindView(R.id.promo_code_holder)
    LinearLayout promoCodeHolder;
    @BindView(R.id.send_promo_code_btn)
    LinearLayout sendPromoCodeBtn;
    @BindView(R.id.promo_code_et)
    CustomEditText promoCodeEt;
    @Inject
    InAppBillingProcessor billingProcessor;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    DictionaryDbHelper dictionaryHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;
    @Inject
    ProductDBHelper productDBHelper;

    @BindView(R.id.change_name_btn)
    Button changeNameBtn;
    @BindView(R.id.change_password_btn)
    LinearLayout changePasswordBtn;
    @BindView(R.id.connect_link)
    RelativeLayout connectLink;
    @BindView(R.id.ask_password_when_app_is_starting)
    ToggleButton askPasswordWhenAppIsStarting;
    @BindView(R.id.change_password_btn_wrapper)
    RelativeLayout changePasswordWrapper;

    /**
     * Static, so it is shared by all instances. It is set to true only by the subscription button.
     * onSyncComplete reads it to choose between showing the subscription dialog in place and
     * restarting the app, and then resets it to false.
     */
    private static boolean isLocal;
    private String productId;
    /**
     * Static and never assigned here, so it keeps the int default of 0 unless other code sets it.
     * purchaseSuccess treats -1 as "no product selected".
     */
    private static int indexProductIds;
    /**
     * Static handle to the e-mail button so that the static changeEmail can update it. It is set
     * in onCreateView and cleared in onDestroy, so it is non-null only while a view exists.
     */
    private static Button currentEmail;
    /**
     * Set only through newInstance. When it is true, onCreate opens the change-email dialog at
     * once.
     */
    boolean isEmailChange = false;
    boolean isSubscribeRequired = false;
    /**
     * Recorded by checkLocalPurchase. When it is true at sync completion, a "subscription
     * continued" message is shown, the end date is refreshed and the flag is cleared.
     */
    boolean isUpdate = false;
    LoadingFragment loadingFragment;
    private MvpAppCompatActivity activity;
    /**
     * Holds the most recent loader shown by showLoader. Only that instance can be closed by
     * dissmisLoader and by the ad-enable callbacks.
     */
    private LoadingFragment loader;
    /**
     * Set through setShowWarning and cleared again in onBillingInitialized.
     */
    boolean isWarning = false;

    /**
     * Moxy calls this factory to build the presenter and passes this fragment into it.
     */
    @ProvidePresenter
    AccountPresenter provideAccountPresenter() {
        return new AccountPresenter(this);
    }

    /**
     * Uses a static factory instead of arguments. The flag is written straight into the field
     * before the fragment is attached.
     */
    public static AccountFragment newInstance(boolean isEmailChange) {
        AccountFragment fragment = new AccountFragment();
        fragment.isEmailChange = isEmailChange;
        return fragment;
    }

    public void setSubscribeRequired(boolean isRequired) {
        isSubscribeRequired = isRequired;
    }

    /**
     * Detaches billing so that callbacks stop reaching a destroyed fragment. It also clears the
     * static e-mail view, because that view belongs to this instance's layout.
     */
    @Override
    public void onDestroy() {
        billingProcessor.detachBillingProcessor();
        currentEmail = null;
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Memoword.getInstance().getmAppComponent().inject(this);
        // The dialog's dismiss callback runs checkSubExpired, which currently has an empty body.
        if (isEmailChange) {
            showChangeEmailDialog(ChangeEmailFragment.newInstance("", dialog -> checkSubExpired()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field to this inflated view. The e-mail button is
        // looked up by hand because it is held in a static field instead.
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, view);
        currentEmail = view.findViewById(R.id.current_email);
        // Shows the stored address when it has any non-blank characters, and otherwise falls back
        // to the placeholder string. For example, a stored value of "  " counts as absent. The
        // button stays enabled in both cases so that a tap can open the change dialog.
        String mail = dictionaryHelper.getStringSetting("mail", null);
        if (mail != null && !mail.trim().isEmpty()) {
            currentEmail.setText(mail);
            currentEmail.setEnabled(true);
        } else {
            currentEmail.setText(R.string.e_mail);
            currentEmail.setEnabled(true);
        }
        updateDate();
        return view;
    }

    /**
     * Refreshes the two subscription-related parts of the screen from stored preferences: the
     * end-date label and the promo-code block.
     */
    private void updateDate() {
        Date subscribeEnd = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        boolean isEmpty = sharedPreferencesHelper.getBooleanValueByKey("acc_is_empty");
        final SubscriptionType subscriptionType = getSubscriptionType();
        // The end date is shown only when all four conditions hold: the plan is not permanent, the
        // account is not flagged empty, the plan is not an ad-supported type, and an end date is
        // stored. If any one fails, the label is hidden.
        if (subscriptionType != SubscriptionType.PERMANENT && !isEmpty && !subscriptionType.isAds() && subscribeEnd != null) {
            SimpleDateFormat dateFormat = getDateFormat();
            String format = dateFormat.toPattern();
            // Turns any run of 'y' in the pattern into exactly four, so a pattern such as
            // "dd.MM.yy" becomes "dd.MM.yyyy" and the year is always printed in full.
            format = format.replaceAll("y+", "yyyy");
            dateFormat.applyPattern(format);
            subscriptionEndDateLabel.setText(dateFormat.format(subscribeEnd));
            subscriptionEndDateLabel.setVisibility(View.VISIBLE);
        } else {
            subscriptionEndDateLabel.setVisibility(View.GONE);
        }
        // The promo-code block is offered only for the trial, extended trial, individual, limited
        // and partner types. It is hidden for every other type.
        if (subscriptionType == SubscriptionType.TRIAL || subscriptionType == SubscriptionType.TRIAL_EXTENDED || subscriptionType == SubscriptionType.INDIVIDUAL || subscriptionType == SubscriptionType.LIMITED || subscriptionType == SubscriptionType.PARTNER) {
            promoCodeLayout.setVisibility(View.VISIBLE);
        } else {
            promoCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The billing processor is re-attached each time the screen resumes, so purchase callbacks
        // reach the current instance.
        billingProcessor.attachBillingProcessor(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        back_arrow.setOnClickListener(v -> pop());
        String accountName = sharedPreferencesHelper.getStringValueByKey("acc_name");
        // Tints the corner icon with a fixed RGB colour of (56, 103, 123).
        imageCorner.setColorFilter(Color.rgb(56, 103, 123));

        // Replaces the button's default label with the stored name. This is skipped when the name
        // is null, empty or equal to the one excluded literal.
        if (accountName != null && !accountName.equals("") && !accountName.equals("Аноним")) {
            changeNameBtn.setText(accountName);
        }

        subscriptionBtn.setOnClickListener(this);
        currentEmail.setOnClickListener(this);
        anotherAccountButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
        connectLink.setOnClickListener(this);
        changeNameBtn.setOnClickListener(this);
        promoCodeTxt.setOnClickListener(this);
        sendPromoCodeBtn.setOnClickListener(this);
        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetPasswordDialog(PasswordSetMode.Change);
            }
        });
        // The toggle is set from stored state before its listener is attached. A flip made by the
        // user then opens the matching dialog: New when it is switched on, Remove when it is
        // switched off.
        setPasswordToggle();
        askPasswordWhenAppIsStarting.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    showSetPasswordDialog(PasswordSetMode.New);
                } else {
                    showSetPasswordDialog(PasswordSetMode.Remove);
                }
            }
        });
        // Pre-creates a loader instance. The click handlers below use their own local loaders
        // instead of this one.
        loadingFragment = LoadingFragment.newInstance();
    }

    @Override
    public void showLoader() {
        LoadingFragment loader = LoadingFragment.newInstance();
        FragmentManager manager = getFragmentManager();
        if (manager == null) return;
        FragmentTransaction transaction = manager.beginTransaction();
        loader.show(transaction, "loading");
        this.loader = loader;
    }

    @Override
    public void dissmisLoader() {
        try {
            if (loader != null) {
                loader.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    AlertDialog promocodeSuccessDialog;

    @Override
    public void promocodeSuccess() {
        Log.d("correctAnswers", "showCongratulationsDialog");
        promocodeSuccessDialog = new AlertDialog.Builder(getActivity()).create();
        if (promocodeSuccessDialog.getWindow() != null) {
            promocodeSuccessDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LayoutInflater inflaters = LayoutInflater.from(getActivity());
        @SuppressLint("InflateParams") View dialogQuestion = inflaters.inflate(R.layout.dialog_promocode_success, null);
        promocodeSuccessDialog.setView(dialogQuestion);
        promocodeSuccessDialog.setOnShowListener(new OwnShowListener(promocodeSuccessDialog));
        LinearLayout btnOk = dialogQuestion.findViewById(R.id.ok_btn);

        btnOk.setOnClickListener(v -> promocodeSuccessDialog.dismiss());
        // Clears a static mode stored on RememberFragment, presumably so that the next remember
        // session picks its mode again after the plan has changed.
        RememberFragment.LastModeType = null;
        promocodeSuccessDialog.setOnDismissListener(dialog -> {
            accountPresenter.onSuccess();

        });
        promocodeSuccessDialog.show();
    }

    @Override
    public synchronized void onSyncComplete() {
        dissmisLoader();
        Log.e("ISLOCAL", "ISLOCAL: " + isLocal);
        if (!isLocal) {
            Intent i = new Intent(getContext(), BaseActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every existing activity in the task, so
            // the user cannot go back to stale account screens.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(addSessionExtras(i));
        } else {
            // This dialog work is posted to the UI thread because this callback may arrive from
            // another thread. isLocal is reset below, which may happen before the posted block
            // runs.
            getActivity().runOnUiThread(() -> {
                sub(false);
                if (isUpdate) {
                    isUpdate = false;
                    showMessage(R.string.account_sub_continue);
                    updateDate();
                }
            });

            isLocal = false;
        }
    }

    /**
     * Keeps the toggle and the change-password row in step with whether a password is stored. Any
     * non-null stored value counts as set.
     */
    private void setPasswordToggle() {
        if (sharedPreferencesHelper.getStringValueByKey("password") != null) {
            askPasswordWhenAppIsStarting.setToggleOn();
            changePasswordWrapper.setVisibility(View.VISIBLE);
        } else {
            // The switch-off is deferred by 100 ms through a Handler on the current thread's
            // looper, so it is applied after the current frame's work.
            new Handler().postDelayed(() -> {
                askPasswordWhenAppIsStarting.setToggleOff(true);
                askPasswordWhenAppIsStarting.takeEffect(false);
            }, 100);
            changePasswordWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one dialog for three modes. Change shows the old-password field, Remove hides the
     * confirmation field, and New shows the new-password field and the confirmation field.
     */
    private void showSetPasswordDialog(PasswordSetMode mode) {
        final EditText edittext;
        final EditText edittextOld;
        final EditText editTextConfirm;
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_set_password, null);
        ImageView closeBtn = (ImageView) root.findViewById(R.id.close_btn);
        LinearLayout confirmBtn = (LinearLayout) root.findViewById(R.id.confirm_btn);
        edittextOld = (EditText) root.findViewById(R.id.edit_password_old);
        edittext = (EditText) root.findViewById(R.id.edit_password);
        editTextConfirm = (EditText) root.findViewById(R.id.edit_confirm_the_password);

        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The transparent window background lets the layout's own shape show through instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setView(root);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        edittextOld.setVisibility(mode == PasswordSetMode.Change ? View.VISIBLE : View.GONE);
        editTextConfirm.setVisibility(mode == PasswordSetMode.Remove ? View.GONE : View.VISIBLE);
        edittext.setHint(mode == PasswordSetMode.Change ? R.string.dialog_set_password_edit_password_new : R.string.dialog_set_password_edit_password_hint);
        // Any dismissal, including back or an outside tap, re-reads stored state. This flips the
        // toggle back if the user cancelled after switching it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setPasswordToggle();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordToggle();
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPasswordToggle();
                // Remove needs the trimmed entry to equal the stored password. If it does not
                // match, the dialog closes and nothing is changed.
                if (mode == PasswordSetMode.Remove) {
                    if (!edittext.getText().toString().trim().equals(sharedPreferencesHelper.getStringValueByKey("password"))) {
                        Toast.makeText(getContext(), R.string.dialog_set_password_notset_old, Toast.LENGTH_SHORT).show();
                        setPasswordToggle();
                        dialog.dismiss();
                        return;
                    }

                    // Clearing the key to null is what setPasswordToggle treats as "no password".
                    sharedPreferencesHelper.saveStringValueByKey("password", null);
                    dialog.dismiss();
                    // The toggle is forced on and then switched off after 100 ms, so the off state
                    // is applied after the dialog has closed.
                    askPasswordWhenAppIsStarting.setToggleOn();
                    new Handler().postDelayed(() -> {
                        askPasswordWhenAppIsStarting.setToggleOff(true);
                        askPasswordWhenAppIsStarting.takeEffect(false);
                    }, 100);

                    return;
                }

                if (mode == PasswordSetMode.Change) {
                    // Change first checks the trimmed old password against the stored one. If they
                    // differ, the dialog stays open so the user can retry.
                    if (!edittextOld.getText().toString().trim().equals(sharedPreferencesHelper.getStringValueByKey("password"))) {
                        Toast.makeText(getContext(), R.string.dialog_set_password_notset_old, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // A new password must contain some non-space text, and it must equal the
                // confirmation exactly, without trimming. For example, "abc" and "abc " do not
                // match. The untrimmed text is what gets saved.
                if (edittext.getText().toString().trim().equals("")) {
                    Toast.makeText(getContext(), R.string.dialog_set_password_notset, Toast.LENGTH_SHORT).show();
                } else if (!edittext.getText().toString().equals(editTextConfirm.getText().toString())) {
                    Toast.makeText(getContext(), R.string.dialog_set_password_notmatch, Toast.LENGTH_SHORT).show();
                } else {
                    sharedPreferencesHelper.saveStringValueByKey("password", edittext.getText().toString());
                    showPathArrow();
                    setPasswordToggle();
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);

    }

    /**
     * Shows a loader that is added to the back stack, and returns it so the caller can close it
     * later.
     */
    private LoadingFragment showDialog() {
        LoadingFragment dialog = LoadingFragment.newInstance();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.addToBackStack(null);
        dialog.show(transaction, "loading");
        return dialog;
    }

    /**
     * Lets other screens push a new address into the button. It needs a live view, because
     * currentEmail is null before onCreateView and after onDestroy.
     */
    public static void changeEmail(String email) {
        currentEmail.setText(email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.promo_code_text:
                changePromoVisibility();
                break;
            // Marks the next sync as local, so that onSyncComplete opens the subscription dialog
            // here instead of restarting the app.
            case R.id.subscription_btn:
                isLocal = true;
                accountPresenter.checkServer(false);
                break;
            case R.id.current_email:
                // The current address is passed in as the dialog's prefill. If the button still
                // shows the placeholder string, an empty string is passed instead.
                showChangeEmailDialog(ChangeEmailFragment.newInstance(!currentEmail.getText().toString().trim().equals(getString(R.string.e_mail)) ? currentEmail.getText().toString().trim() : ""));
                break;
            case R.id.login_another_account:
                // Both logout and delete first upload local data, then wait a fixed 1500 ms before
                // opening their dialog. The 500 ms ticks do nothing. The timer does not wait for
                // the upload to finish.
                if (accountPresenter.checkInternetConnection()) {
                    LoadingFragment loadingFragment = showDialog();
                    accountPresenter.uploadAll();
                    new CountDownTimer(1500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The timer can fire after the fragment has left the screen. In that
                            // case the dialog is not shown, and the loader is not dismissed
                            // either.
                            if (isAdded() && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                if (loadingFragment != null && isAdded())
                                    loadingFragment.dismiss();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.addToBackStack(null);
                                DialogLogoutFragment dialog = DialogLogoutFragment.newInstance();
                                dialog.show(transaction, "logout");
                                addDialog(dialog);
                            }
                        }
                    }.start();
                } else {
                    showMessage(R.string.internet_unable);
                }
                break;

            case R.id.delete_account:
                if (accountPresenter.checkInternetConnection()) {
                    LoadingFragment loadingFragment = showDialog();
                    accountPresenter.uploadAll();
                    new CountDownTimer(1500, 500) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            if (isAdded() && getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                if (loadingFragment != null && isAdded())
                                    loadingFragment.dismiss();
                                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.addToBackStack(null);
                                // The delete dialog gets a delegate that sends its connection
                                // check and its delete request back to the presenter.
                                DialogDeleteAccountFragment dialog = DialogDeleteAccountFragment.newInstance(getDeleteAccountDelegate());
                                dialog.show(transaction, "deleteAccount");
                                addDialog(dialog);
                            }
                        }
                    }.start();
                } else {
                    showMessage(R.string.internet_unable);
                }
                break;
            case R.id.change_name_btn:
                showChangeNameDialog();
                break;
            case R.id.connect_link:
                // Opens a mail app through a mailto: intent. The body starts with a device and
                // account summary from getConfig, placed below two blank lines.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + getResources().getString(R.string.mail_config) + getConfig());
                // The intent is started only if some installed app can handle it, so a device with
                // no mail app does nothing instead of crashing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            case R.id.send_promo_code_btn:
                String promoCode = promoCodeEt.getText().toString();
                // Codes shorter than three characters are rejected before any server call. For
                // example, "AB" shows a prompt and "ABC" is sent.
                if (promoCode.length() < 3) {
                    Toast.makeText(requireContext(), getString(R.string.enter_promo_code), Toast.LENGTH_LONG).show();
                } else {
                    accountPresenter.sendPromoCode(promoCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adapter that lets the delete dialog reach the presenter without holding a reference to this
     * fragment's type.
     */
    private DeleteAccountDelegate getDeleteAccountDelegate() {
        return new DeleteAccountDelegate() {
            @Override
            public boolean checkInternetConnection() {
                return accountPresenter.checkInternetConnection();
            }

            @Override
            public void deleteAccount(DeleteAccountDialogUiDelegate uiDelegate) {
                accountPresenter.deleteAccount(uiDelegate);
            }
        };
    }

    /**
     * Toggles the promo-code entry row between visible and gone each time the label is tapped.
     */
    private void changePromoVisibility() {
        if (promoCodeHolder.getVisibility() == View.VISIBLE) {
            promoCodeHolder.setVisibility(View.GONE);
        } else {
            promoCodeHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a plain-text summary for support mail: device brand and codename, Android release,
     * the stored user id, and a fixed app version literal.
     */
    public String getConfig() {
        return "Phone: " + Build.BRAND + " " + Build.DEVICE + "\n" + "Android " + Build.VERSION.RELEASE + "\n" +
                "user id: " + sharedPreferencesHelper.getLongValueByKey("user_id") + "\n" + "app version: 7.7.2";
    }

    private void showChangeNameDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_change_name, null);

        dialog.setView(root);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        final CustomEditText name = root.findViewById(R.id.edit_new_name);
        LinearLayout confirmBtn = root.findViewById(R.id.confirm_name_btn);
        ImageView closeBtn = root.findViewById(R.id.close_btn);

        // A rename is sent only when the device is online and the text is not exactly empty. The
        // presenter receives the dialog so it can close it after the edit.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = name.getText().toString();
                if (accountPresenter.checkInternetConnection()) {
                    if (!newName.equals("")) {
                        accountPresenter.editName(newName, dialog);
                    } else {
                        Log.d("Name", "name is empty");
                    }
                } else {
                    showMessage(R.string.internet_unable);
                }
            }
        });
        // On dismiss, the button shows whatever name is now stored. This covers both a saved
        // rename and a cancel.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String name = sharedPreferencesHelper.getStringValueByKey("acc_name");
                if (name != null) changeNameBtn.setText(name);
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Shows how many days of full access remain. The count is inserted into the format string
     * resource, so 5 produces that message with 5 in place.
     */
    public synchronized void showDaysRemainigCount(long days) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogRatingFrame = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remaining_days, null);
        dialog.setView(dialogRatingFrame);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        ((CustomTextView) dialogRatingFrame.findViewById(R.id.title_text_view)).setText(getString(R.string.you_can_fully_enjoy_the_whole_functionality, days));

        LinearLayout btnOk = dialogRatingFrame.findViewById(R.id.save_btn);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });

        ImageView closeBtn = dialogRatingFrame.findViewById(R.id.close_btn);
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);

        // Registered through addDialog so the base fragment can track it.
        addDialog(dialog);
    }

    /**
     * Non-cancellable prompt to link an e-mail. Continue opens the change-email dialog.
     */
    public void showDialogLoginRequired(boolean isOfflineChosen) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dilogRegistr = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_login_required, null);
        dialog.setView(dilogRegistr);
        dialog.setOnShowListener(new OwnShowListener(dialog));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        LinearLayout btnOk = dilogRegistr.findViewById(R.id.continue_button_logout);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChangeEmailDialog(ChangeEmailFragment.newInstance("", d -> checkSubExpired()));
                dialog.dismiss();
            }
        });
        LinearLayout btnCancel = dilogRegistr.findViewById(R.id.cancel_button_logout);
        // In offline mode the cancel button is hidden. Because back and outside taps are also
        // disabled, continue is the only way out.
        if (isOfflineChosen) {
            btnCancel.setVisibility(View.GONE);
        } else {
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    @Override
    public void showArrow() {
        showPathArrow();
    }

    /**
     * The dialog is registered through addDialog before it is shown. It is shown with
     * getFragmentManager, so it needs the fragment to be attached.
     */
    public void showChangeEmailDialog(MvpAppCompatDialogFragment changeEmailFragment) {
        addDialog(changeEmailFragment);
        changeEmailFragment.show(getFragmentManager(), "change_email_dialog");
    }

    private void showSelectionOfSubscriptionsDialog(boolean isNew) {
        Log.d("AccountFragment", "showSelectionOfSubscriptionsDialog -> " + isNew);
        ChangeSubscriptionDialog dialog = ChangeSubscriptionDialog.newInstance();
        // For a new selection, the dialog is told through its arguments to check the e-mail.
        if (isNew) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("check_email", true);
            dialog.setArguments(bundle);
        }

        dialog.show(getFragmentManager().beginTransaction(), "changeSubscriptionDialog");
    }

    /**
     * Warns that the plan is close to its end. It needs a stored end date, and it records that the
     * warning was shown so that other code can avoid repeating it.
     */
    private void showSubWarning(boolean isTest) {
        Date subEndDate = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        long diff = subEndDate.getTime() - new Date().getTime();
        // Days left are rounded down and then increased by one. For example, 36 hours left gives 1
        // + 1 = 2 days, and 10 hours left gives 0 + 1 = 1.
        long diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1;
        String priceMonthly = getLowestPriceMonthly();

        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sub_warning, null, false);
        dialog.setView(root);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        CustomTextView title = root.findViewById(R.id.info_text_1);
        CustomTextView text = root.findViewById(R.id.info_text_2);
        ImageView ivIcon = root.findViewById(R.id.info_dialog_icon);

        final int dialogTitle = isTest ? R.string.dialog_test_warning_days_until : R.string.dialog_warning_days_until;
        final int descText = isTest ? R.string.dialog_test_warning_info : R.string.dialog_warning_info;
        // The plural word is chosen from the same day count, so the number and the noun agree.
        String dayText = getResources().getQuantityString(R.plurals.days, (int) diffDays);
        String titleString = getString(dialogTitle, diffDays, dayText);
        String textString = getString(descText, priceMonthly);
        title.setText(titleString);
        text.setText(textString);
        ivIcon.setImageResource(R.drawable.ic_exclamation);
        ResourcesCompat.getColor(getResources(), R.color.span_color, null);

        LinearLayout okButton = root.findViewById(R.id.oks_button);
        ImageView closeBtn = root.findViewById(R.id.close_btn);

        okButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
        sharedPreferencesHelper.saveBooleanValueByKey("acc_is_warning_showed", true);
        addDialog(dialog);
    }

    /**
     * Non-cancellable notice whose only button closes it and starts switching the account to the
     * ad-supported plan.
     */
    private void showEnableAdsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_enable_ads, null);
        dialog.setView(dialogLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout btnOk = dialogLayout.findViewById(R.id.oks_button);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            doEnableAds();
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Asks for consent. The callback receives true for agree, false for cancel and null for the
     * close icon, so callers can tell a refusal apart from a dismissal.
     */
    private void showRequireConsentDialog(ListUtils.Function<Boolean, Void> callback) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogLayout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_consent, null);
        dialog.setView(dialogLayout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new OwnShowListener(dialog));

        LinearLayout agreeButton = dialogLayout.findViewById(R.id.agree_button);
        LinearLayout cancelButton = dialogLayout.findViewById(R.id.cancel_button);
        View closeBtn = dialogLayout.findViewById(R.id.close_btn);
        CustomTextView tv3 = dialogLayout.findViewById(R.id.info_text_3);
        tv3.setMovementMethod(LinkMovementMethod.getInstance());
        tv3.setClickable(true);
        // Applies an underline, a colour and a tap target that opens a web page to the part of the
        // text marked by separators. LinkMovementMethod, set above, is what makes that span
        // respond to taps.
        UIUtils.highlightTextBySeparator(tv3, (spannableString, textStart, textEnd) -> {
            spannableString.setSpan(new UnderlineSpan(), textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan((ResourcesCompat.getColor(getResources(), R.color.login_font_color, null))), textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appodeal.com/home/privacy-policy/"));
                    startActivity(browserIntent);
                }
            }, textStart, textEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        });

        agreeButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.apply(true);
        });
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.apply(false);
        });
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
            callback.apply(null);
        });
        dialog.show();
        UIUtils.setDialogFullWidth(getContext(), dialog);
    }

    /**
     * Calls the sync helper off the main thread and handles its result on the main thread. It
     * relies on showLoader having stored a loader, because both callbacks dismiss it.
     */
    private void doEnableAds() {
        showLoader();
        newSyncHelper.setAdSubscription(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean success) {
                        Log.d("dev-sub", "Subscription ads enabled: response=" + success);
                        loader.dismiss();
                        // A null or false response, or a fragment that has already left its
                        // activity, ends the flow with no further change.
                        if (getActivity() == null || success == null || !success) {
                            return;
                        }
                        Intent i = new Intent(getActivity(), MainActivity.class);
                        i = addSessionExtras(i);
                        // finishAffinity closes every activity in this task, so MainActivity then
                        // starts fresh with the session extras under the new plan.
                        getActivity().finishAffinity();
                        startActivity(i);
                    }

                    @Override
                    public void onError(Throwable e) {
                        loader.dismiss();
                        Toast.makeText(getContext(), "Error", Toast.LENGTH_SHORT).show();

                        Log.e("dev-sub", "Error when enabling ads: " + e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Starts a purchase for the product at indexProductIds in the shared id list. An index of -1
     * means nothing is selected, so the purchase is skipped.
     */
    @Override
    public void purchaseSuccess() {
        if (indexProductIds != -1) {
            productId = InAppBillingResources.arrayListSubscriptionOfProductIds.get(indexProductIds);
            billingProcessor.purchase(getActivity(), productId);
        }
    }

    /**
     * Opens the subscription dialog with this fragment as its flow listener and an empty argument
     * bundle. The dialog then calls back through showDialogLoginRequiredListener,
     * showSelectionOfSubscriptionsDialogListener and goToInfoFragment.
     */
    private void sub(boolean isNotification) {
        Date subEnd = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        boolean isExpired = sharedPreferencesHelper.getBooleanValueByKey("acc_is_expired");
        SubscriptionType type = getSubscriptionType();
        String mail = dictionaryHelper.getStringSetting("mail", null);
        Log.d("sub", "sub isExpired: " + isExpired);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        MySubscriptionDialog mySubscriptionDialog = MySubscriptionDialog.newInstance();
        mySubscriptionDialog.setSubscriptionFlowListener(this);
        Bundle bundle = new Bundle();
        mySubscriptionDialog.setArguments(bundle);
        mySubscriptionDialog.show(transaction, "MySubscriptionDialog");
    }

    /**
     * True only when the stored e-mail contains some non-space text.
     */
    private boolean hasEmail() {
        String email = dictionaryHelper.getStringSetting("mail", null);
        return email != null && !email.trim().equals("");
    }


    /**
     * When no type is stored, the default is TRIAL. updateDate then treats the account as a trial,
     * which shows the promo block.
     */
    private SubscriptionType getSubscriptionType() {
        return sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
    }

    /**
     * Only stores the flag. onSyncComplete acts on it after the next local sync.
     */
    @Override
    public void checkLocalPurchase(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }


    /**
     * A selected option shows its check arrow in the normal text colour. An unselected one hides
     * the arrow and uses the unselected colour.
     */
    private void setSelected(boolean isMonthly, ImageView arrow, CustomTextView text) {
        UIUtils.setArrowCheckedState(arrow, isMonthly);
        if (isMonthly) {
            arrow.setVisibility(View.VISIBLE);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color));
        } else {
            arrow.setVisibility(View.GONE);
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.dialog_unselected_color));
        }
    }


    @Override
    public void logoutAccount(boolean isGooglAcc) {

    }

    @Override
    public void showMessage(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(int resId) {
        // The resource is resolved to a string here, and the message is shown with the short
        // duration, unlike the String overload, which uses the long one.
        Toast.makeText(getContext(), getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductPurchased(@NonNull String productId, Purchase purchase) {
        Log.d("purchase", "onProductPurchased AccountFragment");
        if (purchase != null) {
            String token = purchase.getPurchaseToken();
            Log.d("billToken", "ACCOUNT FRAGMENT token = " + token + " purchaseInfo: " + purchase.toString());
            Date subscribeStart = new Date(purchase.getPurchaseTime());
            this.productId = productId;

            marketReceiptDBHelper.saveReceipt(token, true, null, productId, subscribeStart);
            accountPresenter.apiPurchase("", token, productId);
            // Consuming the token lets the same product be bought again.
            billingProcessor.consumePurchase(token);
        }
    }

    @Override
    public void onBillingError(int code) {
        Log.d("BILING ERROR", "code: " + code + "mes: ");
        dissmisLoader();
    }

    @Override
    public void onBillingInitialized() {
        if (isWarning) {
            isWarning = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("purchase", "onActivityResult start");
        Log.d("purchase", "onActivityResult outside");
    }

    @Override
    public void showDialogLoginRequiredListener(boolean isOfflineChosen) {
        showDialogLoginRequired(isOfflineChosen);
    }

    @Override
    public void showSelectionOfSubscriptionsDialogListener(boolean isNew) {
        showSelectionOfSubscriptionsDialog(isNew);
    }

    /**
     * Replaces this screen with the free-version info screen, popping back to this fragment's
     * class first.
     */
    @Override
    public void goToInfoFragment() {
        startWithPopTo(FreeVersionFragment.newInstance(), getClass(), false);
    }

    public void setShowWarning(boolean isWarning) {
        this.isWarning = isWarning;
    }

    /**
     * Gives a per-month figure for the yearly product by dividing its price in micros by 12 and
     * appending the currency code. For example, 12,000,000 micros gives "1000000" followed by the
     * code. Any failure, such as missing details, returns "???" instead of throwing.
     */
    public String getLowestPriceMonthly() {
        try {
            ProductDetails productDetails = billingProcessor.getProductDetails("subscription.1year");
            long price = Math.round(productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() / 12L);
            return price + " " + productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
        } catch (Throwable unwrapped) {
            return "???";
        }
    }

    /**
     * The pattern is always day.month.four-digit year, and it uses the app's chosen locale instead
     * of the system default.
     */
    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("dd.MM.yyyy", LocaleManager.getLocale(getResources()));
    }

    private void checkSubExpired() {
    }

}
