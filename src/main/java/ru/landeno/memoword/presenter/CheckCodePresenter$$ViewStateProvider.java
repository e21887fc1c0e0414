/*
 * Tells Moxy which view-state object backs CheckCodePresenter: each call to getViewState builds a
 * new PasswordActivityInterface$$State, typed as an MvpViewState of that view interface.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface$$State;

public class CheckCodePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        MvpViewState<PasswordActivityInterface> viewState;
        viewState = new PasswordActivityInterface$$State();
        return viewState;
    }
}
