/*
 * Supplies the view state for the language-profile presenter. Each getViewState call builds a new
 * CreateLanguageProfileInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface$$State;

public class CreateLanguageProfilePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CreateLanguageProfileInterface$$State();
    }
}
