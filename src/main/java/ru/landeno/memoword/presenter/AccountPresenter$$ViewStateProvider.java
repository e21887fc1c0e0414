package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.AccountInterface;
import ru.landeno.memoword.presenterinterface.AccountInterface$$State;

/**
 * Gives AccountPresenter a new AccountInterface$$State, through which Moxy routes its view
 * commands.
 */
public class AccountPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        MvpViewState<AccountInterface> viewState;
        viewState = new AccountInterface$$State();
        return viewState;
    }
}
