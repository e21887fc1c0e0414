/*
 * Connects GuessFragment to Moxy's presenter handling. getPresenterFields reports a single field.
 * Its binder builds a new GuessPresenter when Moxy asks for one, and writes the presenter that
 * Moxy hands back into the fragment's guessPresenter field, which must stay visible to this
 * package.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.GuessPresenter;

public class GuessFragment$$PresentersBinder extends PresenterBinder<GuessFragment> {

    @Override
    public List<PresenterField<? super GuessFragment>> getPresenterFields() {
        List<PresenterField<? super GuessFragment>> list = new ArrayList<>(1);
        list.add(new GuessPresenterBinder());
        return list;
    }


    public class GuessPresenterBinder extends PresenterField<GuessFragment> {
        public GuessPresenterBinder() {
            super("guessPresenter", null, GuessPresenter.class);
        }

        @Override
        public void bind(GuessFragment target, MvpPresenter presenter) {
            // The cast holds because the presenter Moxy passes in is the GuessPresenter created by
            // providePresenter below.
            target.guessPresenter = (GuessPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(GuessFragment delegated) {
            return new GuessPresenter();
        }
    }
}
