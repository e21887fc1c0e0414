/*
 * Shows a dialog where the user picks one of six purchase options, fills each option with prices
 * from the billing processor, and starts the purchase or restore flow. Dependencies are injected
 * in onCreate, widgets and click handlers are wired in init from onCreateView, and the billing
 * processor is attached in onResume. Its onBillingInitialized callback then calls fillWithData,
 * which reveals the main layout. Item clicks store the chosen position in the static
 * indexProductIds, which onBuyClicked, processSubscription and purchaseSuccess read later. The
 * ChangeSubscribtionInterface methods (loader, messages, arrow, closing) serve as the presenter's
 * view callbacks, and restore ends in syncComplete, which restarts BaseActivity.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpAppCompatDialogFragment;
import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.billing.InAppBillingProcessor;
import ru.landeno.memoword.billing.InAppBillingResources;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenter.ChangeSubscritionPresenter;
import ru.landeno.memoword.presenterinterface.ChangeSubscribtionInterface;
import ru.landeno.memoword.ui.BaseActivity;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.ui.fragment.LoadingFragment;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportActivity;
import ru.landeno.memoword.utils.OwnShowListener;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class ChangeSubscriptionDialog extends MvpAppCompatDialogFragment implements
    ChangeSubscribtionInterface,InAppBillingProcessor.IBillingHandler,SyncCompleteListener {

	public static final String TAG = ChangeSubscriptionDialog.class.getSimpleName();

	/**
	 * Position of the selected item, from -1 (nothing selected) to 5. It is static, so every
	 * instance of this dialog shares it and it outlives a dismissed dialog; init resets it to -1
	 * each time a view is built. purchaseSuccess uses it as an index into
	 * InAppBillingResources.arrayListSubscriptionOfProductIds, so the positions given in init must
	 * match that list's order.
	 */
	private static int          indexProductIds;
	/**
	 * Set by purchaseSuccess to the id being bought, then overwritten by onProductPurchased with
	 * the id that the billing callback reports.
	 */
	private        String       productId;
	/**
	 * Field contains  loading View.
	 */
	private        LoadingFragment loader;

	@BindView(R.id.main_layout)
	LinearLayout mainLayout;
	@BindView(R.id.progress_bar)
	ProgressBar  progressBar;

	/**
	 * The generated presenters binder assigns this field directly, so it must stay visible to that
	 * class in the same package.
	 */
	@InjectPresenter
	ChangeSubscritionPresenter changeSubscritionPresenter;
	/**
	 * These four fields are null until onCreate runs the app component's inject call, so nothing
	 * may touch them before that.
	 */
	@Inject
	SharedPreferencesHelper    sharedPreferencesHelper;
	@Inject
	MarketReceiptDBHelper      marketReceiptDBHelper;
	@Inject
	DictionaryDbHelper         dictionaryHelper;

	@Inject
	InAppBillingProcessor billingProcessor;


	/**
	 * These references are filled by init through findViewById rather than ButterKnife, so they
	 * are null until onCreateView has run.
	 */
	CustomTextView  text1Month;
	CustomTextView  text3Month;
	CustomTextView  text6Month;
	CustomTextView  text1Year;
	CustomTextView  textForeverFree;
	CustomTextView  textRenewable;
	ImageView       icon1Month;
	ImageView       icon3Month;
	ImageView       icon6Month;
	ImageView       icon1Year;
	ImageView       iconForeverFree;
	ImageView       iconRenewable;
	LinearLayout    item1Month;
	LinearLayout    item3Month;
	LinearLayout    item6Month;
	LinearLayout    item1Year;
	LinearLayout    itemForever;
	LinearLayout    itemFreeMode;
	LinearLayout    itemRenewable;
	//Item economy labels
	CustomTextView  value1Month;
	CustomTextView  value3Month;
	CustomTextView  value6Month;
	CustomTextView  value1Year;
	CustomTextView  valueForeverFree;
	CustomTextView  valueRenewable;
	//Item price labels
	CustomTextView  price1Month;
	CustomTextView  price3Month;
	CustomTextView  price6Month;
	CustomTextView  price1Year;
	CustomTextView  priceForever;
	CustomTextView  priceRenewable;


	/**
	 * Factory method for creating new instance of  {@link ChangeSubscriptionDialog}.
	 *
	 * @return - new instance of  {@link ChangeSubscriptionDialog}.
	 */
	public static ChangeSubscriptionDialog newInstance(){
		return new ChangeSubscriptionDialog();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.TransparentWindow);
		// Injection has to happen here, before onCreateView, because init reads
		// sharedPreferencesHelper.
		Memoword.getInstance().getmAppComponent().inject(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.dialog_selection_of_subscriptions, container, false);
		// ButterKnife binds mainLayout, progressBar and the @OnClick handlers; init then wires the
		// remaining widgets by hand.
		ButterKnife.bind(this, view);
		init(view);
		return view;
	}


	@Override
	public void onResume(){
		super.onResume();
		// Attaching here makes this dialog the billing handler, and every resume attaches again.
		// Its onBillingInitialized callback leads to fillWithData, the only place that reveals the
		// main layout.
		billingProcessor.attachBillingProcessor(this);
	}


	@Override
	public void onDestroy(){
		// Detaching happens only here, while attaching happens on every onResume.
		billingProcessor.detachBillingProcessor();
		Log.d(TAG, "onDestroy()");
		super.onDestroy();
	}

	/**
	 * Method for initialise all the widgets.
	 */
	public void init(View view){
		Log.d(TAG, "init");
		//text
		text1Month = view.findViewById(R.id.title_1_month);
		text3Month = view.findViewById(R.id.title_3_month);
		text6Month = view.findViewById(R.id.title_6_month);
		text1Year = view.findViewById(R.id.title_1_year);
		textForeverFree = view.findViewById(R.id.title_forever);
		textRenewable = view.findViewById(R.id.title_renewable);
		//icon
		icon1Month = view.findViewById(R.id.check_1_month);
		icon3Month = view.findViewById(R.id.check_3_month);
		icon6Month = view.findViewById(R.id.check_6_month);
		icon1Year = view.findViewById(R.id.check_1_year);
		iconForeverFree = view.findViewById(R.id.check_forever);
		iconRenewable = view.findViewById(R.id.check_renewable);
		//item
		item1Month = view.findViewById(R.id.item_1_month);
		item3Month = view.findViewById(R.id.item_3_month);
		item6Month = view.findViewById(R.id.item_6_month);
		item1Year = view.findViewById(R.id.item_1_year);
		itemForever = view.findViewById(R.id.item_forever);
		itemFreeMode = view.findViewById(R.id.item_free_mode);
		itemRenewable = view.findViewById(R.id.item_renewable);
		//value
		value1Month = view.findViewById(R.id.value_1_month);
		value3Month = view.findViewById(R.id.value_3_month);
		value6Month = view.findViewById(R.id.value_6_month);
		value1Year = view.findViewById(R.id.value_1_year);
		valueForeverFree = view.findViewById(R.id.value_forever);
		valueRenewable = view.findViewById(R.id.value_renewable);
		//price
		price1Month = view.findViewById(R.id.price_1_month);
		price3Month = view.findViewById(R.id.price_3_month);
		price6Month = view.findViewById(R.id.price_6_month);
		price1Year = view.findViewById(R.id.price_1_year);
		priceForever = view.findViewById(R.id.price_forever_free);
		priceRenewable = view.findViewById(R.id.price_renewable);

		// The type is read once and captured by the listeners below, so a preference change after
		// the view is built is not seen until init runs again. TRIAL is the fallback.
		SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type",
		                                                                              SubscriptionType.class, SubscriptionType.TRIAL);

		/**
		 * Set On click listeners on every item.
		 */
		Log.d(TAG, "initOnClickListeners subscriptionType = " + subscriptionType);
		/**
		 * Reset productIds index
		 */
		indexProductIds = -1;
		// indexProductIds was just reset to -1, so Buy does nothing until an item is clicked. The
		// timed items 0 to 3 can be chosen only when the stored type is neither RENEWABLE nor
		// RENEWABLE_IOS, or when the stored end date has passed. Because && binds tighter than ||,
		// the test reads (not a renewable type) || (not active). Otherwise the wallet-subscription
		// dialog opens and the current selection stays unchanged.
		item1Month.setOnClickListener(graph -> {
			if(subscriptionType != SubscriptionType.RENEWABLE && subscriptionType != SubscriptionType.RENEWABLE_IOS
			   || !isRenewableSubscriptionActive()){
				indexProductIds = 0;
				// Each handler marks exactly one row as selected and clears the other five.
				// itemFreeMode gets no handler and has no check icon.
				setSelected(true, icon1Month, text1Month);
				setSelected(false, icon3Month, text3Month);
				setSelected(false, icon6Month, text6Month);
				setSelected(false, icon1Year, text1Year);
				setSelected(false, iconForeverFree, textForeverFree);
				setSelected(false, iconRenewable, textRenewable);
			}
			else {
				openYouHaveWalletSubscriptionDialog();
			}
		});
		item3Month.setOnClickListener(graph -> {
			if(subscriptionType != SubscriptionType.RENEWABLE && subscriptionType != SubscriptionType.RENEWABLE_IOS
			   || !isRenewableSubscriptionActive()){
				indexProductIds = 1;
				setSelected(false, icon1Month, text1Month);
				setSelected(true, icon3Month, text3Month);
				setSelected(false, icon6Month, text6Month);
				setSelected(false, icon1Year, text1Year);
				setSelected(false, iconForeverFree, textForeverFree);
				setSelected(false, iconRenewable, textRenewable);
			}
			else {
				openYouHaveWalletSubscriptionDialog();
			}
		});
		item6Month.setOnClickListener(graph -> {
			Log.d(TAG, "item6Month onClick");
			if(subscriptionType != SubscriptionType.RENEWABLE && subscriptionType != SubscriptionType.RENEWABLE_IOS
			   || !isRenewableSubscriptionActive()){
				indexProductIds = 2;
				setSelected(false, icon1Month, text1Month);
				setSelected(false, icon3Month, text3Month);
				setSelected(true, icon6Month, text6Month);
				setSelected(false, icon1Year, text1Year);
				setSelected(false, iconForeverFree, textForeverFree);
				setSelected(false, iconRenewable, textRenewable);
			}
			else {
				openYouHaveWalletSubscriptionDialog();
			}
		});
		item1Year.setOnClickListener(graph -> {
			if(subscriptionType != SubscriptionType.RENEWABLE && subscriptionType != SubscriptionType.RENEWABLE_IOS
			   || !isRenewableSubscriptionActive()){
				indexProductIds = 3;
				setSelected(false, icon1Month, text1Month);
				setSelected(false, icon3Month, text3Month);
				setSelected(false, icon6Month, text6Month);
				setSelected(true, icon1Year, text1Year);
				setSelected(false, iconForeverFree, textForeverFree);
				setSelected(false, iconRenewable, textRenewable);
			}
			else {
				openYouHaveWalletSubscriptionDialog();
			}
		});
		// Items 4 and 5 skip the renewable check, so they can be chosen even while a renewable
		// subscription is active.
		itemForever.setOnClickListener(graph -> {
			indexProductIds = 4;
			setSelected(false, icon1Month, text1Month);
			setSelected(false, icon3Month, text3Month);
			setSelected(false, icon6Month, text6Month);
			setSelected(false, icon1Year, text1Year);
			setSelected(true, iconForeverFree, textForeverFree);
			setSelected(false, iconRenewable, textRenewable);
		});
		itemRenewable.setOnClickListener(graph -> {
			indexProductIds = 5;
			setSelected(false, icon1Month, text1Month);
			setSelected(false, icon3Month, text3Month);
			setSelected(false, icon6Month, text6Month);
			setSelected(false, icon1Year, text1Year);
			setSelected(false, iconForeverFree, textForeverFree);
			setSelected(true, iconRenewable, textRenewable);
		});
	}


	/**
	 * Loads the base monthly price and fills the price tags of all items.
	 */
	public void fillWithData(){
		SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class,
		                                                                              SubscriptionType.TRIAL);
		Log.d(TAG, "subscription type: " + subscriptionType);
		double price;
		try{
			Log.d(TAG, "fillWithData() billingProcessor.hashCode(): " + billingProcessor.hashCode());
			// The one-month product supplies the base monthly price for the economy figures. An
			// "inapp" product uses its one-time price; any other type uses the first pricing phase
			// of the first offer. Micros are divided by 1,000,000, so 199,000,000 micros gives
			// 199.0.
			ProductDetails details = billingProcessor.getProductDetails("subscription.1month");
			Log.d(TAG, "fillWithData() details=" + details);
			String type = details.getProductType();
			if(type.equals("inapp")){
				price = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
			}
			else{
				List<ProductDetails.SubscriptionOfferDetails> list = details.getSubscriptionOfferDetails();
				List<ProductDetails.PricingPhase> phases = list.get(0).getPricingPhases().getPricingPhaseList();
				price = phases.get(0).getPriceAmountMicros();
			}
			price = price / 1000000;
			Log.d(TAG, "subscription.1month price = " +
			           billingProcessor.getProductDetails("subscription.1month").getOneTimePurchaseOfferDetails().getPriceAmountMicros());
		}
		catch(Throwable e){
			// Any Throwable above, including null details or an empty offer list, shows an error
			// toast and returns. The main layout then stays hidden and the progress bar stays
			// visible.
			Log.e(TAG, "fillWithData() -> error", e);
			showMessage(R.string.error_buy_from_server);
			return;
		}
		// Each row is filled on its own. A failure inside one updatePriceTag call is caught there
		// and does not stop the others.
		updatePriceTag(value1Month, price1Month, price);
		updatePriceTag(value3Month, price3Month, price);
		updatePriceTag(value6Month, price6Month, price);
		updatePriceTag(value1Year, price1Year, price);
		updatePriceTag(valueForeverFree, priceForever, price);
		updatePriceTag(valueRenewable, priceRenewable, price);
		mainLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	//======================================listeners============================================//

	@OnClick(R.id.close_btn)
	public void closeButtonClicked(){
		dismiss();
	}

	@OnClick(R.id.restore_btn)
	public void restoreButtonClicked(){
		// When checkPurchases returns false, the presenter syncs the user with this dialog as the
		// SyncCompleteListener, so restore ends in syncComplete. When it returns true, nothing
		// more happens here.
		if(!billingProcessor.checkPurchases())
			changeSubscritionPresenter.syncUser(this);
	}

	@OnClick(R.id.buy_btn)
	public void onBuyClicked(){
		// -1 means no item has been picked since init, so the click is ignored without any
		// message.
		if(indexProductIds != -1){
			if(changeSubscritionPresenter.checkInternetConnection()){
				processSubscription();
			}
			else{
				showMessage(R.string.internet_unable);
			}
		}
	}
	//=============================================================================================//

	@Override
	public void processSubscription(){
		Log.d(TAG, "processSubscription() -> indexProductIds =" + indexProductIds);
		// Positions 5 and 1 go through the agreement dialog, which receives the row's title, the
		// shown price text and the position; this dialog is dismissed right after. Every other
		// position goes to the presenter's server check. purchaseSuccess later buys from the same
		// static index, which survives the dismiss.
		if(indexProductIds == 5){
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			RenewableSubscriptionAgreementDialog renewableSubscriptionAgreementDialog
				= RenewableSubscriptionAgreementDialog.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("renewable_subscription_name", textRenewable.getText().toString());
			bundle.putString("renewable_subscription_price", priceRenewable.getText().toString());
			bundle.putInt("product_index", indexProductIds);
			renewableSubscriptionAgreementDialog.setArguments(bundle);
			renewableSubscriptionAgreementDialog.show(fragmentTransaction, "RenewableSbscrptnDlg");
			dismiss();
		}
		else if(indexProductIds == 1){
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			RenewableSubscriptionAgreementDialog renewableSubscriptionAgreementDialog
				= RenewableSubscriptionAgreementDialog.newInstance();
			Bundle bundle = new Bundle();
			bundle.putString("renewable_subscription_name", text3Month.getText().toString());
			bundle.putString("renewable_subscription_price", price3Month.getText().toString());
			bundle.putInt("product_index", indexProductIds);
			renewableSubscriptionAgreementDialog.setArguments(bundle);
			renewableSubscriptionAgreementDialog.show(fragmentTransaction, "RenewableSbscrptnDlg");
			dismiss();
		}
		else{
			changeSubscritionPresenter.checkServer(true);
		}

	}

	@Override
	public void showDialog(MvpAppCompatDialogFragment dialogFragment, String message){
		// A fragment that is already added is not shown again, so a repeated request is ignored.
		if(!dialogFragment.isAdded()){
			dialogFragment.show(getFragmentManager().beginTransaction(), message);
		}
	}

	@Override
	public void showLoader(){
		// Each call replaces the reference, so dissmisLoader closes only the latest loader. If no
		// fragment manager is available, the loader is created but never shown.
		loader = LoadingFragment.newInstance();

		if(getFragmentManager() != null){
			loader.show(getFragmentManager().beginTransaction(), "loading");
		}
	}

	@Override
	public void showArrow(){
		// Builds a borderless alert from the success arrow layout, starts its animated drawable
		// once shown, and closes it when the timer finishes. The image's drawable must implement
		// Animatable, or the cast below throws.
		final AlertDialog alertDialog = new AlertDialog.Builder(requireActivity()).create();
		alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.arrow_success, null);
		alertDialog.setView(promptsView);
		alertDialog.setOnShowListener(new OwnShowListener(alertDialog));
		ImageView imageView = promptsView.findViewById(R.id.imageView);
		alertDialog.show();
		Animatable drawable = (Animatable) imageView.getDrawable();
		drawable.start();
		// Total and interval are both 1000 ms, so onFinish closes the alert about one second
		// later.
		new CountDownTimer(1000, 1000){
			@Override
			public void onTick(long millisUntilFinished){
				// not used
			}

			@Override
			public void onFinish(){
				alertDialog.dismiss();
			}
		}.start();
	}

	@Override
	public void onProductPurchased(String productId, Purchase details){
		Log.d("purchase", "onProductPurchased ChangeSubscriptionDialog");
		// A null purchase is ignored. The receipt is stored locally first, then sent to the server
		// with an empty first argument, and the purchase token is consumed last.
		if(details != null){
			Log.d("purchase", "onProductPurchased true");
			String purchaseToken = details.getPurchaseToken();
			Date transactionDate = new Date(details.getPurchaseTime());
			this.productId = productId;
			marketReceiptDBHelper.saveReceipt(purchaseToken, true, null, productId, transactionDate);
			changeSubscritionPresenter.apiPurchase("", purchaseToken, productId, this);
			billingProcessor.consumePurchase(purchaseToken);
		}
	}

	@Override
	public void dissmisLoader(){
		try{
			// Any exception from dismiss is printed and swallowed, so callers such as
			// onBillingError and syncComplete need no guard.
			if(loader != null){
				loader.dismiss();
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Closes the dialog once the subscription change is completed.
	 */
	@Override
	public void closeFragment(){
		dismiss();
	}

	@Override
	public void onBillingError(int errorCode){
		// Only the loader is closed; the dialog stays open with its current selection.
		Log.d(TAG, "code: " + errorCode + "mes: ");
		dissmisLoader();
	}

	@Override
	public void onBillingInitialized(){
		Log.d(TAG, "onBillingInitialized");
		fillWithData();
	}

	@Override
	public void purchaseSuccess(){
		Log.d("purchase", "purchaseSuccess ChangeSubscriptionDialog");
		// The position picks the product id from arrayListSubscriptionOfProductIds, so position 3
		// buys the fourth id in that list. The flag on ListsToDownloadFragment is set right after
		// the purchase call is made.
		if(indexProductIds != -1){
			productId = InAppBillingResources.arrayListSubscriptionOfProductIds.get(indexProductIds);
			Log.d("purchase", "purchaseSuccess() billingProcessor.hashCode(): " + billingProcessor.hashCode());
			billingProcessor.purchase(getActivity(), productId);
			ListsToDownloadFragment.buySubscription = true;
		}
	}

	@Override
	public void showMessage(String message){
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showMessage(int id){
		Toast.makeText(getActivity(), getResources().getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fills one row. The economy label shows how much cheaper the row is than buying the base
	 * month repeatedly, and the price label shows the product's own price. The economy label's
	 * view tag picks the product: the two renewable tags are used as ids unchanged, and any other
	 * tag gets the "subscription." prefix. Missing details leave both labels as they were. Any
	 * exception, such as a missing tag, is logged and ends the method.
	 */
	private void updatePriceTag(CustomTextView customTextView, CustomTextView defaultPrice, double price){
		try{
			ProductDetails details;
			if(customTextView.getTag().equals("sub_renew_1_m_prem") || customTextView.getTag().equals("sub_renew_3_m_prem")){
				details = billingProcessor.getProductDetails(customTextView.getTag().toString());
			}
			else{
				details = billingProcessor.getProductDetails("subscription." + customTextView.getTag());
			}
			if(details == null){
				return;
			}
			double defaultPriceValue;
			//Calculate default price value
			switch((String) customTextView.getTag()){
				// Only the 3-, 6- and 12-month tags scale the base price. "permanent" uses the
				// product's own one-time price, and "1month" or any other tag gives 0.
				case "1month":
					defaultPriceValue = 0;
					break;
				case "3month":
					defaultPriceValue = 3 * price;
					break;
				case "6month":
					defaultPriceValue = 6 * price;
					break;
				case "1year":
					defaultPriceValue = 12 * price;
					break;
				case "permanent":
					defaultPriceValue = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
					defaultPriceValue = defaultPriceValue / 1000000;
					break;
				default:
					defaultPriceValue = 0;
			}
			//Calculate economy
			double discountSum;
			// A zero reference price shows "ERR", which includes the 1month row and both renewable
			// tags. The permanent row shows nothing, and the rest show the rounded saving.
			// Example: a base of 2.5 with tag "3month" gives 7.5; a product price of 6,000,000
			// micros is 6.0, so Math.round(1.5) shows a saving of 2.
			if(defaultPriceValue == 0){
				customTextView.setText("ERR");
			}
			else if(customTextView.getTag().equals("permanent")){
				customTextView.setText("");
			}
			else{
				// The saving reads the one-time offer price, so a product without one throws here,
				// and the outer catch then skips the price label as well.
				discountSum = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
				discountSum = discountSum / 1000000;
				long discount = Math.round(defaultPriceValue - discountSum);
				String discountValue = getString(R.string.subscription_economy_format,
				                                 discount, details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
				customTextView.setText(discountValue);
			}
			//Calculate price
			String priceValue;
			Log.d(TAG, "details = " + details.toString());
			try{
				double cost;
				String type = details.getProductType();
				// Uses the same price rule as fillWithData, with the matching currency code. Any
				// failure in this block shows "0" instead.
				if(type.equals("inapp")){
					cost = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
					cost = cost / 1000000;
					priceValue = getString(R.string.subscription_price_format,
					                       cost, details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
				}
				else{
					cost = ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails()
					                                                                                        .get(0)).getPricingPhases()
					                                                                                                .getPricingPhaseList().get(0)).getPriceAmountMicros();
					cost = cost / 1000000;
					priceValue = getString(R.string.subscription_price_format,
					                       cost,
					                       ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails()
					                                                                                                        .get(0)).getPricingPhases()
					                                                                                                                .getPricingPhaseList().get(0)).getPriceCurrencyCode());
				}

			}
			catch(Exception e){
				priceValue = "0";
				Log.e(TAG, "error", e);
			}
			String finalPriceValue = priceValue;
			// The price label is set through post, which applies the text from the view's message
			// queue; the economy label above is set directly.
			defaultPrice.post(() -> defaultPrice.setText(finalPriceValue));
		}
		catch(Exception e){
			Log.e(TAG, "Error: " + e.getMessage(), e);
		}
	}

	/**
	 * Selecting shows the check icon in its checked state with the normal text color; deselecting
	 * hides the icon and greys the title. requireContext throws if the dialog is no longer
	 * attached.
	 */
	private void setSelected(boolean isSelect, ImageView iconCheck, CustomTextView textView){
		if(isSelect){
			UIUtils.setArrowCheckedState(iconCheck, true);
			iconCheck.setVisibility(View.VISIBLE);
			textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color));
		}
		else{
			iconCheck.setVisibility(View.GONE);
			textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.dialog_unselected_color));
		}

	}

	private boolean isRenewableSubscriptionActive(){
		// Active means the current time is not after the stored end date, so an end date equal to
		// now still counts as active.
		Date subscriptionEndTime = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
		Log.d("checkDate", "end of subscription: " + subscriptionEndTime.toGMTString());
		if(new Date().after(subscriptionEndTime)){
			return false;
		}
		else {
			return true;
		}
	}

	private void openYouHaveWalletSubscriptionDialog(){
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		YouHaveRenewableSubscriptionDialog youHaveSubscriptionDialog
			= YouHaveRenewableSubscriptionDialog.newInstance(billingProcessor.getProductDetails("sub_renew_1_m_prem"));
		youHaveSubscriptionDialog.show(fragmentTransaction, "YouHaveRnwblSbcrptnDlg");
	}

	@Override
	public void syncComplete(){
		dissmisLoader();
		// The loader is closed first. The new task, with the old one cleared, restarts the app at
		// BaseActivity after the sync.
		Intent intent = new Intent(getContext(), BaseActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
		                Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(addSessionExtras(intent));
	}

	private Intent addSessionExtras(Intent intent){
		FragmentActivity activity = requireActivity();
		// Only a BaseSupportActivity has needEndSession cleared and adds its session extras; any
		// other activity passes the intent through unchanged.
		if(activity instanceof BaseSupportActivity){
			((BaseSupportActivity) activity).needEndSession = false;
			intent = ((BaseSupportActivity) activity).addSessionExtras(intent);
		}
		return intent;
	}
}
