/*
 * Connects Moxy's presenter lifecycle to FirstCreateLanguageProfileFragment. getPresenterFields
 * describes the single presenter field; Moxy calls providePresenter on that descriptor to get an
 * instance from the fragment's factory method, then calls bind to write it into the fragment's
 * package-visible field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

public class FirstCreateLanguageProfileFragment$$PresentersBinder extends PresenterBinder<FirstCreateLanguageProfileFragment> {

    /**
     * Presenter binder.
     * Presenter field: {@link FirstCreateLanguageProfileFragment#createLanguageProfilePresenter}
     */
    public class CreateLanguageProfilePresenterBinder extends PresenterField<FirstCreateLanguageProfileFragment> {
        public CreateLanguageProfilePresenterBinder() {
            // The tag string matches the fragment's field name, and the class tells Moxy which
            // presenter type this field holds.
            super("createLanguageProfilePresenter", null, CreateLanguageProfilePresenter.class);
        }

        @Override
        public void bind(FirstCreateLanguageProfileFragment target, MvpPresenter presenter) {
            // The cast holds because this descriptor's providePresenter only ever supplies a
            // CreateLanguageProfilePresenter.
            target.createLanguageProfilePresenter = (CreateLanguageProfilePresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FirstCreateLanguageProfileFragment target) {
            return target.provideCreateLanguageProfilePresenter();
        }
    }

    @Override
    public List<PresenterField<? super FirstCreateLanguageProfileFragment>> getPresenterFields() {
        // Capacity 1 because the fragment declares exactly one @InjectPresenter field.
        List<PresenterField<? super FirstCreateLanguageProfileFragment>> presenters = new ArrayList<>(1);
        presenters.add(new CreateLanguageProfilePresenterBinder());
        return presenters;
    }
}
