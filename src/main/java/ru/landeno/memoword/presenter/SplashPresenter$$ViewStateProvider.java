/*
 * Moxy calls getViewState to get the splash presenter's view-state object, and each call builds a
 * new SplashInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.SplashInterface$$State;

public class SplashPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState()
  {
    return new SplashInterface$$State();
  }
}
