/*
 * Supplies Moxy with a fresh BaseActivityInterface$$State, which holds commands for the
 * presenter's view while none is attached.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.BaseActivityInterface$$State;

public class BaseActivityPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new BaseActivityInterface$$State();
    }
}
