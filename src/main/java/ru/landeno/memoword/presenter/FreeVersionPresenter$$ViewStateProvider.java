/*
 * Gives Moxy the view state for FreeVersionPresenter, building a new FreeVersionInterface$$State
 * on every getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.FreeVersionInterface$$State;

public class FreeVersionPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FreeVersionInterface$$State();
    }
}
