/*
 * Drives a subscription dialog. It checks connectivity and then either posts a purchase to the
 * server or calls NewSyncHelper.setLimitSubscription. On a successful purchase it also deactivates
 * the stored receipt and starts a quick sync. Network work runs on the io scheduler, and results
 * come back on the Android main thread, where they become loader, arrow or message commands on the
 * view state. The SyncCompleteListener argument is only passed through to AutoSyncQuickUpdated;
 * this presenter never calls it itself.
 */
package ru.landeno.memoword.presenter;

import android.util.Base64;
import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.FreeSubscriptionDialogInterface;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

public class FreeSubscriptionDialogPresenter extends MvpPresenter<FreeSubscriptionDialogInterface> {

    @Inject
    Retrofit retrofit;

    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;

    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    JsonHelper jsonHelper;

    @Inject
    DictionaryDbHelper dictionaryHelper;

    {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * This is a static call, so the result does not depend on any state of this presenter.
     */
    public boolean checkInternetConnection(){
        return ConnectivityReciever.isConnected();
    }


    /**
     * Builds the request and posts it. A null token sends a null receipt and skips the receipt
     * update on success.
     */
    public void apiPurchase(String memoListId, final String token, String productId, final SyncCompleteListener syncCompleteListener){
        String receiptBase64 = null;
        if (token != null) {
            // getBytes uses the platform default charset, and NO_WRAP keeps the Base64 text on one
            // line with no trailing newline.
            byte[] data = token.getBytes();// encode into Base64
            receiptBase64 = Base64.encodeToString(data, Base64.NO_WRAP);
        }
        BuyRequestModel requestModel = new BuyRequestModel();
        requestModel.setMemoListId(memoListId);
        requestModel.setReceiptBase64(receiptBase64);
        requestModel.setProductId(productId);
        requestModel.setSandbox(false);

        RequestBody body = requestModel.getBody();
        // The header helper gets the JSON of the same model as the body, so any change to the
        // model must be made before both lines.
        HeaderRequestHelper headerRequest = new HeaderRequestHelper(requestModel.toJson());
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequest);
        Log.d("purchase", "apiPurchase ChangeSubscriptionPresenter");
        // subscribeOn moves the call to the io pool, and observeOn delivers onNext and onError on
        // the main thread, where view commands are made.
        retrofit.create(Restapi.class)
                .purchaseBuy(headerHelper.getMap(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> resp) {
                        int code = resp.code();
                        // Only exactly 200 counts as success; any other code, including other 2xx
                        // codes, goes to the error branch.
                        if (code == 200 /*HTTP_OK*/) {
                            Log.d("purchase", "purchase complete");
                            if (token != null) {
                                // Looks the receipt up by the raw token, not its Base64 form, and
                                // stores it back as inactive.
                                MarketReceiptModel receiptModel = marketReceiptDBHelper.getByToken(token);
                                receiptModel.setIsActive(false);
                                marketReceiptDBHelper.update(receiptModel);
                            }
                            // The loader is shown before the sync starts; this presenter never
                            // hides it.
                            getViewState().showArrow();
                            getViewState().showLoader();
                            newSyncHelper.AutoSyncQuickUpdated(syncCompleteListener);
                        } else {
                            try {
                                String errorString = resp.errorBody().string();
                                // The result is the message followed by the code in parentheses:
                                // for example, "Bad request" with code 409 gives "Bad
                                // request(409)".
                                String error = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorString).getMessage(), code);
                                getViewState().showMessage(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("Observable", "Throwable [apiPurchase]");
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Once setLimitSubscription emits, its value is discarded and a quick sync runs inside a
     * Completable. doOnSubscribe sits below subscribeOn, so showLoader runs on the calling thread
     * at subscription time, while errors arrive on the main thread.
     */
    public void apiPurchase(String token, Date endSubscribeDate, SyncCompleteListener listener) {
        newSyncHelper.setLimitSubscription()
                .flatMapCompletable(e -> Completable.fromAction(() -> newSyncHelper.AutoSyncQuickUpdated(listener)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> getViewState().showLoader())
                .subscribe(
                        () -> {},
                        e -> {
                            // The success callback is empty, so on success this presenter sends no
                            // view command.
                            getViewState().showMessage("Error");
                            Log.e("santoni7-sub", "Error when enabling ads: " + e.getMessage(), e);
                        }
                );
    }

   /**
    * Performs no check of its own and only forwards to the view's processFreeSubscription.
    */
   public void checkIfRegistered(){
        getViewState().processFreeSubscription();
   }
}
