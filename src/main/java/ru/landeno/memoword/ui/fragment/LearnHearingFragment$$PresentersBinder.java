/*
 * Moxy presenter binding for LearnHearingFragment. getPresenterFields returns a single field
 * descriptor, which creates a new LearnHearingPresenter when asked and writes the bound presenter
 * back into the fragment's learnHearingPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.LearnHearingPresenter;

public class LearnHearingFragment$$PresentersBinder extends PresenterBinder<LearnHearingFragment> {
    @Override
    public List<PresenterField<? super LearnHearingFragment>> getPresenterFields() {
        List<PresenterField<? super LearnHearingFragment>> arrayList = new ArrayList<>(1);

        arrayList.add(new LearnHearingPresenterBinder());

        return arrayList;
    }

    public class LearnHearingPresenterBinder extends PresenterField<LearnHearingFragment> {
        public LearnHearingPresenterBinder() {
            // Registers the field under the tag learnHearingPresenter with no presenter id, and
            // the class names the presenter type to bind.
            super("learnHearingPresenter", null, LearnHearingPresenter.class);
        }

        @Override
        public void bind(LearnHearingFragment learnHearingFragment, MvpPresenter mvpPresenter) {
            learnHearingFragment.learnHearingPresenter = (LearnHearingPresenter) mvpPresenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(LearnHearingFragment learnHearingFragment) {
            return new LearnHearingPresenter();
        }
    }
}
