package ru.landeno.memoword.presenter;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenterinterface.PersonalPlanInterface;

/**
 * Holds no logic of its own. onFirstViewAttach only defers to MvpPresenter.
 */
public class PersonalPlanPresenter extends MvpPresenter<PersonalPlanInterface> {
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }
}
