/*
 * Drives the change-email screen. It checks connectivity locally or by pinging the server, asks
 * the server whether an account already uses an address, and sends a new address so the view can
 * ask for a check code. The constructor fills the @Inject fields from the application component,
 * and onFirstViewAttach then creates the sync and ping helpers, so serverPing works only after a
 * view has been attached. Each network call builds its body and its headers from the same request
 * model, runs on the io scheduler and reports back on the main thread through getViewState. Ping
 * results return through the PingSubject callbacks success and denied.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.requestmodel.AccountEmailRequestModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.ChangeEmailInterface;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

/**
 * Presenter смены email
 */
public class ChangeEmailPresenter extends MvpPresenter<ChangeEmailInterface> implements PingSubject {

    /**
     * Address of the latest checkEmailExist or SetEmail call; checkEmailExist resets it to null
     * when its request fails.
     */
    private String email;
    /**
     * Last answer from checkEmailExist; every failed check forces it to false.
     */
    private boolean isExist;
    private String checkCode;
    /**
     * Created in onFirstViewAttach and null before that, so serverPing must not be called earlier.
     */
    private PingRequestHelper pingRequestHelper;

    @Inject
    Retrofit retrofit;

    @Inject
    Logger logger;

    @Inject
    JsonHelper jsonHelper;

    @Inject
    DictionaryDbHelper dictionaryHelper;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Created in onFirstViewAttach, not injected, so it is null until a view has been attached.
     */
    private SyncHelper syncHelper;
    /**
     * Replaced by every request, so it always holds the headers of the most recent call.
     */
    private HeaderHelper headerHelper;

    public ChangeEmailPresenter() {
        // Injection runs inside the constructor, so the @Inject fields are already set when Moxy
        // calls onFirstViewAttach or any other method.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        syncHelper = new SyncHelper();
        pingRequestHelper = new PingRequestHelper(this);
    }

    public boolean isExist() {
        return isExist;
    }

    public void setExist(boolean exist) {
        isExist = exist;
        // Saves the opposite of the answer under "ShowIntro": an existing account saves false, and
        // a new address saves true. Code that writes isExist directly bypasses this and leaves the
        // saved flag unchanged.
        sharedPreferencesHelper.saveBooleanValueByKey("ShowIntro", (!isExist));
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    /**
     * Проверка наличия интернет соединения через {@link ConnectivityReciever}
     * для проверки через {@link PingRequestHelper} необходимо вызвать {@link ChangeEmailPresenter#serverPing()}
     * @return статус подключения к интернет
     */
    public boolean checkInternetConnection(){
        boolean internetConnectionStatus = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: " + internetConnectionStatus);
        return internetConnectionStatus;
    }

    /**
     * Проверка состояния сервера, результат приходит в {@link #success(boolean)}
     * или {@link #denied(int, String)}
     */
    public void serverPing(){
        // Delegates to the helper created in onFirstViewAttach; its answer arrives asynchronously
        // in success or denied, not as a return value.
        pingRequestHelper.ping(false);
    }

    /**
     * Проверка наличия аккаунта с таким email
     * @param email проверяемый email
     */
    public void checkEmailExist(final String email) {
        // The address is stored before the request starts, so it is known while the answer is
        // pending and can be cleared if the check fails.
        setEmail(email);
        AccountEmailRequestModel accountEmailRequestModel = new AccountEmailRequestModel(email);
        RequestBody requestBodyEmail = accountEmailRequestModel.getBody();

        // The headers are derived from the same JSON as the body, so both must come from one
        // request model or they would not describe the same request.
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(accountEmailRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .accountExists(headerHelper.getMap(), requestBodyEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        // Only 200 counts as an answer; every other status code goes to the error
                        // branch.
                        if (code == 200){
                            Gson gson = new Gson();
                            JSONObject bodyJsonObject;
                            try {
                                // Gson turns the untyped body back into text so org.json can read
                                // it. getString returns a JSON boolean as its text, and
                                // Boolean.parseBoolean is true only for "true" in any case:
                                // {"exists":true} gives true, while {"exists":"yes"} gives false.
                                bodyJsonObject = new JSONObject(gson.toJson(response.body()));
                                String existParam = bodyJsonObject.getString("exists");
                                setExist(Boolean.parseBoolean(existParam));

                                getViewState().showLoadingDialog(false);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                String errorJson = response.errorBody().string();
                                logger.debugLog("errorBody = " + errorJson);
                                // Puts the status code after the server's message; for example,
                                // message "Bad request" with code 422 shows "Bad request(422)".
                                String errorMessage= String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorJson).getMessage(), code);
                                getViewState().showMessage(errorMessage);
                                // Clears the address and the answer after a rejected check.
                                // isExist is written directly here, so the saved "ShowIntro" flag
                                // keeps its previous value.
                                setEmail(null);
                                isExist = false;
                                getViewState().showLoadingDialog(false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are logged, the loading dialog is closed and the user is told.
                        // The address and the answer are cleared first, so that closing the dialog
                        // neither saves the address nor says that it exists.
                        e.printStackTrace();
                        Log.w("Observable", "[checkEmailExist]");
                        setEmail(null);
                        isExist = false;
                        getViewState().showLoadingDialog(false);
                        getViewState().showMessage(R.string.could_not_connect_server);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Установка нового email
     * @param email новый email
     */
    public void SetEmail(final String email) {
        // Not the same as setEmail, which differs only in case: setEmail just stores the field,
        // while SetEmail stores it and then sends the address to the server.
        setEmail(email);
        AccountEmailRequestModel accountEmailRequestModel = new AccountEmailRequestModel(email);
        RequestBody requestBodyEmail = accountEmailRequestModel.getBody();

        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(accountEmailRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headerRequestHelper);

        retrofit.create(Restapi.class)
                .accountSetEmail(headerHelper.getMap(), requestBodyEmail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        // Status 400 is handled the same as 200. Both open the check-code dialog
                        // for the address passed in, which the anonymous observer captures as the
                        // final parameter.
                        if (code == 200 || code == 400){
                            getViewState().showCheckCodeDialog(email);
                        } else {
                            try {
                                String errorJson = response.errorBody().string();
                                logger.debugLog("errorBody = " + errorJson);
                                // Same message format as in checkEmailExist, for example "Bad
                                // request(422)"; the stored address is kept here.
                                String errorMessage= String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorJson).getMessage(), code);
                                getViewState().showMessage(errorMessage);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.w("Observable", "Throwable in CheckEmailPresenter [SetEmail]");
                        // Unlike checkEmailExist, a transport failure here keeps the stored
                        // address and does not touch the loading dialog.
                        getViewState().showMessage(R.string.could_not_connect_server);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void success(boolean result) {
        // Only a false result moves the view on to the change step; a true result triggers
        // nothing.
        if (!result){
            getViewState().startChange();
        }
    }

    @Override
    public void denied(int code, String message) {
        // The code and message are ignored; the view always receives the same string resource.
        getViewState().showMessage(R.string.error_buy_from_server);
    }
}
