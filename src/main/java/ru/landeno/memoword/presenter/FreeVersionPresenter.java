/*
 * Loads a text from NewSyncHelper, splits it into expandable items with RegexUtils and shows them
 * as a list. Subscriptions are collected so that onDestroy can cancel any request still running.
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
import ru.landeno.memoword.presenterinterface.FreeVersionInterface;
import ru.landeno.memoword.utils.RegexUtils;

public class FreeVersionPresenter extends MvpPresenter<FreeVersionInterface> {
    private final String TAG = FreeVersionPresenter.class.getName();
    /**
     * Disposed in onDestroy. After that, anything added is disposed at once, so a late
     * getListTexts call does nothing.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    NewSyncHelper newSyncHelper;

    {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public void getListTexts() {
         disposables.add(newSyncHelper.getListTexts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // Only the first element of the body is formatted. If reading it
                            // throws, RxJava routes the exception to the error handler below,
                            // which logs it.
                            List<ExpandableItemView> posts = RegexUtils.getTextListFormatted(response.body().get(0).getText());
                            getViewState().displayList(posts);
                        },
                        e -> Log.e(TAG, "error while getting lists", e)
                ));
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
