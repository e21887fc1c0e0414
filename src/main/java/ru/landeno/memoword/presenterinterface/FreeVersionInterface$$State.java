/*
 * Records displayList calls for the free-version view as commands and forwards the list to
 * attached views. The command is queued first, so when no view is attached the list waits and is
 * passed, in call order under AddToEndStrategy, to a view that attaches later.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

public class FreeVersionInterface$$State extends MvpViewState<FreeVersionInterface>
        implements FreeVersionInterface {

    @Override
    public void displayList(List<ExpandableItemView> list) {
        DisplayListCommand displayListCommand = new DisplayListCommand(list);
        viewCommands.beforeApply(displayListCommand);

        if (hasNotView()) {
            return;
        }

        for (FreeVersionInterface view : views) {
            view.displayList(list);
        }

        viewCommands.afterApply(displayListCommand);
    }

    public class DisplayListCommand extends ViewCommand<FreeVersionInterface> {
        /**
         * Keeps the caller's list reference, so changes made to that list after the call are seen
         * when the command replays.
         */
        public final List<ExpandableItemView> list;

        DisplayListCommand(List<ExpandableItemView> list) {
            super("displayList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(FreeVersionInterface mvpView) {
            mvpView.displayList(list);
        }
    }
}
