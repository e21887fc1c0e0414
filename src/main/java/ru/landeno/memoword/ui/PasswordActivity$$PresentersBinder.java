/*
 * Gives Moxy the single presenter field of PasswordActivity. Moxy reads the list from
 * getPresenterFields, asks the field to build a PasswordActivityPresenter when none exists, and
 * has bind store the instance into the activity's presenter field.
 */
package ru.landeno.memoword.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.PasswordActivityPresenter;

public class PasswordActivity$$PresentersBinder extends moxy.PresenterBinder<PasswordActivity> {
  public class PresenterBinder extends PresenterField<PasswordActivity> {

    public PresenterBinder() {
      super("presenter", null, PasswordActivityPresenter.class);
    }

    @Override
    public void bind(PasswordActivity target, MvpPresenter presenter) {
      target.presenter = (PasswordActivityPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(PasswordActivity target) {
      return new PasswordActivityPresenter();
    }
  }

  @Override
  public List<PresenterField<? super PasswordActivity>> getPresenterFields() {
    // A new one-entry list is built on each call; the initial capacity of 1 matches the single
    // field.
    List<PresenterField<? super PasswordActivity>> presenters = new ArrayList<PresenterField<? super PasswordActivity>>(1);
    presenters.add(new PresenterBinder());
    return presenters;
  }
}
