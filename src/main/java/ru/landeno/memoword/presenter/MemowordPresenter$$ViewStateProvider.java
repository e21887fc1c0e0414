/*
 * Supplies the Moxy view state for this presenter: each call to getViewState builds a new
 * MemowordInterface$$State instance.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.MemowordInterface$$State;

public class MemowordPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MemowordInterface$$State();
    }
}
