/*
 * Returns a new, empty IntroInterface$$State each time Moxy asks for IntroPresenterThree's view
 * state, so every presenter gets its own command queue.
 */
package ru.landeno.memoword.presenter.intro;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.intro.IntroInterface$$State;

public class IntroPresenterThree$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new IntroInterface$$State();
	}
}
