/*
 * Declares the calls a presenter makes on the remembering screen: one per study mode, each taking
 * a boolean flag, plus configureView taking a SubscriptionType. Every method is marked with
 * AddToEndStrategy, so its view state queues each call and replays it to views that attach later.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.landeno.memoword.model.enums.SubscriptionType;

public interface RememberInterface extends MvpView {
    @StateStrategyType(AddToEndStrategy.class)
    void onGuessModeClick(boolean isInQueue);

    @StateStrategyType(AddToEndStrategy.class)
    void onLearnModeClick(boolean isInQueue);

    @StateStrategyType(AddToEndStrategy.class)
    void onLearnHearingModeClick(boolean isInQueue);

    @StateStrategyType(AddToEndStrategy.class)
    void onGuessHearingModeClick(boolean isInQueue);

    @StateStrategyType(AddToEndStrategy.class)
    void configureView(SubscriptionType subscriptionType);

    @StateStrategyType(AddToEndStrategy.class)
    void onAutoPlayModeClick(boolean isPremiumUser);

    @StateStrategyType(AddToEndStrategy.class)
    void onWriteModeClick(boolean isPremiumUser);
}
