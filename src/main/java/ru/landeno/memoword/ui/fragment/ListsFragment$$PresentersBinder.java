/*
 * Supplies ListsFragment's single presenter to Moxy. getPresenterFields returns one field
 * descriptor for the listsPresenter field, with a null tag. Its providePresenter builds a new
 * ListsPresenter, and its bind stores the presenter Moxy hands back into the fragment's
 * listsPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ListsPresenter;

public class ListsFragment$$PresentersBinder extends PresenterBinder<ListsFragment> {
    public class ListsPresenterBinder extends PresenterField<ListsFragment> {
        public ListsPresenterBinder() {
            super("listsPresenter", null, ListsPresenter.class);
        }

        @Override
        public void bind(ListsFragment target, MvpPresenter presenter) {
            target.listsPresenter = (ListsPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ListsFragment target) {
            return new ListsPresenter();
        }
    }


    @Override
    public List<PresenterField<? super ListsFragment>> getPresenterFields() {
        List<PresenterField<? super ListsFragment>> list = new ArrayList(1);
        list.add(new ListsPresenterBinder());
        return list;
    }
}
