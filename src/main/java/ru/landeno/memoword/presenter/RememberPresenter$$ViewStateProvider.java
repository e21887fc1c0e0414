/*
 * Supplies Moxy with the view state for the remember presenter; each getViewState call builds a
 * new RememberInterface$$State instance.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.RememberInterface$$State;

public class RememberPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    MvpViewState viewState = new RememberInterface$$State();
    return viewState;
  }
}
