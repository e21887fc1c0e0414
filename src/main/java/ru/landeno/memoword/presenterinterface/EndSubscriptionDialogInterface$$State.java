/*
 * Records displayEndDate calls for the subscription-end dialog as commands and forwards them to
 * attached views. The command is queued before the view check. With no view attached, the date
 * therefore waits in the queue under AddToEndStrategy and is passed to a view when it attaches.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

public class EndSubscriptionDialogInterface$$State extends MvpViewState<EndSubscriptionDialogInterface>
        implements EndSubscriptionDialogInterface {

    @Override
    public void displayEndDate(String endDate) {
        DisplayEndDateCommand displayEndDateCommand = new DisplayEndDateCommand(endDate);
        viewCommands.beforeApply(displayEndDateCommand);

        if (hasNotView()) {
            return;
        }

        for (EndSubscriptionDialogInterface view : views) {
            view.displayEndDate(endDate);
        }

        viewCommands.afterApply(displayEndDateCommand);
    }

    public class DisplayEndDateCommand extends ViewCommand<EndSubscriptionDialogInterface> {
        /**
         * Holds the endDate string passed in; apply sends it back unchanged.
         */
        public final String date;

        DisplayEndDateCommand(String endDate) {
            super("displayEndDate", AddToEndStrategy.class);
            this.date = endDate;
        }

        @Override
        public void apply(EndSubscriptionDialogInterface mvpView) {
            mvpView.displayEndDate(date);
        }
    }
}
