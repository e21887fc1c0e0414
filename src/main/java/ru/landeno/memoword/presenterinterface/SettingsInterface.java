/*
 * Declares the calls a presenter makes on the settings screen, one per settings section. Only the
 * account and subscriptions call takes arguments, two booleans. Every method uses
 * AddToEndStrategy, so its view state queues each call and replays it to attaching views.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface SettingsInterface extends MvpView {

    @StateStrategyType(AddToEndStrategy.class)
    void onLanguageProfilesClick();

    @StateStrategyType(AddToEndStrategy.class)
    void onRememberingModesClick();

    @StateStrategyType(AddToEndStrategy.class)
    void onAccountAndSubscriptionsClick(boolean isBuy, boolean isWarning);

    @StateStrategyType(AddToEndStrategy.class)
    void onNotificationsAndPersonalPlanClick();

    @StateStrategyType(AddToEndStrategy.class)
    void onTutorialAndCommunicationClick();

    @StateStrategyType(AddToEndStrategy.class)
    void onUpdatesAndLanguageClick();
}
