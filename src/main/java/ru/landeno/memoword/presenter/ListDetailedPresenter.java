/*
 * Loads the cards of one memo list for a detail view. The constructor pulls the helpers from the
 * app component. getCardsForList reads the list's card bindings, fetches those cards by id and
 * stamps each card with its binding's order number.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.presenterinterface.ListDetailedInterface;

import timber.log.Timber;

public class ListDetailedPresenter extends MvpPresenter<ListDetailedInterface> {
    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @Inject
    CardToListDBHelper cardToListDBHelper;

    /**
     * Injection runs in the constructor, so the helper fields are set before any method can be
     * called.
     */
    public ListDetailedPresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Returns an empty list if resolving the bindings into cards fails. If the exception comes
     * after getCardsByIds, the cards loaded so far are returned, possibly with only some order
     * numbers set. An exception from the binding query itself is not caught.
     */
    public List<MemoCardModel> getCardsForList(String listId) {
        List<MemoCardModel> cardsList = new ArrayList<>();
        List<CardToListModel> bindings = cardToListDBHelper.getCardsForList(listId, true);

        try {
            List<String> sourceCardIds = new ArrayList<>();
            for (CardToListModel binding : bindings) {
                CardToListModel ctlm = binding;
                sourceCardIds.add(ctlm.getMemoCardId());
            }
            Timber.d("cardsForList = " + bindings);
            Log.d("checkOrder2", "cardIds = " + sourceCardIds);
            cardsList = memoCardDBHelper.getCardsByIds(sourceCardIds, true);
            // Compares every binding with every card. A binding for card X with order 3 sets X's
            // serverOrderNumber to 3, and cards with no matching binding keep their existing
            // value.
            for (CardToListModel binding : bindings) {
                CardToListModel ctlm = binding;
                for (MemoCardModel memoCard : cardsList) {
                    if (ctlm.getMemoCardId().equals(memoCard.getMemoCardId()))
                        memoCard.setServerOrderNumber(ctlm.getOrderNumber());
                }

            }
        } catch (Exception e) {
            Log.e("CardsList", e.getMessage() + e.getStackTrace());
        }
        return cardsList;
    }
}
