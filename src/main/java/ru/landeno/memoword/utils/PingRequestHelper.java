/*
 * Sends an unsigned ping request. On HTTP 200 it stores the server time under "SERVER_TIME", has
 * DateHelper save the difference to local time, then asks LocalPurchaseHelper to purchase stored
 * items. That helper reports back through onSuccess or onFailure, and both pass the sign flag to
 * the PingSubject as success. A non-200 response or a stream error goes to the subject's denied
 * method instead.
 */
package ru.landeno.memoword.utils;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.LocalPurchaseHelper;
import ru.landeno.memoword.helpers.interfaces.ILocalPurchase;
import ru.landeno.memoword.model.AppPingModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.utils.observer.PingSubject;

public class PingRequestHelper implements ILocalPurchase {

    @Inject
    Retrofit retrofit;

    @Inject
    Logger logger;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    private PingSubject pingSubject;

    /**
     * Set by ping and read back only in the purchase callbacks; it does not change the request.
     */
    private boolean sign = false;
    HeaderHelper headerHelper;
    private LocalPurchaseHelper localPurchaseHelper;

    /**
     * Injection runs first, since ping uses retrofit, logger and sharedPreferencesHelper. The
     * subject receives every result.
     */
    public PingRequestHelper(PingSubject subject) {

        Memoword.getInstance().getmAppComponent().inject(this);
        localPurchaseHelper = new LocalPurchaseHelper(this, 11, null);
        this.pingSubject = subject;
    }

    public void ping(boolean sign) {
        this.sign = sign;
        // A new header helper on each call; its getMap result supplies the request headers.
        headerHelper = new HeaderHelper(false, null);

        // subscribeOn(Schedulers.io()) makes the request on an I/O thread, and each observeOn
        // moves the steps after it to the main thread.
        retrofit.create(Restapi.class)
                .getPingUnsigned(headerHelper.getMap())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> {
                    int code = response.code();

                    if (code == 200) {
                        AppPingModel appPingModel = response.body();
                        String serverTime = appPingModel.getServerTime();

                        logger.debugLog("AppPingModel, serverTime = " + serverTime);

                        sharedPreferencesHelper.saveStringValueByKey("SERVER_TIME", serverTime);
                        DateHelper helper = new DateHelper();
                        helper.saveDiffBetweenServerAndLocalTime();
                        return Observable.just(true);
                    } else {
                        ResponseBody errorBody = response.errorBody();
                        try {
                            // The error body's text is passed as the reason; if reading it fails,
                            // the exception message is passed instead.
                            pingSubject.denied(code, errorBody.string());

                        } catch (IOException e) {
                            e.printStackTrace();
                            pingSubject.denied(code, e.getMessage());
                        }
                    }
                    // Reached only for non-200 codes; false skips the purchase step.
                    return Observable.just(false);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(b -> {
                    if (b) {
                        // Its result arrives later through onSuccess or onFailure.
                        localPurchaseHelper.PurchaseStoredItems();
                    }
                    return Observable.just(true);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(e -> {
                    // The throwable's hash code is passed in the code position. Errors reach the
                    // subject only here, since the subscriber's onError is empty.
                    pingSubject.denied(e.hashCode(), e.getMessage());
                    Log.w("Observable", "[" + "PingRequestHelper" + "]");
                    e.printStackTrace();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Object o) {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        Log.d("logout", "complete");
                    }
                });

    }

    /**
     * Both outcomes report success with the stored sign, so a purchase failure does not turn the
     * ping into denied.
     */
    @Override
    public void onSuccess() {
        pingSubject.success(sign);
    }

    @Override
    public void onFailure() {
        pingSubject.success(sign);
    }
}
