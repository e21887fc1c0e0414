/*
 * Connects NewRememberingModesFragment to its RememberingModesPresenter for the Moxy library.
 * getPresenterFields gives Moxy one field descriptor. Its providePresenter builds a new presenter,
 * and its bind writes that presenter into the fragment's package-visible field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.RememberingModesPresenter;

public class NewRememberingModesFragment$$PresentersBinder extends PresenterBinder<NewRememberingModesFragment> {

    public class RememberingModesPresenterBinder extends PresenterField<NewRememberingModesFragment> {
        public RememberingModesPresenterBinder() {
            // The first argument matches the fragment's field name, and the tag is null.
            super("rememberingModesPresenter", null, RememberingModesPresenter.class);
        }

        @Override
        public void bind(NewRememberingModesFragment target, MvpPresenter presenter) {
            target.rememberingModesPresenter = (RememberingModesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(NewRememberingModesFragment target) {
            return new RememberingModesPresenter();
        }
    }

    @Override
    public List<PresenterField<? super NewRememberingModesFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field added below.
        ArrayList<PresenterField<? super NewRememberingModesFragment>> presenterFields = new ArrayList<>(1);
        presenterFields.add(new RememberingModesPresenterBinder());
        return presenterFields;
    }
}
