/*
 * Resends locally stored, unconsumed store receipts to the server and reports one overall success
 * or failure to the ILocalPurchase callback. PurchaseStoredItems picks receipts by targetUpdate
 * and by attempts left. PurchaseItem then sends them one at a time and starts the next request
 * only from the success branch of the previous response. A receipt accepted with status 200 is
 * marked inactive and consumed in the billing processor. The injected fields are filled in the
 * constructor, so they are set before any method runs.
 */
package ru.landeno.memoword.helpers;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.helpers.interfaces.ILocalPurchase;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.ui.fragment.BaseFragment;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

public class LocalPurchaseHelper {

	/**
	 * Values for targetUpdate: all receipts, subscriptions only, or lists only. Any other value
	 * selects nothing and ends at once with onFailure.
	 */
	public static final int CONST_UPDATE_ALL = 10;
	public static final int CONST_UPDATE_SUB = 11;
	public static final int CONST_UPDATE_LIST = 12;

	/**
	 * A receipt is sent at most three times over all runs, since its attempt count is saved before
	 * each send. At most three receipts are sent per run.
	 */
	public static final int CONST_RECEIPTS_RETRY_COUNT = 3;
	public static final int CONST_RECEIPTS_CONSUME_PORTION_SIZE = 3;

	private ILocalPurchase callback;
	private BaseFragment fragment;
	private int targetUpdate = CONST_UPDATE_ALL;

	/**
	 * Set once any receipt in the chain succeeds and never reset, so it decides which callback
	 * fires at the end.
	 */
	private boolean isSuccess = false;

	@Inject Retrofit retrofit;
	@Inject NewSyncHelper newSyncHelper;
	@Inject InAppBillingProcessor billingProcessor;
	@Inject MarketReceiptDBHelper marketReceiptDBHelper;
	@Inject SyncHelper syncHelper;

	public LocalPurchaseHelper(ILocalPurchase callback, int targetUpdate, BaseFragment fragment){
		Memoword.getInstance().getmAppComponent().inject(this);
		this.fragment = fragment;
		this.callback = callback;
		this.targetUpdate = targetUpdate;
	}
	
	public void PurchaseStoredItems(){
		List<MarketReceiptModel> all = marketReceiptDBHelper.getUnconsumedReceipts();
		List<MarketReceiptModel> model = new ArrayList<>();
		if(targetUpdate==CONST_UPDATE_LIST){
			for (MarketReceiptModel item : all){
				if(!item.isSubscription() && item.getAttemptsCount()<CONST_RECEIPTS_RETRY_COUNT){
					model.add(item);
				}
			}
		}
		else if(targetUpdate==CONST_UPDATE_SUB){
			for (MarketReceiptModel item : all){
				if(item.isSubscription() && item.getAttemptsCount()<CONST_RECEIPTS_RETRY_COUNT){
					model.add(item);
				}
			}
		}
		else if(targetUpdate==CONST_UPDATE_ALL){
			// For CONST_UPDATE_ALL, subscriptions are queued ahead of one-time purchases.
			for (MarketReceiptModel item : all){
				if(item.isSubscription() && item.getAttemptsCount()<CONST_RECEIPTS_RETRY_COUNT){
					model.add(item);
				}
			}
			for (MarketReceiptModel item : all){
				if(!item.isSubscription() && item.getAttemptsCount()<CONST_RECEIPTS_RETRY_COUNT){
					model.add(item);
				}
			}
		}

		PurchaseItem(model, CONST_RECEIPTS_CONSUME_PORTION_SIZE);
	}

	private void PurchaseItem(final List<MarketReceiptModel> purchases, final int counter) {
		// Ends the chain when the queue is empty or this run's portion is used up. Example: with
		// five eligible receipts that all succeed, the chain stops after three, and the last two
		// keep their attempt counts for the next run.
		if (purchases.size() <= 0 || counter <= 0) {
			Log.d("PurchaseItem", "END");
			if (isSuccess) callback.onSuccess();
			else callback.onFailure();
			return;
		}
		Log.d("PurchaseItem", "START");
		final MarketReceiptModel nextPurchase = purchases.remove(0);
		try {
			billingProcessor.initialize();
		} catch (Exception e) {}

		// The attempt is recorded before sending, so a receipt counts as tried even if the request
		// never returns.
		nextPurchase.incAttemptsCount();
		marketReceiptDBHelper.update(nextPurchase);

		BuyRequestModel buyRequestModel = new BuyRequestModel();
		if(nextPurchase.getMemoListId() != null && !nextPurchase.getMemoListId().equals("")) {
			buyRequestModel.setMemoListId(nextPurchase.getMemoListId());
		}
		// The token's bytes in the platform charset, Base64-encoded without line breaks.
		if(nextPurchase.getToken()!=null) buyRequestModel.setReceiptBase64(android.util.Base64.encodeToString(nextPurchase.getToken().getBytes(), android.util.Base64.NO_WRAP));
		buyRequestModel.setProductId(nextPurchase.getProductName());
		buyRequestModel.setSandbox(false);

		RequestBody body = buyRequestModel.getBody();
		HeaderHelper headerHelper = new HeaderHelper(true, new HeaderRequestHelper(buyRequestModel.toJson()));

		// The request runs on the io scheduler and the observer runs on the main thread, so
		// callbacks and each following send start there.
		retrofit.create(Restapi.class).purchaseBuy(headerHelper.getMap(), body)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Response<Object>>() {
			@Override
			public void onSubscribe(Disposable d) {}

			@Override
			public void onNext(Response<Object> value) {
				// Only status 200 counts as success; any other code starts a quick sync instead of
				// sending the next receipt, and ends the run as the end of the list does.
				if(value.code()==200){
					isSuccess = true;
					nextPurchase.setIsActive(false);
					marketReceiptDBHelper.update(nextPurchase);
					billingProcessor.consumePurchase(nextPurchase.getToken());
					PurchaseItem(purchases, counter - 1);
				}
				else{
					newSyncHelper.AutoSyncQuick(fragment);
					if (isSuccess) callback.onSuccess();
					else callback.onFailure();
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
}
