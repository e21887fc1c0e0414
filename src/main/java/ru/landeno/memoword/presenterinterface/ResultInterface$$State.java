/*
 * Records ResultInterface calls as queued commands and forwards them to attached views. Each
 * method queues first, returns if no view is attached, then calls each view and finally
 * afterApply. Since both commands use AddToEndStrategy, a view attaching later replays every
 * message and graph update in the order they were made.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.model.viewmodel.StatisticsViewModel;

public class ResultInterface$$State extends MvpViewState<ResultInterface> implements ResultInterface
{
    @Override
    public void showMessage(int i)
    {
        // The int is queued before the view check, so it is not lost while no view is attached.
        ShowMessageCommand showMessageCommand = new ShowMessageCommand(i);
        viewCommands.beforeApply(showMessageCommand);

        if (hasNotView())
        {
            return;
        }

        for (ResultInterface view : views)
        {
            view.showMessage(i);
        }

        viewCommands.afterApply(showMessageCommand);
    }

    @Override
    public void setPieGraph(StatisticsViewModel statisticsViewModel)
    {
        // The command holds the StatisticsViewModel reference. Changes made to that object before
        // a replay are seen by the view when it is replayed.
        SetPieGraphCommand setPieGraphCommand = new SetPieGraphCommand(statisticsViewModel);
        viewCommands.beforeApply(setPieGraphCommand);

        if (hasNotView())
        {
            return;
        }

        for (ResultInterface view : views)
        {
            view.setPieGraph(statisticsViewModel);
        }

        viewCommands.afterApply(setPieGraphCommand);
    }

    public class ShowMessageCommand extends ViewCommand<ResultInterface> {
        /**
         * Int passed to showMessage, kept for replay.
         */
        public final int message;

        ShowMessageCommand(int i)
        {
            super("showMessage", AddToEndStrategy.class);
            message = i;
        }

        @Override
        public void apply(ResultInterface mvpView)
        {
            mvpView.showMessage(message);
        }
    }

    public class SetPieGraphCommand extends ViewCommand<ResultInterface> {
        /**
         * Statistics passed to setPieGraph, kept by reference for replay.
         */
        public final StatisticsViewModel statistics;

        SetPieGraphCommand(StatisticsViewModel statisticsViewModel)
        {
            super("setPieGraph", AddToEndStrategy.class);
            statistics = statisticsViewModel;
        }

        @Override
        public void apply(ResultInterface mvpView)
        {
            mvpView.setPieGraph(statistics);
        }
    }
}
