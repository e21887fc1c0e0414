/*
 * Connects LanguageProfilesFragment to the moxy presenter library. getPresenterFields returns a
 * one-element list holding a LanguageProfilesPresenterBinder. That binder names the field, asks
 * the fragment's provideLanguageProfilesPresenter for the presenter, and bind writes it back into
 * the fragment's languageProfilesPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.LanguageProfilesPresenter;

public class LanguageProfilesFragment$$PresentersBinder extends PresenterBinder<LanguageProfilesFragment> {
    @Override
    public List<PresenterField<? super LanguageProfilesFragment>> getPresenterFields() {
        List<PresenterField<? super LanguageProfilesFragment>> presenters = new ArrayList<>(1);

        presenters.add(new LanguageProfilesPresenterBinder());

        return presenters;
    }

    public class LanguageProfilesPresenterBinder extends PresenterField<LanguageProfilesFragment> {
        public LanguageProfilesPresenterBinder() {
            // The three arguments are the field name, a null tag and the presenter class.
            super("languageProfilesPresenter", null, LanguageProfilesPresenter.class);
        }

        @Override
        public void bind(LanguageProfilesFragment target, MvpPresenter presenter) {
            // The cast throws ClassCastException if the library passes a presenter of another
            // type.
            target.languageProfilesPresenter = (LanguageProfilesPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LanguageProfilesFragment target) {
            return target.provideLanguageProfilesPresenter();
        }
    }
}
