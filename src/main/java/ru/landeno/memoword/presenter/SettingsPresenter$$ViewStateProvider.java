/*
 * Moxy calls getViewState to get the settings presenter's view-state object, and each call builds
 * a new SettingsInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.SettingsInterface$$State;

public class SettingsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState()
  {
    return new SettingsInterface$$State();
  }
}
