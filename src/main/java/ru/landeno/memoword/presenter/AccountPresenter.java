/*
 * Each server call builds a request model, signs its JSON with a HeaderRequestHelper wrapped in a
 * HeaderHelper, and sends it through Restapi from the injected Retrofit. Requests run on an IO
 * thread and their answers are handled on the main thread. Results reach the UI through the Moxy
 * view state, except for account deletion, which reports through a delegate passed by the caller.
 * Non-success bodies become "message(code)" strings through getErrorMessage. Dependencies are
 * injected in the constructor, while the ping helper exists only once a view has attached.
 */
package ru.landeno.memoword.presenter;

import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.model.requestmodel.PromoCodeRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveUserSettingsRequestModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;
import ru.landeno.memoword.model.responsemodel.CheckPromoCodeResponseModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.AccountInterface;
import ru.landeno.memoword.presenterinterface.DeleteAccountDialogUiDelegate;
import ru.landeno.memoword.ui.fragment.AccountFragment;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

/**
 * Presenter of the account screen: name change, promo code, subscription purchase, upload before
 * logout and account deletion. Syncs it starts report back to the fragment through
 * onSyncComplete.
 */
public class AccountPresenter extends MvpPresenter<AccountInterface> implements PingSubject {

    @Inject
    SyncHelper syncHelper;
    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    ClearDBHelper clearDBHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;

    /**
     * Passed to AutoSyncQuick so the sync can report back to it, and held for the presenter's
     * whole lifetime.
     */
    private final AccountFragment fragment;
    /**
     * Null until onFirstViewAttach, and the PingSubject callbacks success and denied arrive
     * through it.
     */
    private PingRequestHelper pingRequestHelper;

    public AccountPresenter(AccountFragment fragment) {
        this.fragment = fragment;
        // Injecting in the constructor means every @Inject field is set before any other method
        // can run.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // checkServer needs the ping helper, so it must not be called before a view attaches.
        pingRequestHelper = new PingRequestHelper(this);
    }

    /**
     * Checks only local connectivity and never contacts the server, which is what checkServer is
     * for.
     */
    public boolean checkInternetConnection() {
        return ConnectivityReciever.isConnected();
    }

    /**
     * Pings the server. With true a successful ping starts the purchase; with false it starts a
     * quick sync, after which the fragment opens the subscription dialog.
     */
    public void checkServer(boolean isPurchase) {
        pingRequestHelper.ping(isPurchase);
    }

    @Override
    public void success(boolean isPurchase) {
        // The flag given to checkServer comes back here unchanged and chooses between purchase and
        // sync.
        if (isPurchase) {
            getViewState().purchaseSuccess();
        } else {
            getViewState().showLoader();
            newSyncHelper.AutoSyncQuick(fragment);
        }
    }

    @Override
    public void denied(int code, String message) {
        // Code and message are ignored, so every refusal shows the same purchase error string.
        getViewState().showMessage(R.string.error_buy_from_server);
    }

    /**
     * Pushes every local change to the server before the account is left or deleted.
     */
    public void uploadAll() {
        syncHelper.UploadAll(true);
    }

    /**
     * Sends the new name to account/editInfo. On 200/204 the name is stored and the dialog closes,
     * which shows the stored name on the button.
     */
    public void editName(String name, AlertDialog dialog) {
        SaveUserSettingsRequestModel model = new SaveUserSettingsRequestModel();
        model.setFullName(name);
        // The header is signed over the model's JSON, and the model is not changed afterwards, so
        // the signed text and the sent body carry the same fields.
        HeaderRequestHelper requestHelper = new HeaderRequestHelper(model.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, requestHelper);
        // Both onNext and onError close this loader, so it is hidden whichever way the request
        // ends.
        getViewState().showLoader();
        retrofit.create(Restapi.class)
                .accountEditInfo(headerHelper.getMap(), model.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AccountInfoResponseModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AccountInfoResponseModel> response) {
                        getViewState().dissmisLoader();
                        int code = response.code();
                        // Only the status decides the outcome, so a 204 without a body succeeds
                        // just as a 200 does.
                        if (code == 200 || code == 204) {
                            // The name is stored locally only after the server accepts it, and on
                            // failure the stored name is left as it was.
                            sharedPreferencesHelper.saveStringValueByKey("acc_name", name);
                            dialog.dismiss();
                            getViewState().showArrow();
                        } else {
                            // The dialog stays open on a server error, so the user can correct the
                            // name and try again.
                            showErrorBody(response, code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getViewState().dissmisLoader();
                        // Network failures show the purchase error string, not a name-specific
                        // message.
                        getViewState().showMessage(R.string.error_buy_from_server);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks the code, then applies it. Only an applied code shows the success dialog, whose
     * dismissal calls onSuccess.
     */
    public void sendPromoCode(String promoCode) {
        PromoCodeRequestModel model = new PromoCodeRequestModel(promoCode);
        // Check and apply are two separate requests with the same body, each with its own signed
        // header.
        HeaderHelper headerHelper = new HeaderHelper(true, new HeaderRequestHelper(model.toJson()));
        getViewState().showLoader();
        retrofit.create(Restapi.class).checkPromoCode(headerHelper.getMap(), model.getBody())
                .flatMap(response -> {
                    CheckPromoCodeResponseModel body = response.body();
                    // A 200 whose body is missing or fails validate(), or any other status,
                    // becomes false without calling apply. A non-200 answer to apply also becomes
                    // false.
                    if (response.code() == 200 && body != null && body.validate()) {
                        // The apply request is signed over its own body.
                        HeaderHelper applyHeaders = new HeaderHelper(true, new HeaderRequestHelper(model.toJson()));
                        return retrofit.create(Restapi.class).applyPromoCode(applyHeaders.getMap(), model.getBody())
                                .map(applyResponse -> applyResponse.code() == 200);
                    }
                    // Folding every rejection into false leaves a single onNext branch that
                    // chooses between the success dialog and the invalid-code warning.
                    return Observable.just(false);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean applied) {
                        getViewState().dissmisLoader();
                        if (applied) {
                            getViewState().promocodeSuccess();
                        } else {
                            getViewState().showMessage(R.string.promo_code_invalid_warning);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When either request fails, only the loader closes and no message is
                        // shown.
                        Log.e("AccountPresenter", "error while sendPromoCode " + e);
                        getViewState().dissmisLoader();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * After an applied promo code: syncs the account so the new plan is read from the server.
     */
    public void onSuccess() {
        getViewState().showLoader();
        newSyncHelper.AutoSyncQuick(fragment);
    }

    /**
     * Reports a store purchase to the server. On 200 the stored receipt is deactivated and a quick
     * sync reads the new subscription.
     */
    public void apiPurchase(String memoListId, String token, String productId) {
        // Example: the token "abc" is sent as "YWJj". A null token leaves the receipt field null.
        String receiptBase64 = null;
        if (token != null) {
            receiptBase64 = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        }
        BuyRequestModel buyRequestModel = new BuyRequestModel();
        buyRequestModel.setMemoListId(memoListId);
        buyRequestModel.setReceiptBase64(receiptBase64);
        buyRequestModel.setProductId(productId);
        // The request always declares a production purchase, never a sandbox one.
        buyRequestModel.setSandbox(false);
        // The body and the signed JSON both come from the same finished model, so their field
        // values match.
        RequestBody body = buyRequestModel.getBody();

        HeaderHelper headerHelper = new HeaderHelper(true, new HeaderRequestHelper(buyRequestModel.toJson()));
        retrofit.create(Restapi.class)
                .purchaseBuy(headerHelper.getMap(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        if (code == 200) {
                            if (token != null) {
                                // The receipt stored for this token is marked inactive and written
                                // back, and this happens only after the server has confirmed the
                                // purchase.
                                MarketReceiptModel receipt = marketReceiptDBHelper.getByToken(token);
                                receipt.setIsActive(false);
                                marketReceiptDBHelper.update(receipt);
                            }
                            getViewState().showArrow();
                            // The view first shows the arrow and rechecks the local purchase, then
                            // shows the loader before the quick sync starts.
                            getViewState().checkLocalPurchase(true);
                            getViewState().showLoader();
                            newSyncHelper.AutoSyncQuick(fragment);
                        } else {
                            showErrorBody(response, code);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On a network failure nothing is shown to the user and the stored receipt
                        // stays active.
                        Log.d("Observable", "Throwable [apiPurchase]");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Deletes the account on the server (account/delete). The dialog then clears the local data,
     * or shows the server's message.
     */
    public void deleteAccount(DeleteAccountDialogUiDelegate uiDelegate) {
        SimpleRequestModel model = new SimpleRequestModel();
        HeaderHelper headerHelper = new HeaderHelper(true, new HeaderRequestHelper(model.toJson()));
        // No loader is shown here, because the delegate handles all of the UI for this request.
        retrofit.create(Restapi.class)
                .deleteLogout(headerHelper.getMap(), model.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int code = response.code();
                        // Local data is not touched here; the delegate's finish step decides what
                        // follows.
                        if (code == 200 || code == 204) {
                            uiDelegate.finishDeleteAccountProcess();
                        } else {
                            uiDelegate.showErrorMessage(getErrorMessage(response, code));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // String.valueOf turns a null exception message into the text "null"
                        // instead of passing null to the delegate.
                        uiDelegate.showErrorMessage(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showErrorBody(Response<?> response, int code) {
        getViewState().showMessage(getErrorMessage(response, code));
    }

    /**
     * The server message with the status appended, e.g. "Not found(404)".
     */
    private String getErrorMessage(Response<?> response, int code) {
        // The message stays null when there is no error body or reading it fails, and
        // String.format then prints it as "null", giving for example "null(500)".
        String message = null;
        ResponseBody errorBody = response.errorBody();
        // A 2xx answer other than the expected one has no error body.
        if (errorBody != null) {
            try {
                // ResponseBody.string() consumes the body, so the text is read once and kept in
                // errorText for both logging and parsing.
                String errorText = errorBody.string();
                logger.debugLog("errorBody = " + errorText);
                message = jsonHelper.getErrorModel(errorText).getMessage();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return String.format("%1$s(%2$s)", message, code);
    }
}
