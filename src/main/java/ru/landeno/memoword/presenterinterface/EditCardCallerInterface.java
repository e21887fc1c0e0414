/*
 * Callbacks taking a MemoCardModel to set, remove or open an edit dialog for a card.
 */
package ru.landeno.memoword.presenterinterface;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public interface EditCardCallerInterface {
     void setCard(MemoCardModel card);
     void removeCard(MemoCardModel card);
     void showEditDialog(MemoCardModel card);

}
