/*
 * Supplies Moxy with a new RememberingModesInterface$$State on each request, the view-state object
 * through which RememberingModesPresenter's commands reach attached views.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.RememberingModesInterface$$State;

public class RememberingModesPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new RememberingModesInterface$$State();
  }
}
