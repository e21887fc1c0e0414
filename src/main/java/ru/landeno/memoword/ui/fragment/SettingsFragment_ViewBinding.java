/*
 * Binds the settings screen's views to the fields of a SettingsFragment and later releases them.
 * The constructor looks up each view by resource id under the given root view, checks that it has
 * the declared class, and stores it on the target. unbind drops the target and sets every bound
 * field back to null. The binding is meant to be built once the layout is inflated, and unbind may
 * run only once, because a second call throws.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings were already cleared.
     */
    private SettingsFragment target;

    /**
     * The source must be the inflated layout root, since every lookup below searches only under
     * it.
     */
    public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the exception thrown when the id is missing or the view
        // has another class, so a bad layout fails here rather than later.
        target.settingsChildsContainer = Utils.findRequiredViewAsType(source, R.id.settings_childs_container, "field 'settingsChildsContainer'", FrameLayout.class);
        target.settingsContainer = Utils.findRequiredViewAsType(source, R.id.settings_container, "field 'settingsContainer'", RelativeLayout.class);
        target.languageProfiles = Utils.findRequiredViewAsType(source, R.id.language_profiles, "field 'languageProfiles'", RelativeLayout.class);
        target.rememberingModes = Utils.findRequiredViewAsType(source, R.id.remembering_modes, "field 'rememberingModes'", RelativeLayout.class);
        target.accountAndSubscriptions = Utils.findRequiredViewAsType(source, R.id.account_and_subscriptions, "field 'accountAndSubscriptions'", RelativeLayout.class);
        target.notificationsAndPersonalPlan = Utils.findRequiredViewAsType(source, R.id.notifications_and_personal_plan, "field 'notificationsAndPersonalPlan'", RelativeLayout.class);
        // Ids and field names need not match: tutorial_and_communications fills
        // tutorialAndCommunication, subscription fills subscriptionItem and updates_arrow_icon
        // fills arrowIcon, so renaming either side means editing this line.
        target.tutorialAndCommunication = Utils.findRequiredViewAsType(source, R.id.tutorial_and_communications, "field 'tutorialAndCommunication'", RelativeLayout.class);
        target.connectLink = Utils.findRequiredViewAsType(source, R.id.connect_link, "field 'connectLink'", RelativeLayout.class);
        target.shareWithFriend = Utils.findRequiredViewAsType(source, R.id.share_with_friend, "field 'shareWithFriend'", RelativeLayout.class);
        target.settingItemsContainer = Utils.findRequiredViewAsType(source, R.id.setting_items_container, "field 'settingItemsContainer'", ConstraintLayout.class);
        // These title views are requested as CustomTextView, so the layout must declare them with
        // that class or the type check fails.
        target.language_profile_title = Utils.findRequiredViewAsType(source, R.id.language_profile_title, "field 'language_profile_title'", CustomTextView.class);
        target.memorization_modes_title = Utils.findRequiredViewAsType(source, R.id.memorization_modes_title, "field 'memorization_modes_title'", CustomTextView.class);
        target.account_and_subscriptions_title = Utils.findRequiredViewAsType(source, R.id.account_and_subscriptions_title, "field 'account_and_subscriptions_title'", CustomTextView.class);
        target.premium_and_free_title = Utils.findRequiredViewAsType(source, R.id.premium_and_free_title, "field 'premium_and_free_title'", CustomTextView.class);
        target.notification_title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notification_title'", CustomTextView.class);
        target.about_app_title = Utils.findRequiredViewAsType(source, R.id.about_app_title, "field 'about_app_title'", CustomTextView.class);
        target.version_and_language_title = Utils.findRequiredViewAsType(source, R.id.version_and_language_title, "field 'version_and_language_title'", CustomTextView.class);
        target.contact_us_title = Utils.findRequiredViewAsType(source, R.id.contact_us_title, "field 'contact_us_title'", CustomTextView.class);
        target.share_with_friend_txt = Utils.findRequiredViewAsType(source, R.id.share_with_friend_txt, "field 'share_with_friend_txt'", CustomTextView.class);
        target.subscriptionItem = Utils.findRequiredViewAsType(source, R.id.subscription, "field 'subscriptionItem'", RelativeLayout.class);
        target.updateIcon = Utils.findRequiredViewAsType(source, R.id.update_icon, "field 'updateIcon'", ImageView.class);
        target.updatesAndLanguage = Utils.findRequiredViewAsType(source, R.id.updates_and_language, "field 'updatesAndLanguage'", RelativeLayout.class);
        target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.updates_arrow_icon, "field 'arrowIcon'", ImageView.class);
    }

    /**
     * Reads the target into a local and clears the field before nulling the views, so a repeated
     * call finds null and throws.
     */
    @Override
    public void unbind() {
        SettingsFragment target = this.target;
        // A second unbind, or one after a failed clear, lands here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the fragment's references to views of a destroyed
        // layout; any code that touches them afterwards gets null.
        target.settingsChildsContainer = null;
        target.settingsContainer = null;
        target.languageProfiles = null;
        target.rememberingModes = null;
        target.accountAndSubscriptions = null;
        target.notificationsAndPersonalPlan = null;
        target.tutorialAndCommunication = null;
        target.connectLink = null;
        target.shareWithFriend = null;
        target.settingItemsContainer = null;
        target.language_profile_title = null;
        target.memorization_modes_title = null;
        target.account_and_subscriptions_title = null;
        target.premium_and_free_title = null;
        target.notification_title = null;
        target.about_app_title = null;
        target.version_and_language_title = null;
        target.contact_us_title = null;
        target.share_with_friend_txt = null;
        target.subscriptionItem = null;
        target.updateIcon = null;
        target.updatesAndLanguage = null;
        target.arrowIcon = null;
    }
}
