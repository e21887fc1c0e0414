/*
 * Shows the user's current subscription in a dialog: start and end dates, days left, and switches
 * for ads and for limited functionality. In onCreateView the presenter is asked for account data,
 * and it answers through fillWithData, showLoader and setContentVisibility. fillWithData combines
 * the response model with dates and the subscription type stored in SharedPreferencesHelper. Taps
 * lead to further dialogs or to the SubscriptionFlowListener, which must be set through
 * setSubscriptionFlowListener before those taps because it is used without a null check. Every
 * dismissal clears the presenter's disposables.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zcw.togglebutton.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.LocaleManager;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.listeners.CloseSubscriptionDialog;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;
import ru.landeno.memoword.presenter.MySubscriptionPresenter;
import ru.landeno.memoword.presenterinterface.MySubscriptionInterface;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubscriptionFlowListener;
import ru.landeno.memoword.utils.UIUtils;

public class MySubscriptionDialog extends MvpAppCompatDialogFragment implements MySubscriptionInterface, CloseSubscriptionDialog {


  public final static String TAG = "MySubscriptionDialog";

  /**
   * Assigned by Moxy through the presenter binder, which creates a new MySubscriptionPresenter for
   * this field.
   */
  @InjectPresenter MySubscriptionPresenter mySubscriptionPresenter;

  /**
   * Set by the Dagger injection in onCreate; every stored account value that fillWithData and
   * getSubscriptionType use comes from here.
   */
  @Inject SharedPreferencesHelper sharedPreferencesHelper;
  @Inject DictionaryDbHelper dictionaryHelper;

  @BindView(R.id.expires_in_root) View expiresInRoot;
  @BindView(R.id.tv_thank_you) View tvThankYou;

  @BindView(R.id.save_btn) LinearLayout subscribeBtn;
  @BindView(R.id.subscription_start_date_value) CustomTextView startDate;
  @BindView(R.id.subscription_end_date_value) CustomTextView endDate;
  @BindView(R.id.subscription_expires_in_value) CustomTextView diffDays;
  @BindView(R.id.subscription_name_text_view) CustomTextView tvSubscriptionName;
  @BindView(R.id.toggle_ads) ToggleButton toggleButton;
  @BindView(R.id.toggle_functionality) ToggleButton toggleFunctionality;

  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.content_layout) ViewGroup vgContent;
  @BindView(R.id.toggle_consent_note) CustomTextView consentNote;

  private SubscriptionFlowListener subscriptionFlowListener;

  public static MySubscriptionDialog newInstance() {
    return new MySubscriptionDialog();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentWindow);
    // Injection runs here, before onCreateView, so both helpers are in place for every later
    // callback.
    Memoword.getInstance().getmAppComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_my_subscription, container, false);
    // Views are bound before the presenter is asked for data, because callbacks it may trigger,
    // such as fillWithData, write to these views.
    ButterKnife.bind(this, view);
    mySubscriptionPresenter.displayUserData();
    // Posts the functionality switch to the off state 100 ms later on this thread's looper instead
    // of setting it at once.
    new Handler().postDelayed(() -> {
      toggleFunctionality.setToggleOff(true);
      toggleFunctionality.takeEffect(false);
    }, 100);
    toggleFunctionality.setOnClickListener(view1 -> LimitedFunctionalityDialogFragment.newInstance()
            .show(getFragmentManager().beginTransaction(), "LimitedFunctionalityDlg"));
    // Tapping the days-left value opens EndSubscriptionDialog with this dialog as its
    // CloseSubscriptionDialog, so that dialog can also close this one. fillWithData makes the
    // value clickable only for trial types.
    diffDays.setOnClickListener(view1 -> {
      FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
      EndSubscriptionDialog endSubscriptionDialog = EndSubscriptionDialog.newInstance();
      endSubscriptionDialog.setCloseDialogInterface(this);
      endSubscriptionDialog.show(fragmentTransaction, "EndSubscriptionDialog");
    });

    return view;
  }

  /**
   * Setting subscription info
   *
   * @param accountInfoResponseModel Users account info model
   */
  @Override
  public void fillWithData(AccountInfoResponseModel accountInfoResponseModel) {
    // subscribeEnd.getTime() is called below for every type, so this lookup must yield a Date even
    // when the end date is not shown.
    Date subscribeEnd = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
    Date subscribeStart = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_start");
    boolean isEmpty = sharedPreferencesHelper.getBooleanValueByKey("acc_is_empty", true);
    sharedPreferencesHelper.getBooleanValueByKey("acc_is_expired", false);
    SubscriptionType subscriptionType = getSubscriptionType();
    boolean isPermanent = subscriptionType == SubscriptionType.PERMANENT;
    // One day in milliseconds (24 × 60 × 60 × 1000). Days left are the whole days until the end
    // date plus one, since the division truncates: 1.5 days left gives 1 + 1 = 2, and half a day
    // left gives 0 + 1 = 1.
    long D = 86400000;
    long diff = subscribeEnd.getTime() - Calendar.getInstance().getTime().getTime();
    long diffDaysValue = diff / D + 1;

    tvSubscriptionName.setText(accountInfoResponseModel.getSubscriptionName());
    SimpleDateFormat dateFormat = getDateFormat();

    // The functionality switch is on and enabled only for ADS and LIMITED; any other stored type
    // disables it and posts it off after 100 ms.
    if (subscriptionType == SubscriptionType.ADS || subscriptionType == SubscriptionType.LIMITED) {
      toggleFunctionality.setEnabled(true);
      toggleFunctionality.setToggleOn();
    } else {
      toggleFunctionality.setEnabled(false);
      new Handler().postDelayed(() -> {
        toggleFunctionality.setToggleOff(true);
        toggleFunctionality.takeEffect(false);
      }, 100);
    }


    Log.d("daysRemainig", "accountInfoResponseModel.getSubscriptionType(): " + accountInfoResponseModel.getSubscriptionType()
            .name());
    Log.d("daysRemainig", "SubscriptionType.TRIAL = " + SubscriptionType.TRIAL.name());
    // This check compares by enum name the type from the response model, while the rest of the
    // method uses the type stored in preferences. Only TRIAL and TRIAL_EXTENDED make the days-left
    // value tappable.
    if (accountInfoResponseModel.getSubscriptionType().name().equals(SubscriptionType.TRIAL.name()) ||
            accountInfoResponseModel.getSubscriptionType().name().equals(SubscriptionType.TRIAL_EXTENDED.name())) {
      Log.d("daysRemainig", "enabled true");
      diffDays.setEnabled(true);
      diffDays.setClickable(true);
    } else {
      Log.d("daysRemainig", "enabled false");
      diffDays.setEnabled(false);
      diffDays.setClickable(false);
    }
    startDate.setText(dateFormat.format(subscribeStart));
    String never = getString(R.string.never);
    // The first matching case wins. Types whose isAds() is true, and LIMITED, show dashes, and a
    // permanent type shows the never text. Otherwise the acc_is_empty flag, read with a default of
    // true, picks between dashes and the real end date with the computed day count.
    if (subscriptionType.isAds()) {
      Log.d("subscriptionType", "isAds");
      endDate.setText("-");
      diffDays.setText("-");
    } else if (subscriptionType == SubscriptionType.LIMITED) {
      diffDays.setText("-");
      endDate.setText("-");
    } else if (isPermanent) {
      Log.d("subscriptionType", "isPermanent");
      endDate.setText(never);
      diffDays.setText(never);
    } else if (isEmpty) {
      Log.d("subscriptionType", "isEmpty");
      endDate.setText("-");
      diffDays.setText("-");
    } else if (!isEmpty) {
      Log.d("subscriptionType", "!isEmpty");
      endDate.setText(dateFormat.format(subscribeEnd));
      diffDays.setText(String.valueOf(diffDaysValue));
    } else {
      Log.d("subscriptionType", "else");
      endDate.setText(never);
      diffDays.setText(never);
    }

    /** Toggle Button */
    if (!subscriptionType.isAds()) {
      consentNote.setVisibility(View.GONE);
      toggleButton.setToggleOn();
      toggleButton.postDelayed(() -> {
        toggleButton.setToggleOff(true);
        toggleButton.postDelayed(() -> toggleButton.setEnabled(false), 100);
      }, 100);
    } else {
      consentNote.setVisibility(View.VISIBLE);
      toggleButton.setToggleOn(true);
      toggleButton.setEnabled(true);
      // The listener re-reads the stored type on each change. While isAds() stays true, switching
      // off is undone and showDisableAdsDialog is opened, so the switch stays on until the stored
      // type changes.
      toggleButton.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
        @Override public void onToggle(boolean isChecked) {
          SubscriptionType subscriptionType = getSubscriptionType();
          if (subscriptionType.isAds() && !isChecked) {
            toggleButton.setToggleOn();
            showDisableAdsDialog();
          }
        }
      });
    }

    // A permanent subscription replaces the expiry row and the subscribe button with the thank-you
    // text.
    if (isPermanent) {
      tvThankYou.setVisibility(View.VISIBLE);
      expiresInRoot.setVisibility(View.GONE);
      subscribeBtn.setVisibility(View.GONE);
    }
  }

  @Override
  public void showLoader(boolean isShow) {
    if (isShow) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      progressBar.setVisibility(View.GONE);
    }
  }

  @Override
  public void setContentVisibility(boolean isVisible) {
    if (isVisible) {
      vgContent.setVisibility(View.VISIBLE);
    } else {
      vgContent.setVisibility(View.GONE);
    }
  }

  /**
   * Reads the stored type, passing TRIAL to the helper as the default value.
   */
  private SubscriptionType getSubscriptionType() {
    return sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class,
            SubscriptionType.TRIAL);
  }

  private SimpleDateFormat getDateFormat() {
    // Day.month.year with two-digit day and month, in the locale LocaleManager takes from the
    // resources; a new formatter is built on each call.
    return new SimpleDateFormat("dd.MM.yyyy", LocaleManager.getLocale(getResources()));
  }

  /**
   * Checking if email is set
   *
   * @return true if email set
   */
  private boolean hasEmail() {
    String mail = dictionaryHelper.getStringSetting("mail", null);
    // Null, empty and whitespace-only values all count as no email, so a stored "  " gives false.
    return mail != null && !mail.trim().equals("");
  }

  /**
   * To close dialog
   */

  @OnClick(R.id.close_btn)
  void onCloseClicked() {
    this.dismiss();
  }

  @OnClick(R.id.cut_functionality_more_tv)
  void onMoreClicked() {
    this.dismiss();
    // Dismisses first, then asks the listener to open the info screen, so the listener must
    // already be set.
    subscriptionFlowListener.goToInfoFragment();
  }

  /**
   * Click on subscribe button, opening select subscription dialog
   * Close this dialog
   */

  @OnClick(R.id.save_btn)
  public void onSaveClicked() {
    Log.d(TAG, "onSaveClicked() -> ");
    // Passes true exactly when hasEmail finds no usable stored email.
    subscriptionFlowListener.showSelectionOfSubscriptionsDialogListener(!hasEmail());
    this.dismiss();
  }

  public synchronized void showDaysRemainigCount(long daysRemainig) {

    // Builds a standalone AlertDialog with a transparent window and the remaining-days layout.
    // Both of its buttons only dismiss it, and full width is applied after show().
    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_remaining_days, null);
    alertDialog.setView(view);

    alertDialog.setOnShowListener(new OwnShowListener(alertDialog));

    CustomTextView title = view.findViewById(R.id.title_text_view);
    title.setText(getString(R.string.you_can_fully_enjoy_the_whole_functionality, daysRemainig));

    LinearLayout saveBtnLayout = view.findViewById(R.id.save_btn);
    saveBtnLayout.setOnClickListener(view1 -> {
      alertDialog.dismiss();
    });

    ImageView closeBtn = view.findViewById(R.id.close_btn);
    closeBtn.setOnClickListener(view1 -> alertDialog.dismiss());

    alertDialog.show();

    UIUtils.setDialogFullWidth(getContext(), alertDialog);
  }

  private void showDisableAdsDialog() {
    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_test_subscription_expired, null);
    alertDialog.setView(view);

    // Back and outside taps cannot close this popup, so the user must pick one of its two buttons.
    alertDialog.setCancelable(false);
    alertDialog.setCanceledOnTouchOutside(false);
    alertDialog.setOnShowListener(new OwnShowListener(alertDialog));

    CustomTextView dialogTitle = view.findViewById(R.id.d_title);
    CustomTextView dialogText = view.findViewById(R.id.d_text);

    dialogTitle.setText(getString(R.string.dialog_disable_ads_text));
    dialogText.setVisibility(View.GONE);

    LinearLayout btnSubscribe = view.findViewById(R.id.btn_subscribe);
    CustomTextView textBtnSubscribe = view.findViewById(R.id.btn_subscribe_text);
    LinearLayout btnEnableAds = view.findViewById(R.id.btn_enable_ads);
    CustomTextView textBtnEnableAds = view.findViewById(R.id.btn_enable_ads_tv);

    textBtnSubscribe.setText(R.string.dialog_test_sub_expired_subscribe);
    textBtnEnableAds.setText(R.string.dialog_disable_ads_button);

    // Subscribe closes the popup and opens subscription selection with false, unlike
    // onSaveClicked, which passes whether an email is missing. The enable-ads button only closes
    // it, leaving the switch on as the toggle listener set it.
    btnSubscribe.setOnClickListener(view5 -> {
      alertDialog.dismiss();
      subscriptionFlowListener.showSelectionOfSubscriptionsDialogListener(false);
    });
    btnEnableAds.setOnClickListener(view5 -> alertDialog.dismiss());

    alertDialog.show();

    UIUtils.setDialogFullWidth(getContext(), alertDialog);
  }

  /**
   * Setting listener for subscription flow events
   */
  public void setSubscriptionFlowListener(SubscriptionFlowListener subscriptionFlowListener) {
    this.subscriptionFlowListener = subscriptionFlowListener;
  }

  /**
   * Called by EndSubscriptionDialog through CloseSubscriptionDialog, so closing that dialog's flow
   * also closes this one.
   */
  @Override public void closeDialog() {
    dismiss();
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    // Runs on every dismissal path (close, more, save, closeDialog), so presenter disposables are
    // always cleared before the fragment's own dismiss handling.
    mySubscriptionPresenter.clearDisposable();
    super.onDismiss(dialog);
  }
}
