/*
 * Supplies the Moxy view state for LearnPresenter by returning a new LearnInterface$$State on
 * every getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.LearnInterface$$State;

public class LearnPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LearnInterface$$State();
    }
}
