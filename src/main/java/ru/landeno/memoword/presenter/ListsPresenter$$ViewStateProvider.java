/*
 * Supplies Moxy with a new ListsInterface$$State view state for ListsPresenter whenever one is
 * requested.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ListsInterface$$State;

public class ListsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListsInterface$$State();
    }
}
