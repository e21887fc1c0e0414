/*
 * Supplies the Moxy view state for ListDetailedPresenter by returning a new
 * ListDetailedInterface$$State on every getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ListDetailedInterface$$State;

public class ListDetailedPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListDetailedInterface$$State();
    }
}
