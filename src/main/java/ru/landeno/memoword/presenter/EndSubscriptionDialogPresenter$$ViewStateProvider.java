/*
 * Gives Moxy the view state for EndSubscriptionDialogPresenter, building a new
 * EndSubscriptionDialogInterface$$State on every getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.EndSubscriptionDialogInterface$$State;

public class EndSubscriptionDialogPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EndSubscriptionDialogInterface$$State();
    }
}
