/*
 * Gives Moxy the view state for PasswordActivityPresenter. Each getViewState call builds a new
 * PasswordActivityInterface$$State, and the presenter's view commands pass through it.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.PasswordActivityInterface$$State;

public class PasswordActivityPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {

        return new PasswordActivityInterface$$State();
    }
}
