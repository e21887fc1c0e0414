/*
 * Tells the Moxy library how to create FreeVersionFragment's presenter and where to store it.
 * getPresenterFields returns a list with one entry, FreeVersionPresenterBinder. That entry's
 * providePresenter makes a new FreeVersionPresenter, and its bind writes the presenter into the
 * fragment's freeVersionPresenter field.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.FreeVersionPresenter;

public class FreeVersionFragment$$PresentersBinder extends PresenterBinder<FreeVersionFragment>{
    @Override public List<PresenterField<? super FreeVersionFragment>> getPresenterFields() {
        List<PresenterField<? super FreeVersionFragment>> list = new ArrayList<>(1);

        list.add(new FreeVersionPresenterBinder());

        return list;
    }

    public class FreeVersionPresenterBinder extends PresenterField<FreeVersionFragment>{

        public FreeVersionPresenterBinder() {
            // Registers under the tag "freeVersionPresenter", with FreeVersionPresenter as the
            // presenter class and null as the second argument.
            super("freeVersionPresenter", null, FreeVersionPresenter.class);
        }

        @Override public void bind(FreeVersionFragment target,
                MvpPresenter presenter) {

            // Casts to FreeVersionPresenter, the type providePresenter returns; a presenter of any
            // other type would fail here with ClassCastException.
            target.freeVersionPresenter = (FreeVersionPresenter)presenter;
        }

        @Override public MvpPresenter<?> providePresenter(
                FreeVersionFragment delegate) {
            return new FreeVersionPresenter();
        }
    }
}
