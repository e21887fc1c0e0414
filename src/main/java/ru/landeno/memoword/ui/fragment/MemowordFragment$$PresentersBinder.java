/*
 * Gives Moxy the one presenter field that MemowordFragment declares. getPresenterFields builds a
 * new list with a single descriptor on each call. providePresenter obtains an instance from the
 * fragment's own factory method, and bind stores whatever Moxy supplies into memowordPresenter.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.MemowordPresenter;

/**
 * Binds memowordPresenter for Moxy. Instances come from provideMemowordPresenter.
 */
public class MemowordFragment$$PresentersBinder extends PresenterBinder<MemowordFragment> {

    @Override
    public List<PresenterField<? super MemowordFragment>> getPresenterFields() {
        List<PresenterField<? super MemowordFragment>> presenters = new ArrayList<>(1);
        presenters.add(new MemowordPresenterBinder());
        return presenters;
    }

    public class MemowordPresenterBinder extends PresenterField<MemowordFragment> {
        public MemowordPresenterBinder() {
            super("memowordPresenter", null, MemowordPresenter.class);
        }

        @Override
        public void bind(MemowordFragment target, MvpPresenter presenter) {
            // The raw MvpPresenter is cast down to MemowordPresenter, which is the class given to
            // the super constructor, so the cast matches.
            target.memowordPresenter = (MemowordPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MemowordFragment target) {
            return target.provideMemowordPresenter();
        }
    }
}
