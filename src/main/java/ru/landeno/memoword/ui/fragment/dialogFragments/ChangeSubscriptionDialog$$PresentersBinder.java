/*
 * Registers one presenter field for ChangeSubscriptionDialog with Moxy. The field is keyed by the
 * name "changeSubscritionPresenter", and a new ChangeSubscritionPresenter is built whenever Moxy
 * asks for one. On bind, that presenter is written straight into the dialog's package-visible
 * field.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.ChangeSubscritionPresenter;

public class ChangeSubscriptionDialog$$PresentersBinder extends PresenterBinder<ChangeSubscriptionDialog> {
  @Override
  public List<PresenterField<? super ChangeSubscriptionDialog>> getPresenterFields() {
    // The capacity of 1 matches the single @InjectPresenter field that the dialog declares.
    List<PresenterField<? super ChangeSubscriptionDialog>> presenters = new ArrayList<>(1);
    presenters.add(new ChangeSubscriptionDialog$$PresentersBinder.ChangeSubscritionPresenterBinder());
    return presenters;
  }

  public class ChangeSubscritionPresenterBinder extends PresenterField<ChangeSubscriptionDialog> {
    public ChangeSubscritionPresenterBinder() {
      super("changeSubscritionPresenter", null, ChangeSubscritionPresenter.class);
    }

    @Override
    public void bind(ChangeSubscriptionDialog delegate, MvpPresenter presenter) {
      delegate.changeSubscritionPresenter = (ChangeSubscritionPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(ChangeSubscriptionDialog delegate) {
      return new ChangeSubscritionPresenter();
    }
  }
}
