/*
 * Tells the Moxy MVP library how to create and attach the fragment's one presenter.
 * getPresenterFields returns a single field descriptor. Its providePresenter asks the fragment to
 * build the presenter, and its bind writes the result back into the fragment's
 * listsToDownloadPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ListsToDownloadPresenter;

public class ListsToDownloadFragment$$PresentersBinder extends PresenterBinder<ListsToDownloadFragment> {
    @Override
    public List<PresenterField<? super ListsToDownloadFragment>> getPresenterFields() {
        // The capacity is 1 because exactly one presenter field is registered below.
        List<PresenterField<? super ListsToDownloadFragment>> presenters = new ArrayList<>(1);

        presenters.add(new ListsToDownloadPresenterBinder());

        return presenters;
    }

    public class ListsToDownloadPresenterBinder extends PresenterField<ListsToDownloadFragment> {
        public ListsToDownloadPresenterBinder() {
            // The tag "listsToDownloadPresenter" keys the presenter in Moxy's store, and
            // ListsToDownloadPresenter.class is the type it must have; the second argument is
            // null.
            super("listsToDownloadPresenter", null, ListsToDownloadPresenter.class);
        }

        @Override
        public void bind(ListsToDownloadFragment target, MvpPresenter presenter) {
            // The cast can only succeed if Moxy hands back the presenter produced by
            // providePresenter for this field.
            target.listsToDownloadPresenter = (ListsToDownloadPresenter)presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ListsToDownloadFragment target) {
            // Delegates to the fragment's @ProvidePresenter method, which passes the fragment
            // itself into the presenter's constructor.
            return target.provideListsToDownloadPresenter();
        }
    }
}
