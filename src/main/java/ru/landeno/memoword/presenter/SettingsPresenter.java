/*
 * Moxy presenter for the settings view; its only override passes first-attach handling to
 * MvpPresenter.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpPresenter;

import ru.landeno.memoword.presenterinterface.SettingsInterface;

public class SettingsPresenter extends MvpPresenter<SettingsInterface> {
  @Override
  protected void onFirstViewAttach() {
    super.onFirstViewAttach();
  }
}
