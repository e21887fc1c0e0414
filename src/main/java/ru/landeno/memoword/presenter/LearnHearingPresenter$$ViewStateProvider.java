/*
 * Gives Moxy a new LearnHearingInterface$$State as the view state, so commands sent to the view
 * pass through that state object.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.LearnHearingInterface$$State;

public class LearnHearingPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LearnHearingInterface$$State();
    }
}
