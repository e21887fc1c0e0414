/*
 * Moxy view state for ListDetailedInterface. Each method wraps the call in a command and hands it
 * to the command queue. If views are attached, it forwards the call to every one of them and then
 * lets the command's strategy finish. Commands queued while no view is attached run on the next
 * attach through their apply method. The strategy each command names decides whether it is kept
 * for replay or dropped after one run.
 */
package ru.landeno.memoword.presenterinterface;

import com.tubb.smrv.SwipeMenuLayout;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.enums.CardListType;

/**
 * Records deleteCard calls with AddToEndStrategy and addCardToSpecialList calls with
 * OneExecutionStateStrategy. A view attached later replays every deleteCard call in order,
 * including deletions it never saw.
 */
@SuppressWarnings("all")
public class ListDetailedInterface$$State extends MvpViewState<ListDetailedInterface> implements ListDetailedInterface {
    @Override
    public void deleteCard(MemoCardModel memoCardModel) {
        DeleteCardCommand deleteCardCommand = new DeleteCardCommand(memoCardModel);
        // AddToEndStrategy, named in DeleteCardCommand's constructor, appends the command here and
        // keeps it.
        viewCommands.beforeApply(deleteCardCommand);

        if (hasNotView()) {
            return;
        }

        // Each attached view receives the same card object.
        for (ListDetailedInterface ldi : views) {
            ldi.deleteCard(memoCardModel);
        }

        viewCommands.afterApply(deleteCardCommand);
    }

    @Override
    public void addCardToSpecialList(MemoCardModel memoCardModel, CardListType cardListType, SwipeMenuLayout smlCard) {
        AddCardToSpecialListCommand addCardToSpecialListCommand = new AddCardToSpecialListCommand(memoCardModel, cardListType, smlCard);
        // Recorded even with no view attached. The swipe layout passed here is handed to a view
        // only once.
        viewCommands.beforeApply(addCardToSpecialListCommand);

        if (hasNotView()) {
            return;
        }

        for (ListDetailedInterface ldi : views) {
            ldi.addCardToSpecialList(memoCardModel, cardListType, smlCard);
        }

        // OneExecutionStateStrategy removes the command from the queue here, so views that attach
        // afterwards do not replay it. With no view attached, this line is skipped and the command
        // waits for the next attach.
        viewCommands.afterApply(addCardToSpecialListCommand);
    }

    public class DeleteCardCommand extends ViewCommand<ListDetailedInterface> {
        public final MemoCardModel card;

        DeleteCardCommand(MemoCardModel card) {
            // The tag is the method name; AddToEndStrategy appends the command without looking at
            // the tag.
            super("deleteCard", AddToEndStrategy.class);
            this.card = card;
        }

        @Override
        public void apply(ListDetailedInterface ldi) {
            ldi.deleteCard(card);
        }
    }

    public class AddCardToSpecialListCommand extends ViewCommand<ListDetailedInterface> {
        public final MemoCardModel card;
        public final CardListType listType;
        /**
         * Keeps a reference to the swipe layout for as long as the command stays queued.
         */
        public final SwipeMenuLayout swipe;

        AddCardToSpecialListCommand(MemoCardModel card, CardListType listType, SwipeMenuLayout swipe) {
            super("addCardToSpecialList", OneExecutionStateStrategy.class);
            this.card = card;
            this.listType = listType;
            this.swipe = swipe;
        }

        @Override
        public void apply(ListDetailedInterface ldi) {
            ldi.addCardToSpecialList(card, listType, swipe);
        }
    }
}
