/*
 * Lists the account screen's view operations that presenters call through AccountInterface$$State.
 * Each method carries AddToEndStrategy, so each call is queued in order and replayed to views that
 * attach later.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AccountInterface extends MvpView{

    /**
     * Every method here carries this annotation. Because of that, one-off events such as
     * purchaseSuccess or logoutAccount are also replayed when a view reattaches.
     */
    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(String message);

    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(int message);

    @StateStrategyType(AddToEndStrategy.class)
    void logoutAccount(final boolean finish);

    @StateStrategyType(AddToEndStrategy.class)
    void showArrow();

    @StateStrategyType(AddToEndStrategy.class)
    void showLoader();

    @StateStrategyType(AddToEndStrategy.class)
    void dissmisLoader();

    @StateStrategyType(AddToEndStrategy.class)
    void promocodeSuccess();

    @StateStrategyType(AddToEndStrategy.class)
    void purchaseSuccess();

    @StateStrategyType(AddToEndStrategy.class)
    void checkLocalPurchase(boolean isSuccess);
}
