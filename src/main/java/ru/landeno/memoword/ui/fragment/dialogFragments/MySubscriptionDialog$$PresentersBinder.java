/*
 * Tells the Moxy library how to supply and attach the presenter of MySubscriptionDialog.
 * getPresenterFields hands Moxy one field descriptor. Its providePresenter builds a fresh
 * MySubscriptionPresenter, and its bind writes that presenter into the dialog's field.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.MySubscriptionPresenter;

public class MySubscriptionDialog$$PresentersBinder extends PresenterBinder<MySubscriptionDialog> {
    @Override
    public List<PresenterField<? super MySubscriptionDialog>> getPresenterFields() {
        List<PresenterField<? super MySubscriptionDialog>> presenters = new ArrayList<>(1);

        presenters.add(new MySubscriptionDialog$$PresentersBinder.MySubscriptionPresenterBinder());
        return presenters;
    }

    public class MySubscriptionPresenterBinder extends PresenterField<MySubscriptionDialog> {
        public MySubscriptionPresenterBinder() {
            super("mySubscriptionPresenter", null, MySubscriptionPresenter.class);
        }

        @Override
        public void bind(MySubscriptionDialog target, MvpPresenter presenter) {
            // The cast relies on providePresenter having built a MySubscriptionPresenter. The
            // presenter is assigned straight into the dialog's field, so that field cannot be
            // private.
            target.mySubscriptionPresenter = (MySubscriptionPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MySubscriptionDialog delegateTarget) {
            return new MySubscriptionPresenter();
        }
    }
}
