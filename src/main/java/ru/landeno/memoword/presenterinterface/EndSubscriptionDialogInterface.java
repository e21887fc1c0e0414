/*
 * Moxy view with one call that receives the subscription end date as a string.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

public interface EndSubscriptionDialogInterface extends MvpView {
    void displayEndDate(String endDate);
}
