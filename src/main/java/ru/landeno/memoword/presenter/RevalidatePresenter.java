/*
 * Asks the server to resend a code to an email address after checking the network and the server.
 * checkLoginEmail stores the address and, if the device is online, pings the server; a successful
 * ping arrives in success, which posts the stored email and reports the HTTP result as view
 * messages. Subscriptions are collected so onDestroy can cancel a pending request, and regained
 * connectivity shows a message.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.requestmodel.AccountEmailRequestModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.observer.PingSubject;

public class RevalidatePresenter extends MvpPresenter<PasswordActivityInterface> implements ConnectivityReciever.ConnectivityRecieverListener, PingSubject {
    @Inject
    Logger logger;
    @Inject
    Retrofit retrofit;
    @Inject
    ValidateUtils validateUtils;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    JsonHelper jsonHelper;
    private HeaderHelper headerHelper;
    private PingRequestHelper pingRequestHelper;
    /**
     * Each checkLoginEmail call overwrites this, and success reads the latest value, so a second
     * call before the first ping returns makes both requests use the second address.
     */
    private String email= "";
    /**
     * Shared by every request, so disposing it in onDestroy cancels all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public RevalidatePresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The ping helper exists only from here on; an online checkLoginEmail before first attach
        // reaches a null helper.
        pingRequestHelper = new PingRequestHelper(this);
    }

    @Override
    public void onDestroy() {
        // Disposing before super ends pending requests so their callbacks no longer reach the view
        // state.
        disposables.dispose();
        super.onDestroy();
    }

    // Проверка состояния интернет-соединения.
    private void checkInternetConnection() {
        boolean connected = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: " + connected);
        // Offline, no ping is sent and the user only sees the no-internet message.
        if (!connected) {
            getViewState().showMessage(R.string.internet_unable);
        } else {
            pingRequestHelper.ping(false);
        }
    }

    public void checkLoginEmail(String loginEmail) {
        email = loginEmail;
        checkInternetConnection();
    }

    @Override
    public void success(boolean success) {
        AccountEmailRequestModel accountEmailRequestModel = new AccountEmailRequestModel(email);
        RequestBody requestBody = accountEmailRequestModel.getBody();
        // A new header helper is built for each request, with false and no request model, and kept
        // in the field.
        headerHelper = new HeaderHelper(false, null);

        retrofit.create(Restapi.class).accountRevalidate(headerHelper.getMap(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Response<Object> accountEmailResponseModelResponse) {
                        int code = accountEmailResponseModelResponse.code();
                        // Only HTTP 200 confirms the resend; any other status shows the generic
                        // retry message, unless reading the error body throws, in which case
                        // nothing is shown.
                        if (code == HttpURLConnection.HTTP_OK) {
                            getViewState().showMessage(R.string.resend_code);
                        } else {
                            try {
                                String errorBody = accountEmailResponseModelResponse.errorBody().string();
                                logger.debugLog("errorBody = " + errorBody);
                                jsonHelper.getErrorModel(errorBody);
                                getViewState().showMessage(R.string.resend_tryagain);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("Observable", "[RevalidatePresenter]");
                        e.printStackTrace();
                        getViewState().showMessage(R.string.resend_tryagain);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void denied(int code, String error) {
        logger.debugLog("denied: code = " + code + ",  message = " + error);
        getViewState().showMessage(R.string.internet_unable);
    }

    @Override
    public void onNetworkConnectionChange(boolean isConnected) {
        // Only a regained connection is announced; a lost one shows nothing.
        if (isConnected) {
            getViewState().showMessage(R.string.internet_enable);
        }

    }
}
