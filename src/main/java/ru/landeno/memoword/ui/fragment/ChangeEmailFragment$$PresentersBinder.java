/*
 * Tells Moxy how to fill ChangeEmailFragment's @InjectPresenter field. The one PresenterField
 * entry names the field changeEmailPresenter with a null tag and builds a new ChangeEmailPresenter
 * when one is needed. Its bind method writes the presenter Moxy hands back into the fragment.
 */
package ru.landeno.memoword.ui.fragment;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ChangeEmailPresenter;

public class ChangeEmailFragment$$PresentersBinder extends PresenterBinder<ChangeEmailFragment> {

    public class ChangeEmailPresenterBinder extends PresenterField<ChangeEmailFragment> {
        public ChangeEmailPresenterBinder() {
            super("changeEmailPresenter", null, ChangeEmailPresenter.class);
        }

        @Override
        public void bind(ChangeEmailFragment target, MvpPresenter presenter) {
            target.changeEmailPresenter = (ChangeEmailPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(ChangeEmailFragment target) {
            return new ChangeEmailPresenter();
        }
    }

    @Override
    public List<PresenterField<? super ChangeEmailFragment>> getPresenterFields() {
        // Capacity 1 matches the single presenter field the fragment declares.
        List<PresenterField<? super ChangeEmailFragment>> presenters = new ArrayList<>(1);
        presenters.add(new ChangeEmailPresenterBinder());
        return presenters;
    }
}
