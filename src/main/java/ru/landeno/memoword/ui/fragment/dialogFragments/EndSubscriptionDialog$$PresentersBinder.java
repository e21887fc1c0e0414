/*
 * Tells the MVP library which presenter EndSubscriptionDialog needs, and how to create and attach
 * it. getPresenterFields returns one field descriptor. providePresenter builds a new
 * EndSubscriptionDialogPresenter, and bind stores the presenter it is given into the dialog's
 * endSubscriptionDialogPresenter field.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.EndSubscriptionDialogPresenter;

public class EndSubscriptionDialog$$PresentersBinder extends PresenterBinder<EndSubscriptionDialog> {
    /**
     * Stores presenter bindings and opens it for delegates
     */
    @Override
    public List<PresenterField<? super EndSubscriptionDialog>> getPresenterFields() {
        // Capacity 1 matches the single descriptor added below, and a new list is built on every
        // call.
        List<PresenterField<? super EndSubscriptionDialog>> presenterBinders = new ArrayList<PresenterField<? super EndSubscriptionDialog>>(1);
        presenterBinders.add(new EndSubscriptionDialog$$PresentersBinder.EndSubscriptionDialogPresenterBinder());
        return presenterBinders;
    }

    public class EndSubscriptionDialogPresenterBinder extends PresenterField<EndSubscriptionDialog>  {

        public EndSubscriptionDialogPresenterBinder() {
            // The tag is the same string as the name of the field that bind assigns.
            super("endSubscriptionDialogPresenter", null, EndSubscriptionDialogPresenter.class);
        }

        @Override
        public void bind(EndSubscriptionDialog target, MvpPresenter presenter) {
            // The cast assumes the presenter passed in came from providePresenter below.
            target.endSubscriptionDialogPresenter = (EndSubscriptionDialogPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(EndSubscriptionDialog delegated) {
            return new EndSubscriptionDialogPresenter();
        }
    }
}
