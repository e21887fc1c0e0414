/*
 * Tells the Moxy library how to fill IntroFragmentThree's presenter field. getPresenterFields
 * returns one PresenterField; Moxy calls its providePresenter to create an IntroPresenterThree and
 * then bind to put that presenter into the fragment, where the click listeners and view callbacks
 * use it.
 */
package ru.landeno.memoword.ui.fragment.intro;

import java.util.List;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenter.intro.IntroPresenterThree;

public class IntroFragmentThree$$PresentersBinder extends moxy.PresenterBinder<IntroFragmentThree> {
    @Override
    public List<moxy.presenter.PresenterField<? super IntroFragmentThree>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super IntroFragmentThree>> presenters = new java.util.ArrayList<>(1);
        presenters.add(new PresenterBinder());
        return presenters;
    }

    /**
     * Describes the fragment's field under the tag "presenter", with a null second argument and
     * IntroPresenterThree as the presenter class.
     */
    public class PresenterBinder extends moxy.presenter.PresenterField<IntroFragmentThree> {
        public PresenterBinder() {
            super("presenter", null, IntroPresenterThree.class);
        }

        @Override
        public void bind(IntroFragmentThree target, MvpPresenter presenter) {
            // The cast relies on the presenter being the IntroPresenterThree created by
            // providePresenter.
            target.presenter = (IntroPresenterThree) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IntroFragmentThree target) {
            return new IntroPresenterThree();
        }
    }
}
