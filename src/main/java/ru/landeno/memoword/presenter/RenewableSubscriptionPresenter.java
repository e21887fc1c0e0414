/*
 * Sends a purchase receipt to the server, handles the answer on the main thread, and relays server
 * ping results to the view. The injected fields are set in the constructor, but the ping helper
 * exists only after the first view attach, so checkServer must not run before then. apiPurchase
 * Base64-encodes the order id and posts it with headers built from the same payload. On HTTP 200
 * it marks the stored receipt inactive, shows the loader and starts a quick sync with the caller's
 * listener; any other status shows the server's error text with the code.
 */
package ru.landeno.memoword.presenter;

import android.util.Base64;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.RenewableSubscriptionView;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class RenewableSubscriptionPresenter extends MvpPresenter<RenewableSubscriptionView> implements PingSubject {

    @Inject
    Retrofit retrofit;
    @Inject
    JsonHelper jsonHelper;

    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;
    private PingRequestHelper pingRequestHelper;

    /**
     * Injection runs here so that every injected field is set before Moxy calls onFirstViewAttach
     * or any method uses them.
     */
    public RenewableSubscriptionPresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        // The helper gets this presenter as its PingSubject, so ping outcomes come back through
        // success and denied below.
        pingRequestHelper = new PingRequestHelper(this);
        super.onFirstViewAttach();
    }


    @Override
    public void success(boolean success) {
        Log.d("billing", "success: " + success);
        if (success)
            getViewState().purchaseSuccess();
    }

    @Override
    public void denied(int code, String error) {
        getViewState().showMessage(R.string.error_buy_from_server);
    }


    /**
     * isPending goes unchanged to the ping helper.
     */
    public void checkServer(boolean isPending) {
        pingRequestHelper.ping(isPending);
    }

    public void apiPurchase(String memoListId, final String orderId, String ean, final SyncCompleteListener syncCompleteListener) {
        String token = orderId;
        String encodeStringToBase64 = null;
        // With no order id the receipt stays null in the request; NO_WRAP keeps the text on one
        // line, so "abc" becomes "YWJj" with no trailing newline.
        if (token != null) {
             encodeStringToBase64 = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        }

        // The raw order id, not its encoded form, is kept for the receipt lookup in the response
        // handler.
        final String finalToken = token;
        BuyRequestModel buyRequestModel = new BuyRequestModel();
        buyRequestModel.setMemoListId(memoListId);
        buyRequestModel.setReceiptBase64(encodeStringToBase64);
        buyRequestModel.setProductId(ean);
        buyRequestModel.setSandbox(false);

        RequestBody requestBody = buyRequestModel.getBody();

        HeaderRequestHelper requestModel = new HeaderRequestHelper(buyRequestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, requestModel);
        Log.d("purchase", "apiPurchase ChangeSubscriptionPresenter");
        Observable<Response<Object>> responseObservable =
                retrofit.create(Restapi.class).purchaseBuy(headerHelper.getMap(), requestBody);

        // The request runs on the IO scheduler and its result is handled on the Android main
        // thread, where view commands are issued.
        responseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        int code = objectResponse.code();
                        switch (code) {
                            case HttpURLConnection.HTTP_OK:
                                Log.d("purchase", "purchase complete");
                                // Пометить чек в бд как неактивный
                                if (finalToken != null) {
                                    // The stored receipt matching the original order id is marked
                                    // inactive and written back.
                                    MarketReceiptModel marketReceiptModel = marketReceiptDBHelper.getByToken(finalToken);
                                    marketReceiptModel.setIsActive(false);
                                    marketReceiptDBHelper.update(marketReceiptModel);
                                }

                                // Arrow and loader are shown before the sync starts; the caller's
                                // listener is handed to the sync call.
                                getViewState().showArrow();
                                getViewState().showLoader();
                                newSyncHelper.AutoSyncQuickUpdated(syncCompleteListener);
                                break;
                            default:
                                try {
                                    String errorBody = objectResponse.errorBody().string();
                                    // The server message is joined with the status, so "Receipt
                                    // invalid" with code 400 shows "Receipt invalid(400)"; if
                                    // reading the body throws, only the stack trace is printed and
                                    // the view gets nothing.
                                    String msg = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorBody).getMessage(), code);
                                    getViewState().showMessage(msg);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only logged; the view gets no message.
                        e.printStackTrace();
                        Log.d("Observable", "Throwable [apiPurchase]");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
