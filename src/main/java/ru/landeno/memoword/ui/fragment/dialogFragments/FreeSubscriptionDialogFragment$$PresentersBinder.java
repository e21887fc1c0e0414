/*
 * Tells the MVP library how FreeSubscriptionDialogFragment gets its presenter. getPresenterFields
 * returns one descriptor. providePresenter creates a FreeSubscriptionDialogPresenter, and bind
 * then assigns it to the fragment's freeSubscriptionDialogPresenter field.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.FreeSubscriptionDialogPresenter;

public class FreeSubscriptionDialogFragment$$PresentersBinder extends PresenterBinder<FreeSubscriptionDialogFragment> {
    /**
     * Stores presenter bindings and opens it for delegates
     */
    @Override
    public List<PresenterField<? super FreeSubscriptionDialogFragment>> getPresenterFields() {
        // Capacity 1 matches the single descriptor, and every call returns a new list.
        List<PresenterField<? super FreeSubscriptionDialogFragment>> presenterBinders = new ArrayList<PresenterField<? super FreeSubscriptionDialogFragment>>(1);
        presenterBinders.add(new FreeSubscriptionDialogFragment$$PresentersBinder.FreeSubscriptionDialogPresenterBinder());
        return presenterBinders;
    }

    public class FreeSubscriptionDialogPresenterBinder extends PresenterField<FreeSubscriptionDialogFragment>  {

        public FreeSubscriptionDialogPresenterBinder() {
            // The tag matches the name of the field that bind writes.
            super("freeSubscriptionDialogPresenter", null, FreeSubscriptionDialogPresenter.class);
        }

        @Override
        public void bind(FreeSubscriptionDialogFragment target, MvpPresenter presenter) {
            // The cast relies on the presenter passed in being the one that providePresenter
            // built.
            target.freeSubscriptionDialogPresenter = (FreeSubscriptionDialogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(FreeSubscriptionDialogFragment delegated) {
            return new FreeSubscriptionDialogPresenter();
        }
    }
}
