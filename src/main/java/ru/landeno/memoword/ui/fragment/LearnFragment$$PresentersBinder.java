/*
 * Tells the Moxy library how to give LearnFragment its presenter. getPresenterFields returns one
 * field descriptor, whose providePresenter builds the presenter through the fragment's
 * provideLearnPresenter and whose bind stores the result into the fragment's learnPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.LearnPresenter;

public class LearnFragment$$PresentersBinder extends PresenterBinder<LearnFragment> {

    @Override
    public List<PresenterField<? super LearnFragment>> getPresenterFields() {
        List<PresenterField<? super LearnFragment>> presenters = new ArrayList<>(1);
        presenters.add(new LearnPresenterBinder());
        return presenters;
    }

    public class LearnPresenterBinder extends PresenterField<LearnFragment> {
        public LearnPresenterBinder() {
            // Registers the descriptor under the tag learnPresenter with a null second argument
            // and declares LearnPresenter as the presenter class.
            super("learnPresenter", null, LearnPresenter.class);
        }

        @Override
        public void bind(LearnFragment target, MvpPresenter presenter) {
            target.learnPresenter = (LearnPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LearnFragment target) {
            return target.provideLearnPresenter();
        }
    }
}
