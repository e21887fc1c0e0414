/*
 * Hands Moxy a new ChangeEmailInterface$$State on every getViewState call; the presenter's view
 * commands pass through that state object.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ChangeEmailInterface$$State;

public class ChangeEmailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChangeEmailInterface$$State();
    }
}
