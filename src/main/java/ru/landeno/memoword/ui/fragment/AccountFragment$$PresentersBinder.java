/*
 * Tells Moxy which presenter field AccountFragment holds and how to fill it. getPresenterFields
 * returns a new list with one descriptor on each call. Moxy asks that descriptor for an instance
 * through the fragment's factory method, and bind writes the presenter Moxy supplies into the
 * fragment.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.AccountPresenter;

/**
 * Binds accountPresenter for Moxy. Instances come from provideAccountPresenter.
 */
public class AccountFragment$$PresentersBinder extends PresenterBinder<AccountFragment> {

    @Override
    public List<PresenterField<? super AccountFragment>> getPresenterFields() {
        List<PresenterField<? super AccountFragment>> presenters = new ArrayList<>(1);
        presenters.add(new AccountPresenterBinder());
        return presenters;
    }

    public class AccountPresenterBinder extends PresenterField<AccountFragment> {
        public AccountPresenterBinder() {
            super("accountPresenter", null, AccountPresenter.class);
        }

        @Override
        public void bind(AccountFragment target, MvpPresenter presenter) {
            // This cast matches the class passed to the super constructor, AccountPresenter.class.
            target.accountPresenter = (AccountPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(AccountFragment target) {
            return target.provideAccountPresenter();
        }
    }
}
