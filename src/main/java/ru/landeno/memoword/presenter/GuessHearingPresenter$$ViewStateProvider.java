/*
 * Supplies Moxy with the view state for GuessHearingPresenter: each getViewState call returns a
 * new GuessHearingInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.GuessHearingInterface$$State;

public class GuessHearingPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new GuessHearingInterface$$State();
	}
}
