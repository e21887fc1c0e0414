/*
 * Declares the calls a presenter makes on a subscription purchase screen: report success, show a
 * message by resource id or by text, close the screen, toggle a loader and show an arrow. Every
 * method uses AddToEndStrategy, so all calls are queued and replayed to attaching views in call
 * order.
 */
package ru.landeno.memoword.presenterinterface;

import androidx.annotation.StringRes;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface RenewableSubscriptionView extends MvpView {

    @StateStrategyType(AddToEndStrategy.class)
    void purchaseSuccess();

    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(@StringRes int resId);

    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void closeFragment();

    @StateStrategyType(AddToEndStrategy.class)
    void showLoader();

    @StateStrategyType(AddToEndStrategy.class)
    void dismissLoader();

    @StateStrategyType(AddToEndStrategy.class)
    void showArrow();

}
