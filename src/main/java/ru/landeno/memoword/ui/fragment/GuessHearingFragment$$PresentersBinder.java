/*
 * Connects GuessHearingFragment to Moxy's presenter handling. getPresenterFields returns a single
 * field descriptor. Moxy uses that descriptor to create a GuessHearingPresenter through
 * providePresenter and then store it in the fragment's guessHearingPresenter field through bind.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.GuessHearingPresenter;

public class GuessHearingFragment$$PresentersBinder extends PresenterBinder<GuessHearingFragment> {
    @Override
    public List<PresenterField<? super GuessHearingFragment>> getPresenterFields() {
        ArrayList presenters = new ArrayList(1);

        GuessHearingPresenterBinder guessHearingPresenterBinder = new GuessHearingPresenterBinder();
        presenters.add(guessHearingPresenterBinder);
        return presenters;
    }

    public class GuessHearingPresenterBinder extends PresenterField<GuessHearingFragment> {
        public GuessHearingPresenterBinder() {
            super("guessHearingPresenter", null, GuessHearingPresenter.class);
        }

        @Override
        public void bind(GuessHearingFragment target, MvpPresenter presenter) {
            // The cast is needed because bind receives a raw MvpPresenter. This direct assignment
            // also requires the fragment field to stay non-private.
            target.guessHearingPresenter = (GuessHearingPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(GuessHearingFragment target) {
            return new GuessHearingPresenter();
        }
    }
}
