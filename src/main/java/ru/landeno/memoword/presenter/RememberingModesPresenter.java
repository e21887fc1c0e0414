/*
 * Adds no state or behaviour of its own; first attach is passed straight to Moxy's default
 * handling.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenterinterface.RememberingModesInterface;

public class RememberingModesPresenter extends MvpPresenter<RememberingModesInterface> {

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }
}
