/*
 * Tells the Moxy library how to fill IntroFragmentTwo's presenter field. getPresenterFields
 * returns a single PresenterField; Moxy uses its providePresenter to create an IntroPresenterTwo
 * and its bind to assign that presenter to the fragment before the fragment's callbacks use it.
 */
package ru.landeno.memoword.ui.fragment.intro;

import java.util.List;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenter.intro.IntroPresenterTwo;

public class IntroFragmentTwo$$PresentersBinder extends moxy.PresenterBinder<IntroFragmentTwo> {
    @Override
    public List<moxy.presenter.PresenterField<? super IntroFragmentTwo>> getPresenterFields() {
        List<moxy.presenter.PresenterField<? super IntroFragmentTwo>> presenters = new java.util.ArrayList<>(1);
        presenters.add(new PresenterBinder());
        return presenters;
    }

    /**
     * Describes the field under the tag "presenter", with a null second argument and
     * IntroPresenterTwo as its presenter class.
     */
    public class PresenterBinder extends moxy.presenter.PresenterField<IntroFragmentTwo> {
        public PresenterBinder() {
            super("presenter", null, IntroPresenterTwo.class);
        }

        @Override
        public void bind(IntroFragmentTwo target, MvpPresenter presenter) {
            // The cast is valid because the presenter passed in is the IntroPresenterTwo made by
            // providePresenter.
            target.presenter = (IntroPresenterTwo) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(IntroFragmentTwo target) {
            return new IntroPresenterTwo();
        }
    }
}
