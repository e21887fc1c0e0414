/*
 * Declares the calls a subscription screen's presenter can make on its view;
 * ChangeSubscribtionInterface$$State records and forwards each of them, with showMessage
 * overloaded for int and String.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpAppCompatDialogFragment;
import moxy.MvpView;

public interface ChangeSubscribtionInterface extends MvpView {
    void showMessage(int res);

    void showMessage(String message);

    void dissmisLoader();

    void closeFragment();

    void processSubscription();

    void showLoader();

    void showArrow();

    void purchaseSuccess();

    void showDialog(MvpAppCompatDialogFragment mvpAppCompatDialogFragment, String tag);
}
