/*
 * Shows the settings menu, a set of tappable rows that open sub-screens, compose a support email,
 * share a text or show a subscription dialog. onCreateView inflates the layout, requests
 * dependency injection and binds the views. onViewCreated then shrinks the layout when the last
 * row would not fit. onLazyInitView attaches the click handler to every row and sets the update
 * indicator from version JSON cached in shared preferences. The shrink decision is saved in
 * preferences, so later visits apply it without measuring. Sub-screens all open through
 * showFragment.
 */
package ru.landeno.memoword.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.OnBackPressedListener;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.model.responsemodel.AppVersionResponseModel;
import ru.landeno.memoword.presenter.SettingsPresenter;
import ru.landeno.memoword.presenterinterface.SettingsInterface;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChangeSubscriptionDialog;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.SubCheckerDialog;
import ru.landeno.memoword.utils.UIUtils;

public class SettingsFragment extends BaseSupportFragment implements SettingsInterface, View.OnClickListener, OnBackPressedListener {

    public static final String TAG = "SettingsFragment";

    @InjectPresenter
    SettingsPresenter settingsPresenter;

    @BindView(R.id.language_profiles)
    RelativeLayout languageProfiles;

    @BindView(R.id.remembering_modes)
    RelativeLayout rememberingModes;

    @BindView(R.id.account_and_subscriptions)
    RelativeLayout accountAndSubscriptions;

    @BindView(R.id.notifications_and_personal_plan)
    RelativeLayout notificationsAndPersonalPlan;

    @BindView(R.id.tutorial_and_communications)
    RelativeLayout tutorialAndCommunication;

    @BindView(R.id.updates_and_language)
    RelativeLayout updatesAndLanguage;

    @BindView(R.id.connect_link)
    RelativeLayout connectLink;

    @BindView(R.id.settings_childs_container)
    FrameLayout settingsChildsContainer;

    @BindView(R.id.setting_items_container)
    ConstraintLayout settingItemsContainer;

    @BindView(R.id.subscription)
    RelativeLayout subscriptionItem;

    @BindView(R.id.share_with_friend)
    RelativeLayout shareWithFriend;

    @BindView(R.id.settings_container)
    RelativeLayout settingsContainer;

    @BindView(R.id.update_icon)
    ImageView updateIcon;

    @BindView(R.id.updates_arrow_icon)
    ImageView arrowIcon;

    @BindView(R.id.memorization_modes_title)
    CustomTextView memorization_modes_title;

    @BindView(R.id.about_app_title)
    CustomTextView about_app_title;

    @BindView(R.id.account_and_subscriptions_title)
    CustomTextView account_and_subscriptions_title;

    @BindView(R.id.contact_us_title)
    CustomTextView contact_us_title;

    @BindView(R.id.language_profile_title)
    CustomTextView language_profile_title;

    @BindView(R.id.notification_title)
    CustomTextView notification_title;

    @BindView(R.id.premium_and_free_title)
    CustomTextView premium_and_free_title;

    @BindView(R.id.share_with_friend_txt)
    CustomTextView share_with_friend_txt;

    @BindView(R.id.version_and_language_title)
    CustomTextView version_and_language_title;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    DictionaryDbHelper dictionaryHelper;


    /**
     * Set to AccountFragment.TAG when the account screen opens, and reset to null by the other
     * openers except the personal-plan one. Nothing in this class reads it.
     */
    private String goBackTag = null;

    /**
     * A boxed flag that starts false and is reached only through getSubDialog and setSubDialog.
     */
    private Boolean isSubDialog = false;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        // An empty bundle is attached so that getArguments returns a bundle rather than null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        Memoword mapp = Memoword.getInstance();
        // Injection must come before onViewCreated, because checkScreenSize and updateVersionData
        // read sharedPreferencesHelper.
        mapp.getmAppComponent().inject(this);
        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        checkScreenSize();

    }

    /**
     * Uses the saved flag when it is set. Otherwise it measures once and saves a positive result,
     * so it measures only until a screen first proves too small.
     */
    private void checkScreenSize() {
        if (sharedPreferencesHelper.getBooleanValueByKey("need_smaller_settings_screen", false)) {
            becomeSmaller();
        } else {
            // Posting defers the measurement until after layout, when getY and the drawing rect
            // hold real values.
            settingItemsContainer.post(() -> {
                // The fragment may have been detached before the posted task runs. In that case
                // nothing is measured or saved.
                if (isDetached()) {
                    return;
                }
                try {
                    Rect containerScrollBounds = new Rect();
                    settingItemsContainer.getDrawingRect(containerScrollBounds);
                    float top = shareWithFriend.getY();
                    float bottom = top + getResources().getDimension(R.dimen.settings_item_height);
                    // Example: a drawing rect from 0 to 1000, a share-row Y of 900 and a 120 item
                    // height give a row bottom of 1020. That is past 1000, so the else branch
                    // shrinks the layout. A row whose Y equals the rect top also fails, because
                    // the test is strict.
                    if (containerScrollBounds.top < top && containerScrollBounds.bottom > bottom) {
                        Log.e("checkScreenSize", "all on screen");
                    } else {
                        // The flag is stored immediately, and nothing in this class sets it back
                        // to false.
                        sharedPreferencesHelper.saveBooleanValueByKeyImmediate("need_smaller_settings_screen", true);
                        Log.e("checkScreenSize", "not all on screen");
                        becomeSmaller();
                    }
                } catch (Exception ex) {
                    // Any failure while measuring is only logged, and the layout stays full size
                    // for this visit.
                    Log.e("checkScreenSize", "cannot checkScreenSize", ex);
                }
            });
        }
    }

    /**
     * Copies the container's current constraints, pins the contact row's bottom to the parent's
     * bottom and writes them back. It then sets every row title to the same 16 size.
     */
    private void becomeSmaller() {
        ConstraintSet set = new ConstraintSet();
        set.clone(settingItemsContainer);
        set.connect(R.id.connect_link, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        set.applyTo(settingItemsContainer);

        language_profile_title.setTextSize(16f);
        memorization_modes_title.setTextSize(16f);
        account_and_subscriptions_title.setTextSize(16f);
        premium_and_free_title.setTextSize(16f);
        notification_title.setTextSize(16f);
        about_app_title.setTextSize(16f);
        version_and_language_title.setTextSize(16f);
        contact_us_title.setTextSize(16f);
        share_with_friend_txt.setTextSize(16f);
    }

    /**
     * Click listeners and the version indicator are set up here rather than in onCreateView. All
     * nine rows share onClick as their handler.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        languageProfiles.setOnClickListener(this);
        rememberingModes.setOnClickListener(this);
        accountAndSubscriptions.setOnClickListener(this);
        notificationsAndPersonalPlan.setOnClickListener(this);
        tutorialAndCommunication.setOnClickListener(this);
        updatesAndLanguage.setOnClickListener(this);
        connectLink.setOnClickListener(this);
        subscriptionItem.setOnClickListener(this);
        shareWithFriend.setOnClickListener(this);

        updateVersionData();
    }

    private void updateVersionData() {

        String currentVersionJson = sharedPreferencesHelper.getStringValueByKey("current_version_json");
        String latestVersionJson = sharedPreferencesHelper.getStringValueByKey("latest_version_json");
        Gson gson = new Gson();
        // Both cached version strings are parsed with Gson into the same response model so they
        // can be compared directly.
        AppVersionResponseModel currentVersion = gson.fromJson(currentVersionJson, AppVersionResponseModel.class);
        AppVersionResponseModel latestVersion = gson.fromJson(latestVersionJson, AppVersionResponseModel.class);

        // A negative comparison means the current version is older than the latest one. The update
        // icon then replaces the arrow, and tapping it shows the update dialog for latestVersion.
        if (currentVersion.compareTo(latestVersion) < 0) {
            arrowIcon.setVisibility(View.GONE);
            updateIcon.setVisibility(View.VISIBLE);
            UIUtils.showUpdateIcon(latestVersion, updateIcon);
            updateIcon.setOnClickListener((view) -> {
                SubCheckerDialog.showUpdateAvailableDialog(getContext(), latestVersion);
            });
        } else {
            updateIcon.setVisibility(View.GONE);
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.language_profiles:
                onLanguageProfilesClick();
                break;

            case R.id.remembering_modes:
                // tells the modes screen where to return
                NewRememberingModesFragment.TAGForGoingBack = SettingsFragment.TAG;
                onRememberingModesClick();
                break;

            case R.id.account_and_subscriptions:
                // Opens the account screen with the subscribe-required and warning options both
                // off.
                onAccountAndSubscriptionsClick(false, false);
                break;

            case R.id.notifications_and_personal_plan:
                onNotificationsAndPersonalPlanClick();
                break;

            case R.id.tutorial_and_communications:
                onTutorialAndCommunicationClick();
                break;

            case R.id.updates_and_language:
                onUpdatesAndLanguageClick();
                break;

            case R.id.connect_link:
                // ACTION_SENDTO with bare "mailto:" data limits the choice to email apps. The body
                // starts with two blank lines before the device configuration text.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setType("text/plain");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@feedback.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.mail_subject));
                intent.putExtra(Intent.EXTRA_TEXT, "\n\n" + getResources().getString(R.string.mail_config) + getConfig());
                // When no app can handle the intent, the tap does nothing rather than start an
                // activity that cannot be resolved.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;

            case R.id.subscription:
                ChangeSubscriptionDialog changeSubscriptionDialog = ChangeSubscriptionDialog.newInstance();
                Bundle bundle = new Bundle();
                // The dialog reads this flag back from its arguments.
                bundle.putBoolean("check_email", true);
                changeSubscriptionDialog.setArguments(bundle);
                changeSubscriptionDialog.show(getFragmentManager().beginTransaction(), ChangeSubscriptionDialog.TAG);
                break;

            case R.id.share_with_friend:
                this.shareApp(requireContext());
                break;

            default:
        }
    }

    /**
     * Shares a plain-text message with a store link through the system chooser. The text is built
     * with requireContext, which throws if the fragment is detached, and the chooser is started
     * from the given context.
     */
    public void shareApp(Context view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                requireContext().getString(R.string.text_for_share) + "\n" + "https://play.google.com/store/apps/details?id=ru.landeno.memoword");
        view.startActivity(Intent.createChooser(sendIntent, getString(R.string.share)));
    }

    public void showChangeEmailDialog(MvpAppCompatDialogFragment dialog) {
        // The dialog is passed to the base class's addDialog before it is shown under a fixed tag.
        addDialog(dialog);
        dialog.show(getFragmentManager(), "change_email_dialog");
    }

    public String getConfig() {
        // Produces text such as "Phone: brand device", "Android release", "user id: n" and "app
        // version", one item per line. The version part is a fixed literal in this string, not
        // read from the package.
        return "Phone: " + Build.BRAND + " " + Build.DEVICE + "\nAndroid " + Build.VERSION.RELEASE + "\nuser id: " + sharedPreferencesHelper.getLongValueByKey("user_id") + "\napp version: 7.7.2";
    }

    @Override
    public void onUpdatesAndLanguageClick() {
        final UpdatesAndLanguageFragment updatesAndLanguageFragment = UpdatesAndLanguageFragment.newInstance();

        goBackTag = null;
        showFragment(updatesAndLanguageFragment);
    }

    @Override
    public void onTutorialAndCommunicationClick() {
        final TutorialAndCommunicationFragment tutorialAndCommunicationFragment = TutorialAndCommunicationFragment.newInstance();

        goBackTag = null;
        showFragment(tutorialAndCommunicationFragment);
    }

    @Override
    public void onLanguageProfilesClick() {

        final LanguageProfilesFragment languageProfilesFragment = LanguageProfilesFragment.newInstance();

        goBackTag = null;

        showFragment(languageProfilesFragment);
    }

    @Override
    public void onRememberingModesClick() {
        final NewRememberingModesFragment rememberingModesFragment = NewRememberingModesFragment.newInstance();

        goBackTag = null;
        showFragment(rememberingModesFragment);
    }

    @Override
    public void onAccountAndSubscriptionsClick(boolean subscribeRequired, boolean showWarning) {
        // The return tag is set before the account fragment is built and shown.
        goBackTag = AccountFragment.TAG;

        // The account fragment is created with false, and the two setters then pass on the
        // caller's subscribe-required and warning options.
        AccountFragment accountFragment = AccountFragment.newInstance(false);
        accountFragment.setSubscribeRequired(subscribeRequired);
        accountFragment.setShowWarning(showWarning);

        showFragment(accountFragment);
    }

    @Override
    public void onNotificationsAndPersonalPlanClick() {
        final PersonalPlanFragment personalPlanFragment = PersonalPlanFragment.newInstance();

        showFragment(personalPlanFragment);
    }

    public void showFragment(BaseSupportFragment fragment) {
        // Every sub-screen opener in this class goes through this method. It passes this
        // fragment's class and false to the base class's startWithPopTo.
        startWithPopTo(fragment, this.getClass(), false);
    }


    public Boolean getSubDialog() {
        return isSubDialog;
    }

    public void setSubDialog(Boolean subDialog) {
        isSubDialog = subDialog;
    }
}
