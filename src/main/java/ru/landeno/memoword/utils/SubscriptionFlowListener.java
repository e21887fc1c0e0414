/*
 * Callbacks for opening the info fragment and the subscription-selection or login-required
 * dialogs.
 */
package ru.landeno.memoword.utils;

public interface SubscriptionFlowListener {
    void goToInfoFragment();
    void showSelectionOfSubscriptionsDialogListener(boolean showCardButtons);
    void showDialogLoginRequiredListener(boolean playSubscriptionSelected);
}
