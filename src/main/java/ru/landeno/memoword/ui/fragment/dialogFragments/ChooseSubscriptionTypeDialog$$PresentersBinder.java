/*
 * Lets Moxy create and attach the dialog's presenter. getPresenterFields returns one field
 * descriptor. Its providePresenter builds a new ChooseSubscriptionTypePresenter, and its bind
 * casts the presenter Moxy hands over and stores it in the dialog.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ChooseSubscriptionTypePresenter;

/**
 * Moxy binder that registers the single presenter field of ChooseSubscriptionTypeDialog.
 */
public class ChooseSubscriptionTypeDialog$$PresentersBinder extends PresenterBinder<ChooseSubscriptionTypeDialog> {
  @Override
  public List<PresenterField<? super ChooseSubscriptionTypeDialog>> getPresenterFields() {
    List<PresenterField<? super ChooseSubscriptionTypeDialog>> presenters = new ArrayList<>(1);
    presenters.add(new ChooseSubscriptionTypeDialog$$PresentersBinder.ChooseSubscriptionTypePresenterBinder());
    return presenters;
  }

  public class ChooseSubscriptionTypePresenterBinder extends PresenterField<ChooseSubscriptionTypeDialog> {
    public ChooseSubscriptionTypePresenterBinder() {
      // Moxy keys the presenter by this tag, so after recreation the dialog gets its stored
      // presenter back instead of a new one from providePresenter.
      super("chooseSubscriptionTypePresenter", null, ChooseSubscriptionTypePresenter.class);
    }

    @Override
    public void bind(ChooseSubscriptionTypeDialog delegate, MvpPresenter presenter) {
      delegate.chooseSubscriptionTypePresenter = (ChooseSubscriptionTypePresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ChooseSubscriptionTypeDialog delegate) {
      return new ChooseSubscriptionTypePresenter();
    }
  }
}
