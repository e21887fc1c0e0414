/*
 * Presenter for the subscription screen. It loads the user's remote data through NewSyncHelper on
 * an IO thread and hands the result to the view on the main thread, showing a loader while the
 * request runs.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.presenterinterface.MySubscriptionInterface;

public class MySubscriptionPresenter extends MvpPresenter<MySubscriptionInterface> {

    private static String TAG = "MySubscriptionPresenter";
    @Inject
    NewSyncHelper newSyncHelper;
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Injection happens in the constructor, so newSyncHelper is set before any method can be
     * called.
     */
    public MySubscriptionPresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public void displayUserData() {
        disposable.add(newSyncHelper.getUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Runs when the request is subscribed, before any result arrives, so the view
                    // shows only the loader while waiting.
                    getViewState().showLoader(true);
                    getViewState().setContentVisibility(false);
                })
                .doAfterTerminate(() -> {
                    // Runs after both success and error, so the loader is hidden and the content
                    // shown even when the request fails and only a log line is written.
                    getViewState().showLoader(false);
                    getViewState().setContentVisibility(true);
                })
                .subscribe(model -> getViewState().fillWithData(model),
                        e -> Log.e(TAG,"error while getting remote user data", e)));
    }

    /**
     * clear() disposes pending requests but leaves the container usable, so displayUserData can be
     * called again afterwards.
     */
    public void clearDisposable() {
        disposable.clear();
    }
}
