/*
 * Tells Moxy how to supply and attach the only presenter of an UploadVocabularyFragment. The
 * single list entry creates a new UploadVocabularyPresenter when asked and, via bind, writes
 * whichever presenter Moxy passes into the fragment's presenter field.
 */
package ru.landeno.memoword.ui.fragment.about;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.UploadVocabularyPresenter;

public class UploadVocabularyFragment$$PresentersBinder extends moxy.PresenterBinder<UploadVocabularyFragment> {

    public class PresenterBinder extends PresenterField<UploadVocabularyFragment> {
        public PresenterBinder() {
            // The tag "presenter" matches the name of the target field.
            super("presenter", null, UploadVocabularyPresenter.class);
        }

        @Override
        public void bind(UploadVocabularyFragment target, MvpPresenter presenter) {
            // The cast assumes Moxy passes back an UploadVocabularyPresenter, the type that
            // providePresenter creates.
            target.presenter = (UploadVocabularyPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(UploadVocabularyFragment target) {
            return new UploadVocabularyPresenter();
        }
    }

    @Override
    public List<moxy.presenter.PresenterField<? super UploadVocabularyFragment>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super UploadVocabularyFragment>> presenters = new ArrayList<>(1);
        presenters.add(new PresenterBinder());

        return presenters;
    }
}
