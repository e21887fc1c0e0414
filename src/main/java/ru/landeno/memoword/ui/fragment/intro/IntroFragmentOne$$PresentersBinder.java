/*
 * Tells the Moxy library which presenter field IntroFragmentOne has and how to fill it.
 * getPresenterFields returns a list with one PresenterField; Moxy calls its providePresenter to
 * get a new IntroPresenter when it needs one, then calls bind to store that presenter in the
 * fragment's presenter field.
 */
package ru.landeno.memoword.ui.fragment.intro;

import java.util.List;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenter.intro.IntroPresenter;

public class IntroFragmentOne$$PresentersBinder extends moxy.PresenterBinder<IntroFragmentOne> {
    @Override
    public List<moxy.presenter.PresenterField<? super IntroFragmentOne>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super IntroFragmentOne>> presenters = new java.util.ArrayList<>(1);
        presenters.add(new PresenterBinder());
        return presenters;
    }

    /**
     * Describes the fragment's presenter field: the tag "presenter", a null second argument, and
     * IntroPresenter as the presenter class.
     */
    public class PresenterBinder extends moxy.presenter.PresenterField<IntroFragmentOne> {
        public PresenterBinder() {
            super("presenter", null, IntroPresenter.class);
        }

        @Override
        public void bind(IntroFragmentOne target, MvpPresenter presenter) {
            // The cast holds only while Moxy passes back an IntroPresenter, which providePresenter
            // below creates.
            target.presenter = (IntroPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IntroFragmentOne target) {
            return new IntroPresenter();
        }
    }
}
