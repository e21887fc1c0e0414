/*
 * Moxy view taking note text and opening a note dialog for a given MemoCardModel card.
 */
package ru.landeno.memoword.presenterinterface;

import moxy.MvpView;

import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public interface EditNoteCallerInterface extends MvpView {
        void setNote(String note);
        void showNoteDialog(MemoCardModel card);
}
