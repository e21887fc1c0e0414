/*
 * Tells the Moxy presenter framework which presenter the fragment holds and how to get it.
 * getPresenterFields returns a single descriptor. Its providePresenter asks the fragment's own
 * factory method for an instance, and its bind writes the instance it is handed into the
 * fragment's createLanguageProfilePresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

public class EditLanguageProfileFragment$$PresentersBinder extends PresenterBinder<EditLanguageProfileFragment> {

    @Override
    public List<PresenterField<? super EditLanguageProfileFragment>> getPresenterFields() {
        // The capacity of 1 matches the one presenter field added below.
        List<PresenterField<? super EditLanguageProfileFragment>> presenters = new ArrayList<PresenterField<? super EditLanguageProfileFragment>>(1);
        presenters.add(new CreateLanguageProfilePresenterBinder());
        return presenters;
    }

    public class CreateLanguageProfilePresenterBinder extends PresenterField<EditLanguageProfileFragment> {
        public CreateLanguageProfilePresenterBinder() {
            // Passes the fragment's field name and the presenter class that this descriptor stands
            // for.
            super("createLanguageProfilePresenter", null, CreateLanguageProfilePresenter.class);
        }

        @Override
        public void bind(EditLanguageProfileFragment target, MvpPresenter presenter) {
            // The raw MvpPresenter is cast to the concrete class given in the constructor, so an
            // instance of any other class would throw ClassCastException here.
            target.createLanguageProfilePresenter = (CreateLanguageProfilePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EditLanguageProfileFragment target) {
            return target.provideCreateLanguageProfilePresenter();
        }
    }
}
