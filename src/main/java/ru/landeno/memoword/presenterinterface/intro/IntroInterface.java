/*
 * View contract for the intro screens, with AddToEndStrategy as the default.
 * showTextWithIconOnBottomView is overloaded, with and without a size argument.
 */
package ru.landeno.memoword.presenterinterface.intro;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndStrategy;
import moxy.viewstate.strategy.StateStrategyType;

@StateStrategyType(AddToEndStrategy.class)
public interface IntroInterface extends MvpView {
	void changeBackGroundColorOfPartOfText(int startIndex, int endIndex);

	void showTextWithIconOnBottomView();

	void showTextWithIconOnBottomView(int size);

	void showBaseActivity();

	void changeArrowColor();
}
