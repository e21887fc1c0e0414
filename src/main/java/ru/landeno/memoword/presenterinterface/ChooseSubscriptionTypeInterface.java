/*
 * Lists the calls a presenter can make on the subscription-type chooser screen: message text or an
 * int id, a loader, and a dialog.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

public interface ChooseSubscriptionTypeInterface extends MvpView {
    void showMessage(String message);
    void showMessage(int id);
    void showLoader();
    void dismissLoader();
    void processFreeSubscription();

    void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag);
}
