/*
 * Backs the subscription-type choice screen: it reports connectivity and, on purchase, applies a
 * subscription limit and then starts a quick sync. It shows a loader while this runs and a message
 * on failure. The helpers are filled in by the app component in the constructor, so they are set
 * before any method runs. View commands go through getViewState(), the Moxy view state, not a
 * direct view reference.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.presenterinterface.ChooseSubscriptionTypeInterface;

public class ChooseSubscriptionTypePresenter extends MvpPresenter<ChooseSubscriptionTypeInterface> {

    @Inject
    DictionaryDbHelper dictionaryHelper;
    @Inject
    NewSyncHelper newSyncHelper;

    public ChooseSubscriptionTypePresenter() {
        // Injection must happen here because apiPurchase dereferences newSyncHelper; without it
        // that call would throw a NullPointerException.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public boolean checkInternetConnection(){
        return ConnectivityReciever.isConnected();
    }


    // Applies the subscription limit, then runs a quick sync off the main thread
    public void apiPurchase(String id, Date date, SyncCompleteListener syncCompleteListener) {
        // The quick sync starts only after setLimitSubscription emits, and the emitted value is
        // ignored; Completable.fromAction routes any exception from the sync to the error handler
        // below.
        newSyncHelper.setLimitSubscription()
                .flatMapCompletable(result -> Completable.fromAction(() ->
                        newSyncHelper.AutoSyncQuickUpdated(syncCompleteListener)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getViewState().showLoader())
                .subscribe(
                        () -> {
                        },
                        error -> {
                            getViewState().showMessage("Error");
                            Log.e("devuser-sub", "Error when enabling ads: " + error.getMessage(), error);
                        }
                );
    }

    public void checkIfRegistered() {
        // No check is made here; the view is told directly to process the free subscription.
        getViewState().processFreeSubscription();
    }
}
