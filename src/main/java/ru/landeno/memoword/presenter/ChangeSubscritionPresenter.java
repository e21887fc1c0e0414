/*
 * Runs the subscription purchase screen: it checks connectivity, pings the server, sends a
 * purchase with a Base64-encoded receipt, and then starts a quick sync. Dagger fills the injected
 * helpers inside the constructor. The ping helper, however, is created only in onFirstViewAttach,
 * so checkServer must not run before the first view attaches. Ping results come back through the
 * PingSubject callbacks success and denied. After a 200 purchase, the stored receipt is marked
 * inactive, the view shows arrow and loader, and the caller's listener is handed to the quick
 * sync. Any other code shows the server's message with the code appended.
 */
package ru.landeno.memoword.presenter;

import android.util.Base64;
import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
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
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.ChangeSubscribtionInterface;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class ChangeSubscritionPresenter extends MvpPresenter<ChangeSubscribtionInterface> implements PingSubject {

    @Inject
    NewSyncHelper newSyncHelper;
    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;
    @Inject
    Retrofit retrofit;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    DictionaryDbHelper dictionaryHelper;
    private PingRequestHelper pingRequestHelper;

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Until this runs the field is null, so checkServer called earlier throws
        // NullPointerException.
        pingRequestHelper = new PingRequestHelper(this);
    }

    public ChangeSubscritionPresenter() {

        // All @Inject fields are set here, before any other method can run.
        Memoword.getInstance()
                .getmAppComponent()
                .inject(this);
    }

    public boolean checkInternetConnection(){
        return ConnectivityReciever.isConnected();
    }

    public void checkServer(boolean checkInternet){
        pingRequestHelper.ping(checkInternet);
    }

    @Override
    public void success(boolean checkInternet) {
        Log.d("purchase", "changeSubscriptionPresenter success: " + checkInternet);
        // A ping made with a false flag is only logged; only a true flag reaches purchaseSuccess.
        if (checkInternet) {
            getViewState().purchaseSuccess();
        }
    }

    @Override
    public void denied(int code, String answer) {
        // Every refusal shows the same fixed string, whatever the code or answer.
        getViewState().showMessage(R.string.error_buy_from_server);
    }

    /**
     * Builds the purchase request, sends it on an io thread and handles the reply on the main
     * thread. A null receipt is sent with a null Base64 field and skips the receipt deactivation
     * step.
     */
    public void apiPurchase(String memoListId,
                            String receipt,
                            String productId,
                            SyncCompleteListener listener) {
        String base64 = null;
        if (receipt != null) {
            // NO_WRAP keeps the encoded receipt on a single line with no trailing newline.
            base64 = Base64.encodeToString(receipt.getBytes(), Base64.NO_WRAP);
        }
        final BuyRequestModel requestModel = new BuyRequestModel();
        requestModel.setMemoListId(memoListId);
        requestModel.setReceiptBase64(base64);
        requestModel.setProductId(productId);
        // Sandbox is false for every request sent from here.
        requestModel.setSandbox(false);
        RequestBody body = requestModel.getBody();

        String json = requestModel.toJson();
        // Headers are derived from the JSON text of the same model whose body is sent.
        HeaderRequestHelper requestHelper = new HeaderRequestHelper(json);
        HeaderHelper helper = new HeaderHelper(true, requestHelper);
        Log.d("purchase", "apiPurchase ChangeSubscriptionPresenter");
        retrofit.create(Restapi.class)
                .purchaseBuy(helper.getMap(), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        int code = objectResponse.code();

                        if (code == 200) {
                            Log.d("purchase", "purchase complete");
                            // The lookup result is used with no null check, so a receipt that was
                            // passed in must already be stored under this exact string.
                            if (receipt != null) {
                                MarketReceiptModel model = marketReceiptDBHelper.getByToken(receipt);
                                model.setIsActive(false);
                                marketReceiptDBHelper.update(model);
                            }
                            // The loader is shown before the sync starts; this presenter never
                            // hides it.
                            getViewState().showArrow();
                            getViewState().showLoader();
                            newSyncHelper.AutoSyncQuickUpdated(listener);
                        } else {
                            try {
                                // On an IOException while reading the error body, the stack trace
                                // is printed and the view gets no message.
                                String answer = objectResponse.errorBody().string();

                                // For example, server message "Receipt invalid" with code 400 is
                                // shown as "Receipt invalid(400)".
                                String errorGif = String.format("%1$s(%2$s)",
                                        jsonHelper.getErrorModel(answer).getMessage(), code);
                                getViewState().showMessage(errorGif);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are only logged; the view receives no message.
                        e.printStackTrace();
                        Log.d("Observable", "Throwable [apiPurchase]");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Takes the same sync path as after a successful purchase, but with no purchase request.
     */
    public void syncUser(SyncCompleteListener listener){
        getViewState().showLoader();
        newSyncHelper.AutoSyncQuickUpdated(listener);
    }

    public void checkIfRegistered() {
        getViewState().processSubscription();
    }


}
