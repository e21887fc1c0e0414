/*
 * Gives Moxy the view state for MySubscriptionPresenter, returning a new
 * MySubscriptionInterface$$State on each getViewState call.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.MySubscriptionInterface$$State;

public class MySubscriptionPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MySubscriptionInterface$$State();
    }
}
