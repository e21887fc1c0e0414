/*
 * View contract a presenter uses to remove a card or move it into a typed list, passing the swipe
 * layout of the card's row.
 */
package ru.landeno.memoword.presenterinterface;

import com.tubb.smrv.SwipeMenuLayout;

import moxy.MvpView;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.enums.CardListType;

public interface ListDetailedInterface extends MvpView {
    void deleteCard(MemoCardModel memoCardModel);
    void addCardToSpecialList(MemoCardModel memoCardModel, CardListType cardListType, SwipeMenuLayout smlCard);
}
