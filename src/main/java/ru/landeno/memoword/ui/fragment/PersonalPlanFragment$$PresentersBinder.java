/*
 * Tells Moxy how to build the fragment's PersonalPlanPresenter and store it in the fragment's
 * personalPlanPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.PersonalPlanPresenter;

/**
 * Presenter binder for {@link PersonalPlanFragment}
 */
public class PersonalPlanFragment$$PresentersBinder extends PresenterBinder<PersonalPlanFragment> {
    @Override
    public List<PresenterField<? super PersonalPlanFragment>> getPresenterFields() {
        List<PresenterField<? super PersonalPlanFragment>> presenters = new ArrayList<>(1);
        // The list holds one entry because the fragment has a single presenter field, which
        // matches the initial capacity of 1.
        presenters.add(new PersonalPlanPresenterBinder());
        return presenters;
    }

    /**
     * Binder for field "personalPlanPresenter" of {@link PersonalPlanFragment}
     */
    public class PersonalPlanPresenterBinder extends PresenterField<PersonalPlanFragment> {
        public PersonalPlanPresenterBinder() {
            // The tag "personalPlanPresenter" and the presenter class are handed to Moxy's
            // PresenterField.
            super("personalPlanPresenter", null, PersonalPlanPresenter.class);
        }

        @Override
        public void bind(PersonalPlanFragment target, MvpPresenter presenter) {
            // Writes the package-private field directly, so that field must not become private.
            target.personalPlanPresenter = (PersonalPlanPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(PersonalPlanFragment target) {
            // Each call builds a new presenter with the no-argument constructor.
            return new PersonalPlanPresenter();
        }
    }
}
