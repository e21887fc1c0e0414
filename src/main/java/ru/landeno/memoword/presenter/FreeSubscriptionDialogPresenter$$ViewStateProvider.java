/*
 * Gives Moxy the view state for FreeSubscriptionDialogPresenter, building a new
 * FreeSubscriptionDialogInterface$$State on every getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.FreeSubscriptionDialogInterface$$State;

public class FreeSubscriptionDialogPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FreeSubscriptionDialogInterface$$State();
    }
}
