package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.PersonalPlanInterface$$State;

/**
 * Each call creates a new PersonalPlanInterface$$State. Nothing is reused between calls.
 */
public class PersonalPlanPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {

        return new PersonalPlanInterface$$State();
    }
}
