/*
 * View contract for a screen of MemoListModel lists. A presenter asks it to delete lists, add
 * known cards to a list, refresh the adapter and keep RxJava disposables. It also tells the view
 * to show messages, a loader, an arrow and notices, and reports file upload results. Moxy's view
 * state forwards and replays each of these calls.
 */
package ru.landeno.memoword.presenterinterface;

import io.reactivex.disposables.Disposable;

import java.util.List;

import moxy.MvpView;

import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.utils.DialogListener;

public interface ListsInterface extends MvpView {
    void deleteList(String listId, boolean transferCardsToDefaultList);
    void addKnownCardsToRepeatList(String listId);
    void doUpdateAdapter(List<MemoListModel> memoListModels);
    void addDisposible(Disposable disposable);
    void showMessage(String message, final DialogListener dialogListener);
    /**
     * Overload taking an int message instead of a String; both overloads take a listener.
     */
    void showMessage(int message, final DialogListener dialogListener);
    void showArrow(final DialogListener dialogListener);
    void showLoader();
    void dismissLoader();
    void showPublicSetsNotification(boolean shouldShow);
    void hideRefreshIndicator();
    void onFileUploaded();
    void onFileUploadError();
}
