/*
 * Gives Moxy the view state for ListsToDownloadPresenter by returning a new
 * ListsToDownloadInterface$$State each time getViewState is called.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ListsToDownloadInterface$$State;

public class ListsToDownloadPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListsToDownloadInterface$$State();
    }
}
