/*
 * Hands Moxy a new WriteInterface$$State on every getViewState call, so no view-state object is
 * shared between calls.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.WriteInterface$$State;

/**
 * Providers for creating new ViewState instance.
 */
public class WritePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new WriteInterface$$State();
    }

}
