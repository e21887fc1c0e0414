/*
 * Supplies Moxy with the view-state object for ChooseSubscriptionTypePresenter, so view commands
 * are routed through a ChooseSubscriptionTypeInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ChooseSubscriptionTypeInterface$$State;

public class ChooseSubscriptionTypePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ChooseSubscriptionTypeInterface$$State();
    }
}
