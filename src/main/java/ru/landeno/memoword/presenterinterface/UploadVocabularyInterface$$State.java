/*
 * Queues and forwards displayList calls for UploadVocabularyInterface views. Each call is recorded
 * through viewCommands, sent to every attached view, and replayed through DisplayListCommand.apply
 * to views that attach later.
 */
package ru.landeno.memoword.presenterinterface;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;

public class UploadVocabularyInterface$$State extends MvpViewState<UploadVocabularyInterface> implements UploadVocabularyInterface {
    @Override
    public void displayList(List<ExpandableItemView> list) {
        DisplayListCommand displayListCommand = new DisplayListCommand(list);
        this.viewCommands.beforeApply(displayListCommand);
        if (hasNotView()) {
            return;
        }
        for (UploadVocabularyInterface mvpView : this.views) {
            mvpView.displayList(list);
        }
        this.viewCommands.afterApply(displayListCommand);
    }


    public class DisplayListCommand extends ViewCommand<UploadVocabularyInterface> {
        /**
         * Holds the list reference it was given, so a replay shows the list's contents at replay
         * time. Every displayList call stays queued.
         */
        public final List<ExpandableItemView> list;

        DisplayListCommand(List<ExpandableItemView> list) {
            super("displayList", AddToEndStrategy.class);
            this.list = list;
        }

        @Override
        public void apply(UploadVocabularyInterface mvpView) {
            mvpView.displayList(this.list);
        }
    }
}
