/*
 * Tells Moxy which presenter field RenewableSubscriptionAgreementDialog has. getPresenterFields
 * returns one field description. Its binder creates a new RenewableSubscriptionPresenter when Moxy
 * asks for one, and writes the presenter Moxy hands back into the dialog's
 * renewableSubscriptionPresenter field.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.RenewableSubscriptionPresenter;

/**
 * Moxy binder that registers the single presenter field of RenewableSubscriptionAgreementDialog.
 */
public class RenewableSubscriptionAgreementDialog$$PresentersBinder extends PresenterBinder<RenewableSubscriptionAgreementDialog> {
  @Override
  public List<PresenterField<? super RenewableSubscriptionAgreementDialog>> getPresenterFields() {
    List<PresenterField<? super RenewableSubscriptionAgreementDialog>> presenters = new ArrayList<>(1);
    presenters.add(new RenewableSubscriptionAgreementDialog$$PresentersBinder.RenewableSubscriptionPresenterBinder());
    return presenters;
  }

  public class RenewableSubscriptionPresenterBinder extends PresenterField<RenewableSubscriptionAgreementDialog> {
    public RenewableSubscriptionPresenterBinder() {
      // The first argument is the tag of the field and the last is the presenter type that Moxy
      // keeps for it.
      super("renewableSubscriptionPresenter", null, RenewableSubscriptionPresenter.class);
    }

    @Override
    public void bind(RenewableSubscriptionAgreementDialog delegate, MvpPresenter presenter) {
      // The cast relies on this field's presenter coming from providePresenter below, which only
      // creates RenewableSubscriptionPresenter.
      delegate.renewableSubscriptionPresenter = (RenewableSubscriptionPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(RenewableSubscriptionAgreementDialog delegate) {
      return new RenewableSubscriptionPresenter();
    }
  }
}
