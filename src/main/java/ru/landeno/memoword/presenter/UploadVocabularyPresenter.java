/*
 * Loads list texts through the injected sync helper, turns one of them into expandable items and
 * shows them in the view. Requests are held in a CompositeDisposable that is disposed when Moxy
 * destroys the presenter.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.presenterinterface.UploadVocabularyInterface;
import ru.landeno.memoword.utils.RegexUtils;

public class UploadVocabularyPresenter extends MvpPresenter<UploadVocabularyInterface> {
  private static final String TAG = "ru.landeno.memoword.presenter.UploadVocabularyPresenter";
  /**
   * Collects every subscription from getListTexts, so onDestroy can cancel the requests still
   * running.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public UploadVocabularyPresenter() { Memoword.getInstance().getmAppComponent().inject(this);
  }

  @Inject
  NewSyncHelper newSyncHelper;

  public void getListTexts()
  {
    // The response body's third element (index 2) is the text that gets formatted. If the body is
    // shorter or null, the exception thrown in the success lambda is passed by RxJava to the error
    // lambda and only logged.
    disposables.add(this.newSyncHelper.getListTexts()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(rsp -> {
        List<ExpandableItemView> str = RegexUtils.getTextListFormatted(rsp.body().get(2).getText());
        getViewState().displayList(str);
      }
      , e -> {
        Log.e(TAG, "error while getting lists", e);
      }));
  }

  @Override
  public void onDestroy() {
    // Disposes before super.onDestroy, so no late result reaches the view state after destruction.
    disposables.dispose();
    super.onDestroy();
  }
}
