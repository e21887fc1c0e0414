/*
 * Wires ListDetailedFragment's single presenter field into Moxy. getPresenterFields returns a
 * one-element list, and its binder both creates a new ListDetailedPresenter and assigns Moxy's
 * instance to the fragment's listDetailedPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ListDetailedPresenter;

public class ListDetailedFragment$$PresentersBinder extends PresenterBinder<ListDetailedFragment> {

    @Override
    public List<PresenterField<? super ListDetailedFragment>> getPresenterFields() {
        List<PresenterField<? super ListDetailedFragment>> presenters = new ArrayList<>(1);

        presenters.add(new ListDetailedPresenterBinder());
        return presenters;
    }

    public class ListDetailedPresenterBinder extends PresenterField<ListDetailedFragment> {

        public ListDetailedPresenterBinder() {
            // The string matches the fragment's field name, and the class is the presenter type
            // that providePresenter creates.
            super("listDetailedPresenter", null, ListDetailedPresenter.class);
        }

        @Override
        public void bind(ListDetailedFragment target, MvpPresenter presenter) {
            // Moxy hands back a raw MvpPresenter, so this cast relies on providePresenter having
            // produced a ListDetailedPresenter.
            target.listDetailedPresenter = (ListDetailedPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ListDetailedFragment target) {
            return new ListDetailedPresenter();
        }
    }

}
