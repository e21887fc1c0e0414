/*
 * Tells Moxy how to supply and attach LoginActivity's presenter. getPresenterFields hands Moxy a
 * one-entry list whose field object builds a LoginPresenter on demand and later writes the chosen
 * instance into the activity's package-private presenter field.
 */
package ru.landeno.memoword.ui;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.presenter.PresenterField;

import ru.landeno.memoword.presenter.LoginPresenter;

public class LoginActivity$$PresentersBinder extends moxy.PresenterBinder<LoginActivity> {
  public class PresenterBinder extends PresenterField<LoginActivity> {

    public PresenterBinder() {
      super("presenter", null, LoginPresenter.class);
    }

    @Override
    public void bind(LoginActivity target, MvpPresenter presenter) {
      // The cast is needed because Moxy passes a raw MvpPresenter; any other presenter type would
      // fail here with ClassCastException.
      target.presenter = (LoginPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(LoginActivity target) {
      return new LoginPresenter();
    }
  }

  @Override
  public List<PresenterField<? super LoginActivity>> getPresenterFields() {
    List<PresenterField<? super LoginActivity>> presenters = new ArrayList<PresenterField<? super LoginActivity>>(1);
    presenters.add(new PresenterBinder());
    return presenters;
  }
}
