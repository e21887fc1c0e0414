/*
 * Declares the calls a presenter makes on a results screen: show a message by int id and draw a
 * pie graph from a StatisticsViewModel. Both calls are queued under AddToEndStrategy.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

import ru.landeno.memoword.model.viewmodel.StatisticsViewModel;

public interface ResultInterface extends MvpView {

    @StateStrategyType(AddToEndStrategy.class)
    void showMessage(int stringId);

    @StateStrategyType(AddToEndStrategy.class)
    void setPieGraph(StatisticsViewModel model);
}
