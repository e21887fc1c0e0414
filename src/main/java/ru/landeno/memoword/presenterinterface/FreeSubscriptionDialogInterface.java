/*
 * Lists the presenter calls on the free-subscription dialog: messages by text or int id, an arrow,
 * a loader, starting an activity, processing the free subscription and showing a dialog fragment.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

public interface FreeSubscriptionDialogInterface extends MvpView {
    void showMessage(String message);

    void showMessage(int id);

    void showArrow();

    void showLoader();

    void dismissLoader();

    void startNewActivity();

    void processFreeSubscription();

    void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag);
}
