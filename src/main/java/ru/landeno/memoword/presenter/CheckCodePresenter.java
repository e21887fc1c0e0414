/*
 * Confirms an account with an emailed code. checkCode validates and stores the input, then a
 * connectivity check and server ping follow. The ping's success callback posts the code and email
 * to the confirmation endpoint. On a 200 reply, confirm saves the returned app id and secret,
 * optionally maps CheckActivity.localeStr to a country id and pushes it, stores the email, and
 * fires a registration request; the view is then told success. Any other code or any error tells
 * it denied. The ping helper and connectivity listener exist only after the first view attaches,
 * so checkCode must come after that.
 */
package ru.landeno.memoword.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.requestmodel.AccountConfirmRequestModel;
import ru.landeno.memoword.model.responsemodel.AccountCheckResponseModel;
import ru.landeno.memoword.model.responsemodel.CountryResponseModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.PasswordActivityInterface;
import ru.landeno.memoword.ui.CheckActivity;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.observer.PingSubject;

public class CheckCodePresenter extends MvpPresenter<PasswordActivityInterface> implements ConnectivityReciever.ConnectivityRecieverListener, PingSubject {

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    ValidateUtils validateUtils;
    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    DictionaryDbHelper dictionaryHelper;

    private HeaderHelper headerHelper;

    /**
     * Written by checkCode and read later in the ping callback; a second checkCode before the
     * callback replaces what gets sent.
     */
    private String checkCode = "";
    private String email = "";
    private PingRequestHelper pingRequestHelper;
    private Context context;

    public CheckCodePresenter() {
        Memoword.getInstance()
                .getmAppComponent()
                .inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        pingRequestHelper = new PingRequestHelper(this);
        // Makes this presenter the app's connectivity listener, so onNetworkConnectionChange
        // receives network changes.
        Memoword.getInstance().setConnectivityListener(this);
    }

    private void checkInternetConnection(){
        boolean isConnect = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: " + isConnect);
        // When offline, the flow stops here with a message and no ping is made.
        if (!isConnect){
            getViewState().showMessage(R.string.internet_unable);
        } else {
            pingRequestHelper.ping(true);
        }
    }

    public void checkCode(String code, String email){
       // Only the exact empty string is rejected; a whitespace-only code passes, and a null code
       // throws NullPointerException.
       if(code.equalsIgnoreCase("")){
           getViewState().showMessage(R.string.enter_check_code);
       } else {
           checkCode = code;
           this.email = email;
           checkInternetConnection();
       }
    }

    @Override
    public void success(boolean checkInternetGoogle) {
        // checkInternetConnection always pings with true; only a true flag sends the confirmation.
        if (checkInternetGoogle) {
            final AccountConfirmRequestModel model = new AccountConfirmRequestModel(checkCode, email);
            RequestBody body = model.getBody();

            // Must be assigned before confirm runs, because confirm reads this field to build its
            // headers.
            headerHelper = new HeaderHelper(false, null);
            // subscribeOn moves the request to io wherever it sits in the chain, so the doOnNext
            // and doOnError steps inside confirm run off the main thread; only the subscriber
            // below runs on the main thread.
            confirm(body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<AccountCheckResponseModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<AccountCheckResponseModel> objectResponse) {

                            // Non-200 replies arrive through onNext, not onError, so they need
                            // this branch to reach denied.
                            if (objectResponse.code() == 200) {
                                getViewState().success();
                            } else {
                                getViewState().denied();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors from anywhere in confirm's chain end up here as denied. This
                            // includes a missing country match or a missing app id.
                            getViewState().denied();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void denied(int responseCode, String answer) {

    }

    /**
     * Wraps the confirmation call so that side effects happen before the subscriber sees the
     * reply. On a 200, credentials are saved and a country update may run. Then doOnNext stores
     * the email and starts registration. Throws raised in these steps become onError for the
     * subscriber.
     */
    private Observable<Response<AccountCheckResponseModel>> confirm(RequestBody body) {
        Log.d("countryCode", "confirm");

        return retrofit.create(Restapi.class)
                .accountConfirm(headerHelper.getMap(), body)
                .flatMap(responseBody -> {
                    int responseCode = responseBody.code();
                    // body() is read before the code check; for non-200 replies it is not used.
                    AccountCheckResponseModel model = responseBody.body();

                    if (responseCode == 200) {
                        // Credentials are saved on every 200, before the country lookup begins.
                        dictionaryHelper.set("APP_ID", model.getAppId());
                        dictionaryHelper.set("APP_SECRET", model.getAppSecret());

                        // With an empty locale the country step is skipped.
                        if (TextUtils.isEmpty(CheckActivity.localeStr)) {
                            return Observable.just(responseBody);
                        }

                        return newSyncHelper.getCountries()
                                .map(listResponse -> {
                                    // Matching is exact and case-sensitive against getFullName,
                                    // and the first match wins.
                                    for (CountryResponseModel item : listResponse.body()) {
                                        if (CheckActivity.localeStr.equals(item.getFullName())) {
                                            return item.getCountryId();
                                        }
                                    }

                                    // A plain Error here ends the stream through onError, so the
                                    // view gets denied even though APP_ID and APP_SECRET were
                                    // already saved.
                                    throw new Error("country id not found");
                                })
                                .flatMap(countryId -> {
                                    Log.d("countryCode", "country code: " + countryId);

                                    return newSyncHelper.changeCountryId(countryId);
                                })
                                .flatMap(next -> Observable.just(responseBody));
                    } else {
                        return Observable.just(responseBody);
                    }
                })
                .doOnNext(new Consumer<Response<AccountCheckResponseModel>>() {
                    @Override
                    public void accept(Response<AccountCheckResponseModel> responseBody) throws Exception {
                        // doOnNext runs after the flatMap has finished, so by this point the
                        // credentials and any country update are already done.
                        if (responseBody.code() == 200) {
                            AccountCheckResponseModel responseModel = responseBody.body();

                            // A 200 reply with a null app id throws here, which turns into onError
                            // and a denied view.
                            if (responseModel.getAppId() != null) {
                                Log.d("appId", "appId: " + responseModel.getAppId());
                                // Stores the email captured by checkCode, not one taken from the
                                // response.
                                dictionaryHelper.set("mail", email);
                                // Registration is subscribed here with no scheduler given; its
                                // failure is only logged and does not change the confirmation
                                // outcome.
                                newSyncHelper.sendRegistrationToServer(null)
                                        .subscribe(new Observer<Response<Object>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {

                                            }

                                            @Override
                                            public void onNext(Response<Object> objectResponse) {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                Log.d("register", e.getMessage() + e.getStackTrace());
                                            }

                                            @Override
                                            public void onComplete() {

                                            }
                                        });
                            } else {
                                throw new Exception("app id not found");
                            }
                        } else {
                            // For non-200 replies, the error body is read and parsed for logging
                            // only; the reply still flows on and the subscriber shows denied.
                            try {
                                String errorAnswer = responseBody.errorBody().string();
                                logger.debugLog("errorBody = " + errorAnswer);
                                jsonHelper.getErrorModel(errorAnswer);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Logs the failure and lets the same throwable continue to the
                        // subscriber's onError.
                        Log.w("Observable", "[CheckCodePresenter]");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onNetworkConnectionChange(boolean isConnected) {
        // Only regaining the connection is announced; losing it shows nothing from here.
        if (isConnected) {
            getViewState().showMessage(R.string.internet_enable);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
