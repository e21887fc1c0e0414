/*
 * Tells Moxy which view-state object backs ChangeSubscritionPresenter: each call to getViewState
 * builds a new ChangeSubscribtionInterface$$State, typed as an MvpViewState of that view
 * interface.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.ChangeSubscribtionInterface;
import ru.landeno.memoword.presenterinterface.ChangeSubscribtionInterface$$State;

public class ChangeSubscritionPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        MvpViewState<ChangeSubscribtionInterface> viewState;
        viewState = new ChangeSubscribtionInterface$$State();
        return viewState;
    }
}
