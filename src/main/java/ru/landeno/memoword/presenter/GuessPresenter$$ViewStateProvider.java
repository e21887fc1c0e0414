/*
 * Gives Moxy a new GuessInterface$$State each time GuessPresenter's view state is requested.
 */
package ru.landeno.memoword.presenter;

public class GuessPresenter$$ViewStateProvider extends moxy.ViewStateProvider{
   @Override public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState(){
	   return new ru.landeno.memoword.presenterinterface.GuessInterface$$State();
	}

}
