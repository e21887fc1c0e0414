/*
 * Tells the Moxy presenter machinery which presenter field the fragment owns and how to fill it.
 * getPresenterFields returns a one-element list holding a single field binder, which asks the
 * fragment for a new presenter when one is needed and writes the presenter it receives into the
 * fragment's field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

public class CreateLangProfileFragment$$PresentersBinder extends PresenterBinder<CreateLangProfileFragment> {
    public CreateLangProfileFragment$$PresentersBinder() {
    }

    public List<PresenterField<? super CreateLangProfileFragment>> getPresenterFields() {
        List<PresenterField<? super CreateLangProfileFragment>> presenters = new ArrayList(1);
        presenters.add(new CreateLangProfileFragment$$PresentersBinder.CreateLanguageProfilePresenterBinder());
        return presenters;
    }

    public class CreateLanguageProfilePresenterBinder extends PresenterField<CreateLangProfileFragment> {
        public CreateLanguageProfilePresenterBinder() {
            // The field is named createLanguageProfilePresenter, has a null tag, and is typed as
            // CreateLanguageProfilePresenter.
            super("createLanguageProfilePresenter", null, CreateLanguageProfilePresenter.class);
        }

        public void bind(CreateLangProfileFragment target, MvpPresenter presenter) {
            // The cast relies on Moxy handing back the instance made by providePresenter below.
            target.createLanguageProfilePresenter = (CreateLanguageProfilePresenter)presenter;
        }

        public MvpPresenter<?> providePresenter(CreateLangProfileFragment target) {
            return target.provideCreateLanguageProfilePresenter();
        }
    }
}
