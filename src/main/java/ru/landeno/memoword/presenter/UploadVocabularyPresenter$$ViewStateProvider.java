/*
 * Moxy calls getViewState to get the upload-vocabulary presenter's view-state object, and each
 * call builds a new UploadVocabularyInterface$$State.
 */
package ru.landeno.memoword.presenter;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ru.landeno.memoword.presenterinterface.UploadVocabularyInterface$$State;

public class UploadVocabularyPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState()
  {
    return new UploadVocabularyInterface$$State();
  }
}
