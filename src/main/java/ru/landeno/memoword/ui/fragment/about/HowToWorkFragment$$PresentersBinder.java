/*
 * Tells Moxy how to supply and attach the single presenter of a HowToWorkFragment.
 * getPresenterFields returns a one-element list whose entry creates a new HowToWorkPresenter on
 * request and, via bind, stores the presenter Moxy passes in the fragment's howToWorkPresenter
 * field.
 */
package ru.landeno.memoword.ui.fragment.about;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.HowToWorkPresenter;

public class HowToWorkFragment$$PresentersBinder extends moxy.PresenterBinder<HowToWorkFragment> {

    public class HowToWorkPresenterBinder extends PresenterField<HowToWorkFragment> {
        public HowToWorkPresenterBinder() {
            super("howToWorkPresenter", null, HowToWorkPresenter.class);
        }

        @Override
        public void bind(HowToWorkFragment target, MvpPresenter presenter) {
            target.howToWorkPresenter = (HowToWorkPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(HowToWorkFragment target) {
            return new HowToWorkPresenter();
        }
    }

    @Override
    public List<moxy.presenter.PresenterField<? super HowToWorkFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field.
        List<moxy.presenter.PresenterField<? super HowToWorkFragment>> presenters = new ArrayList<>(1);
        presenters.add(new HowToWorkPresenterBinder());

        return presenters;
    }
}
