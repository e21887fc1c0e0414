/*
 * Records each displayList call so that HowToWorkInterface views attached later get the list
 * replayed. A call is queued first, then sent to every attached view, and it stays queued
 * afterwards because its strategy appends and keeps commands.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

@SuppressWarnings("all")
public class HowToWorkInterface$$State extends MvpViewState<HowToWorkInterface> implements HowToWorkInterface {
    @Override
    public void displayList(List<ExpandableItemView> expandableItemViewList) {
        DisplayListCommand displayListCommand = new DisplayListCommand(expandableItemViewList);
        // Queued before the view check, so a call made while no view is attached still reaches the
        // next one.
        viewCommands.beforeApply(displayListCommand);

        if (hasNotView()) {
            return;
        }

        for (HowToWorkInterface htwi : views) {
            htwi.displayList(expandableItemViewList);
        }

        // AddToEndStrategy leaves the command in the queue at this step.
        viewCommands.afterApply(displayListCommand);
    }

    public class DisplayListCommand extends ViewCommand<HowToWorkInterface> {
        /**
         * Stores a reference to the caller's list, not a snapshot of it.
         */
        public final List<ExpandableItemView> list;

        DisplayListCommand(List<ExpandableItemView> list) {
            super("displayList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(HowToWorkInterface htwi) {
            htwi.displayList(list);
        }
    }
}
