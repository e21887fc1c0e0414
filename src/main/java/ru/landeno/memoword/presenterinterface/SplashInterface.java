/*
 * View contract for the splash screen. The annotation makes AddToEndStrategy the default for every
 * method, so its state class queues and replays each call.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class)
public interface SplashInterface extends MvpView {
    void showInternetConnectinMessage(int message);

    void showLoginActivity();

    void showBaseActivity();

    void showFifthIntro();

    void setmProgress(int progress, boolean finish);

    void startService();
}
