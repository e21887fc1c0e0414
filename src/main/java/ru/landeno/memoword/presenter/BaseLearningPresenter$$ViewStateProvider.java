/*
 * Supplies Moxy with a fresh, empty view state for BaseLearningPresenter each time one is
 * requested.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BaseLearningPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MvpViewState<MvpView>() { };
    }
}
