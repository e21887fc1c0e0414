/*
 * Gives Moxy a new LanguageProfilesInterface$$State each time LanguageProfilesPresenter's view
 * state is requested.
 */
package ru.landeno.memoword.presenter;

public class LanguageProfilesPresenter$$ViewStateProvider extends moxy.ViewStateProvider{
   @Override public moxy.viewstate.MvpViewState<? extends moxy.MvpView> getViewState(){
	   return new ru.landeno.memoword.presenterinterface.LanguageProfilesInterface$$State();
	}

}
