/*
 * Tells Moxy how to fill BaseActivity's presenter field. getPresenterFields returns one
 * PresenterField, which builds a new BaseActivityPresenter when Moxy asks for one and stores
 * whichever presenter Moxy hands back into target.presenter.
 */
package ru.landeno.memoword.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.BaseActivityPresenter;

public class BaseActivity$$PresentersBinder extends moxy.PresenterBinder<BaseActivity> {

    public class PresenterBinder extends PresenterField<BaseActivity> {

        public PresenterBinder() {
            // Registers the field under the key "presenter", passes null as the second argument,
            // and gives BaseActivityPresenter as its class.
            super("presenter",  null, BaseActivityPresenter.class);
        }

        @Override
        public void bind(BaseActivity target, MvpPresenter presenter) {
            // The cast holds because providePresenter below only ever creates
            // BaseActivityPresenter instances.
            target.presenter = (BaseActivityPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(BaseActivity target) {
            return new BaseActivityPresenter();
        }

    }

    @Override
    public List<PresenterField<? super BaseActivity>> getPresenterFields() {
        ArrayList<PresenterField<? super BaseActivity>> list = new ArrayList<>(1);
        list.add(new BaseActivity$$PresentersBinder.PresenterBinder());
        return list;
    }

}
