/*
 * Drives the screen that lists downloadable word lists and buys them, sending requests through
 * Retrofit's Restapi and reporting results to the Moxy view state. Each request method builds a
 * request model for the current language profile, derives headers from its JSON through
 * HeaderRequestHelper and HeaderHelper, runs the call on the io scheduler and handles the response
 * on the Android main thread. A purchase runs as checkServer's ping, then success or denied, then
 * one of buyList, buyListUpdated or apiPurchase. After the server accepts a purchase, these
 * methods mark the stored market receipt inactive and sync profiles, statistics or lists. The
 * state they share is the headerHelper field, which each request overwrites, and the productId and
 * listId that checkServer stores for success to read back. They also share the fragment reference
 * that attachView replaces and that is passed to the sync helpers.
 */
package ru.landeno.memoword.presenter;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MarketReceiptDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.ProductDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.ProductModel;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.BuyRequestModel;
import ru.landeno.memoword.model.requestmodel.CardListsRequestModel;
import ru.landeno.memoword.model.requestmodel.InfosRequestModel;
import ru.landeno.memoword.model.viewmodel.MemoListViewModel;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.ListsToDownloadInterface;
import ru.landeno.memoword.ui.fragment.ListsToDownloadFragment;
import ru.landeno.memoword.utils.CustomBackStack;
import ru.landeno.memoword.utils.CustomException;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

/**
 * Listens for connectivity changes through onNetworkConnectionChange. As the PingSubject, it
 * receives the ping result from pingRequestHelper in success or denied.
 */
public class ListsToDownloadPresenter extends MvpPresenter<ListsToDownloadInterface>
        implements ConnectivityReciever.ConnectivityRecieverListener,
        PingSubject {

    /**
     * Log tag used by findKeyByProductId and buyingComplete; the other methods log under literal
     * tags such as "API", "Observable" and "purchase".
     */
    private final String TAG = "ListsToDownloadPres";

    @Inject
    NewSyncHelper newSyncHelper;

    @Inject
    DictionaryDbHelper dictionaryHelper;

    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    SyncHelper syncHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    JsonHelper jsonHelper;

    @Inject
    MarketReceiptDBHelper marketReceiptDBHelper;

    @Inject
    Logger logger;

    @Inject
    ValidateUtils validateUtils;

    @Inject
    ProductDBHelper productDBHelper;

    @Inject
    Retrofit retrofit;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    CustomBackStack customBackStack;

    /**
     * Rebuilt right before the request in sendInfos, loadLists, buyList and buyListUpdated, so it
     * holds the headers of the most recent of those calls; apiPurchase builds a local one instead.
     */
    private HeaderHelper headerHelper;

    /**
     * Built with this presenter as its subject, so the result of each ping comes back through
     * success or denied.
     */
    private PingRequestHelper pingRequestHelper;

    /**
     * Set together with listId, and only when checkServer's flag is true; success reads both to
     * tell the view which purchase to perform.
     */
    private int productId;

    private String listId;

    /**
     * Passed to SyncLanguageProfiles, SyncMemoLists and AutoSyncQuick. It starts as the
     * constructor argument and is replaced whenever attachView receives a ListsToDownloadFragment.
     */
    ListsToDownloadFragment listsToDownloadFragment;

    public ListsToDownloadPresenter(ListsToDownloadFragment listsToDownloadFragment){
        // Injection has to come first, because every other method relies on the injected helpers.
        Memoword.getInstance().getmAppComponent().inject(this);
        pingRequestHelper = new PingRequestHelper(this);
        this.listsToDownloadFragment = listsToDownloadFragment;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * The presenter outlives a recreated screen, so the syncs report to the fragment attached now.
     */
    @Override
    public void attachView(ListsToDownloadInterface view) {
        super.attachView(view);
        if (view instanceof ListsToDownloadFragment) {
            listsToDownloadFragment = (ListsToDownloadFragment) view;
        }
    }

    /**
     * An empty string passes as well as a valid address. When offline, no request is sent and the
     * user is told the internet is unavailable.
     */
    public void checkLoginEmail(String email) {
        // An empty e-mail is accepted as well as a valid one
        if (validateUtils.isValidEmail(email) || email.equalsIgnoreCase("")){
            if (ConnectivityReciever.isConnected()){
                // The loader shown here is dismissed by sendInfos in onNext for any status and in
                // onError.
                getViewState().showLoader();
                sendInfos(email);
            } else {
                getViewState().showMessage(R.string.internet_unable);
            }
        }
        else
            getViewState().showMessage(R.string.invalid_email);
    }

    /**
     * Posts the e-mail with the current profile's language pair. A 200 or 204 sends the view back
     * through backWithReason, any other status shows could_not_connect_server, and a transport
     * error only logs; every outcome dismisses the loader.
     */
    private void sendInfos(String email) {
        LangProfileModel lastProfile = langProfileDBHelper.getCurrentProfile();
        InfosRequestModel infosRequestModel= new InfosRequestModel(email, lastProfile.getLanguageFromId(), lastProfile.getLanguageToId());
        // The headers are derived from the request's JSON form, while the body is sent separately
        // as getBody().
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(infosRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headerRequestHelper);

        // The call runs on the io scheduler and the observer runs on the main thread, so the
        // view-state calls below happen on the UI thread.
        retrofit.create(Restapi.class)
                .sendInfos(headerHelper.getMap(), infosRequestModel.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                        int status = objectResponse.code();
                        if (status == 200 || status == 204){

                            getViewState().backWithReason();
                            getViewState().dissmisLoader();
                        } else {
                            getViewState().showMessage(R.string.could_not_connect_server);
                            getViewState().dissmisLoader();
                            Log.w("Observable", "ListsToDownloadPresenter [sendInfos]");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("Observable", "ListsToDownloadPresenter [sendInfos]");
                        getViewState().dissmisLoader();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores a market receipt under its token. buyList, buyListUpdated and apiPurchase later look
     * it up with getByToken and mark it inactive once the server accepts the purchase.
     */
    public void saveReceipt(String token, boolean isSandbox, String memoListId, String pedId, Date receiptDate){
        marketReceiptDBHelper.saveReceipt(token, isSandbox, memoListId, pedId, receiptDate);
    }

    /**
     * Fetches the server's lists for the current language pair and gives the view one
     * MemoListViewModel per active list. Price and store item id come from the locally stored
     * products.
     */
    public void loadLists(){

        CardListsRequestModel cardListsRequestModel = new CardListsRequestModel();

        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();

        cardListsRequestModel.setLanguageFromId(currentProfile.getLanguageFromId());
        cardListsRequestModel.setLanguageToId(currentProfile.getLanguageToId());

        RequestBody cardListsBody = cardListsRequestModel.getBody();

        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(cardListsRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headerRequestHelper);

        Log.d("API", "start");

        // The try only catches exceptions thrown while the stream is built and subscribed; a
        // failed request arrives in onError instead.
        try{

            retrofit.create(Restapi.class).memoListsToDownload(headerHelper.getMap(), cardListsBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<MemoListModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<List<MemoListModel>> listResponse) {
                            Log.d("API", "OK");
                            // Only status 200 produces data. Any other status is logged from the
                            // error body, and the view gets no message and no data.
                            if (listResponse.code() == 200){

                                List<MemoListViewModel> memoListsToDownload = new ArrayList<>();

                                List<ProductModel> productModels = null;
                                // If reading the products fails, productModels stays null, so the
                                // lists still appear but without price or item id.
                                try {
                                    productModels = productDBHelper.getAll();
                                } catch (SQLException e) {
                                    Log.e("SQL", e.getMessage() + Arrays.toString(e.getStackTrace()));
                                }

                                List<MemoListModel> memoListModels = listResponse.body();

                                // A 200 without a body shows empty_error instead of calling
                                // setData.
                                if (memoListModels != null) {
                                    for (MemoListModel memoListModel : memoListModels) {
                                        // Inactive lists are skipped and never reach the view.
                                        if (!memoListModel.getIsActive())
                                            continue;
                                        MemoListViewModel memoListViewModel = new MemoListViewModel();
                                        memoListViewModel.setMemoListId(memoListModel.getMemoListId());
                                        memoListViewModel.setFullName(memoListModel.getFullName());
                                        memoListViewModel.setWordsCount(memoListModel.getCountWords());
                                        memoListViewModel.setPhrasesCount(memoListModel.getCountPhrases());
                                        // The card count is words plus phrases, so a list with 120
                                        // words and 30 phrases shows 150 cards.
                                        memoListViewModel.setCardsCount(memoListModel.getCountWords() + memoListModel.getCountPhrases());
                                        memoListViewModel.setProductId(memoListModel.getProductId());
                                        memoListViewModel.setNote(memoListModel.getNote());
                                        memoListViewModel.setAuthor(memoListModel.getAuthor());
                                        memoListViewModel.setLoaded(memoListModel.isLoaded());
                                        memoListViewModel.setAdditionalUrl(memoListModel.getAdditionalUrl());
                                        memoListViewModel.setPartnerName(memoListModel.getPartnerName());
                                        memoListViewModel.setPartnerLogo(memoListModel.getPartnerLogo());
                                        memoListViewModel.setPartnerUrl(memoListModel.getPartnerUrl());
                                        memoListViewModel.setPremium(memoListModel.isPremium());
                                        memoListViewModel.setPublic(memoListModel.getIsPublic());
                                        memoListViewModel.setPriceType(memoListModel.getPriceType());

                                        // Looks for the first local product whose id equals the
                                        // list's productId. If the list has no product id, no
                                        // products were read or none matches, price and item id
                                        // stay unset.
                                        if (memoListModel.getProductId() != null && productModels != null) {
                                            ProductModel product = (ProductModel) CollectionUtils.find(productModels, new Predicate() {
                                                @Override
                                                public boolean evaluate(Object o) {
                                                    ProductModel productModel = (ProductModel) o;
                                                    // intValue unboxes the list's id, so the ids are
                                                    // compared as numbers.
                                                    return productModel.getProductId() == memoListModel.getProductId().intValue();
                                                }
                                            });
                                            if (product != null) {
                                                // The product's full name is what the view shows as
                                                // the price.
                                                memoListViewModel.setPrice(product.getFullName());
                                                memoListViewModel.setAndroidItemId(product.getAndroidItemId());
                                            }
                                        }

                                        memoListsToDownload.add(memoListViewModel);
                                    }

                                    // Called once after the loop. The list may be empty if every
                                    // entry was inactive.
                                    getViewState().setData(memoListsToDownload);

                                    Log.d("API", "OK end");

                                } else {
                                    getViewState().showMessage(R.string.empty_error);
                                }

                            } else {

                                try {
                                    // Formats the server message with the status, for example "Not
                                    // found(404)". The result only goes to the log.
                                    String errorString = listResponse.errorBody().string();
                                    logger.debugLog("errorBody = " + errorString);

                                    String message = String.format("%1$s(%2$d)", jsonHelper.getErrorModel(errorString).getMessage(), listResponse.code());

                                    Log.d("BODY++==", message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any transport failure is shown to the user as internet_unable.
                            Log.w("Observable", "ListsToDownloadPresenter [loadLists]");
                            e.printStackTrace();
                            getViewState().showMessage(R.string.internet_unable);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e){
            Log.e("API",e.getMessage() +Arrays.toString(e.getStackTrace()));
        }

    }

    /**
     * Starts the language-profile sync and the statistics sync together and discards the outcome.
     * zip pairs one item from each source, and the subscriber ignores items, errors and
     * completion, so nothing reaches the view from here.
     */
    public void startSync() {
        Observable.zip(
                newSyncHelper.SyncLanguageProfiles(true, listsToDownloadFragment,true),
                newSyncHelper.SyncStatistics(),
                new BiFunction<Object, Object, Object>() {
                    @Override
                    public Object apply(Object o, Object o2) throws Exception {
                        // The combined value is a constant true; only the fact that both syncs
                        // emitted matters.
                        return true;
                    }
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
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

                    }
                });
    }

    /**
     * Builds the same zipped sync as startSync but does not subscribe, leaving threads and result
     * handling to the caller; buyListUpdated switches to it after a successful purchase.
     */
    @SuppressLint("CheckResult")
    public Observable<Object> startSyncObs() {
        return Observable.zip(
                newSyncHelper.SyncLanguageProfiles(true, listsToDownloadFragment,true),
                newSyncHelper.SyncStatistics(),
                new BiFunction<Object, Object, Object>() {
                    @Override
                    public Object apply(Object o, Object o2) throws Exception {
                        return true;
                    }
                }
        );
    }

    /**
     * Sends a list purchase to the server. On 200 or 204 it deactivates the stored receipt, starts
     * startSync without waiting and calls showMessage with null. On any other status it shows the
     * formatted server error and closes the loader. buyingComplete calls it after syncing memo
     * lists.
     */
    public void buyList(String memoListId, String token, String productId){

        Log.d("purchase", "buyList ListsToDownloadPresenter memoListId: " + memoListId);
        String tokenMarket = null;
        if (token != null) {
            // The market token is sent Base64-encoded on a single line with NO_WRAP. A null token
            // sends a null receipt field and skips the receipt update after success.
            tokenMarket = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        }

        BuyRequestModel buyRequestModel = new BuyRequestModel();
        buyRequestModel.setMemoListId(memoListId);
        buyRequestModel.setReceiptBase64(tokenMarket);
        buyRequestModel.setProductId(productId);
        buyRequestModel.setSandbox(false);

        RequestBody buyRequestBody = buyRequestModel.getBody();
        HeaderRequestHelper headRH = new HeaderRequestHelper(buyRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headRH);


        Log.d("API", "start");

        try {
            retrofit.create(Restapi.class).purchaseBuy(headerHelper.getMap(), buyRequestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<Object> response) {
                            Log.d("API", "OK");
                            if (response.code() == 200 || response.code() == 204) {
                                if (token != null) {
                                    // Expects saveReceipt to have stored this token earlier,
                                    // because the result is updated without a null check.
                                    MarketReceiptModel marketReceiptModel = marketReceiptDBHelper.getByToken(token);
                                    marketReceiptModel.setIsActive(false);
                                    marketReceiptDBHelper.update(marketReceiptModel);
                                }
                                Log.d("API", "OK end");
                                // startSync subscribes and returns at once, so the message below
                                // is shown before the sync finishes.
                                startSync();
                                getViewState().showMessage(null);
                            } else {
                                try {
                                    String errorString = response.errorBody().string();

                                    logger.debugLog("errorBody = " + errorString);

                                    String message = String.format("%1$s(%2$d)", jsonHelper.getErrorModel(errorString).getMessage(), response.code());

                                    // For a rejected purchase, the view is told the sync is
                                    // complete, shown the server's message with the status code,
                                    // and has its loader dismissed.
                                    getViewState().onSyncComplete();
                                    getViewState().showMessage(message);
                                    getViewState().dissmisLoader();

                                    Log.d("BODY++==", message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "ListsToDownloadPresenter [buyList]");
                            getViewState().showMessage(R.string.internet_unable);
                            getViewState().dissmisLoader();
                            e.printStackTrace();

                        }

                        @Override
                        public void onComplete() {
                            // Counts downloaded sets in preferences. This runs when the response
                            // stream completes, which follows onNext whatever the status code but
                            // does not happen after onError; a stored 3 becomes 4.
                            int lastLoadedSets = sharedPreferencesHelper.getIntValueByKey("loaded_sets_count");
                            lastLoadedSets++;
                            sharedPreferencesHelper.saveIntValueByKey("loaded_sets_count", lastLoadedSets);
                        }
                    });

        } catch (Exception e){
            Log.e("API", e.getMessage() +e.getStackTrace());
        }

    }

    @SuppressLint("CheckResult")
    public void buyListUpdated(String memoListId, String token, String productId) {
        String tokenMarket = null;
        if (token != null) {
            tokenMarket = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        }

        BuyRequestModel buyRequestModel = new BuyRequestModel();
        buyRequestModel.setMemoListId(memoListId);
        buyRequestModel.setReceiptBase64(tokenMarket);
        buyRequestModel.setProductId(productId);
        buyRequestModel.setSandbox(false);

        RequestBody buyRequestBody = buyRequestModel.getBody();
        HeaderRequestHelper headRH = new HeaderRequestHelper(buyRequestModel.toJson());
        headerHelper = new HeaderHelper(true, headRH);

        Log.d("purchase", "buyListUpdated ListsToDownloadPresenter");
        try {
            retrofit.create(Restapi.class).purchaseBuy(headerHelper.getMap(), buyRequestBody)
                    .flatMap(response -> {
                        if (response.code() == 200 || response.code() == 204) {
                            if (token != null) {
                                MarketReceiptModel marketReceiptModel = marketReceiptDBHelper.getByToken(token);
                                marketReceiptModel.setIsActive(false);
                                marketReceiptDBHelper.update(marketReceiptModel);
                            }
                            return startSyncObs();
                        } else {
                            try {
                                String errorString = response.errorBody().string();
                                logger.debugLog("errorBody = " + errorString);
                                String message = String.format("%1$s(%2$d)", jsonHelper.getErrorModel(errorString).getMessage(), response.code());
                                Log.d("BODY++==", message);
                                // Throwing here turns a rejected status into a stream error that
                                // carries the server text, which the error handler below shows to
                                // the user.
                                throw new CustomException(message);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // An error body that can't be read still ends as a
                                // CustomException, with a generic text.
                                throw new CustomException("Error occured");
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getViewState().showLoader())
                    .subscribe(value -> {
                        Log.d("synscComplete", "sync complete");
                        getViewState().dissmisLoader();
                        getViewState().removeFragment();
                    }, throwable -> {
                        Log.e("ListsToDownloadPres", "error while sync buyings", throwable);
                        Log.w("Observable", "ListsToDownloadPresenter [buyList]");
                        FirebaseCrashlytics.getInstance().recordException(throwable);
                        getViewState().dissmisLoader();
                        // A CustomException means the server rejected the purchase: its text is
                        // shown and the fragment removed. Any other throwable shows
                        // internet_unable and leaves the fragment in place.
                        if (throwable instanceof CustomException) {
                            getViewState().showMessage(throwable.getMessage());
                            getViewState().removeFragment();
                        } else {
                            getViewState().showMessage(R.string.internet_unable);
                        }
                    });

        } catch (Exception e){
            Log.e("API", e.getMessage() +e.getStackTrace());
        }

    }

    public boolean checkInternetConnection(){
        boolean hasInternetConnection = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: " + hasInternetConnection);
        return hasInternetConnection;
    }

    @Override
    public void onNetworkConnectionChange(boolean isConnected) {
        if (isConnected){
            getViewState().showMessage(R.string.internet_enable);
        }
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    /**
     * Starts the server ping that comes before a purchase and forwards b to it. Only when b is
     * true are the product and list ids kept for success; otherwise the earlier values remain.
     */
    public void checkServer(int productId, String memoListId, boolean b) {
        if (b) {
            setListId(memoListId);
            setProductId(productId);
        }
        pingRequestHelper.ping(b);
    }

    @Override
    public void success(boolean isPro) {
        if (isPro) {
            getViewState().purchaseSuccess(getProductId(), getListId());
        } else {
            getViewState().localPurchase();
        }
    }

    @Override
    public void denied(int errorCode, String errorMsg) {
        logger.debugLog(errorMsg);
        getViewState().showMessage(R.string.error_buy_from_server);
    }

    public boolean isLoaded(MemoListViewModel model) {
        // Checks the list against the current language profile, so the same list counts as loaded
        // only for the profile that is active now.
        return memoListDBHelper.memoListExistsAndActive(langProfileDBHelper.getCurrentProfile().getLanguageProfileId(), model);
    }

    public void removeFromBackStack() {
        // Removes the entry stored under the "downloadListFragment" key from the app's own back
        // stack.
        customBackStack.removeFragment("downloadListFragment");
    }

    @SuppressLint("CheckResult")
    public void findKeyByProductId(int productId) {
        newSyncHelper.LoadProducts(true)
                .map(Response::body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(productList -> {
                    Log.d(TAG, "product list received! size = " + productList.size());
                    for (ProductModel product : productList) {
                        if (productId == product.getProductId()) {
                            Log.d(TAG, "item id = " + product.getAndroidItemId());
                            getViewState().performPurchase(product.getAndroidItemId());
                            break;
                        }
                    }
                }, throwable -> {
                    Log.e(TAG, "error while getting products constants", throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void buyingComplete(String memoListId, String token, String productId) {
        Completable.fromAction(() -> syncHelper.SyncMemoLists(true, listsToDownloadFragment))
                .andThen(Completable.fromAction(() -> buyList(memoListId, token, productId)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    Log.d(TAG, "buying complete");
                }, throwable -> {
                    Log.e(TAG, "error while buying list", throwable);
                });
    }

    public SubscriptionType getSubscriptionType() {
        // Reads the subscription type saved under "acc_subscription_type", passing TRIAL as the
        // fallback.
        return sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
    }

    public Long getLastDownloadedSetTime() {
        // Reads the value that saveLastDownloadedSetTime stores under the same key.
        return sharedPreferencesHelper.getLongValueByKey("last_downloaded_set_time");
    }

    public void saveLastDownloadedSetTime(long currentMills) {
        sharedPreferencesHelper.saveLongValueByKey("last_downloaded_set_time", currentMills);
    }

    public String getUserEmail() {
        // Reads the "mail" setting, with null as the fallback.
        return dictionaryHelper.getStringSetting("mail", null);
    }

    public void releaseBillingSubscription() {
        getViewState().releaseBillingProcessor();
    }

    @SuppressLint("CheckResult")
    public void apiPurchase(String memoListId, String token, String productId, ListsToDownloadFragment listsToDownloadFragment) {
        String tokenMarket = null;
        if (token != null) {
            tokenMarket = Base64.encodeToString(token.getBytes(), Base64.NO_WRAP);
        }

        BuyRequestModel buyRequestModel = new BuyRequestModel();
        buyRequestModel.setMemoListId(memoListId);
        buyRequestModel.setReceiptBase64(tokenMarket);
        buyRequestModel.setProductId(productId);
        buyRequestModel.setSandbox(false);

        RequestBody buyRequestBody = buyRequestModel.getBody();
        HeaderRequestHelper headRH = new HeaderRequestHelper(buyRequestModel.toJson());
        // Local header helper, so this call leaves the shared headerHelper field untouched.
        HeaderHelper headerHelper = new HeaderHelper(true, headRH);

        Log.d("purchase", "apiPurchase ChangeSubscriptionPresenter");
        retrofit.create(Restapi.class).purchaseBuy(headerHelper.getMap(), buyRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        int statusCode = response.code();
                        if (statusCode == 200) {
                            Log.d("purchase", "purchase complete");
                            if (token != null) {
                                MarketReceiptModel marketReceiptModel = marketReceiptDBHelper.getByToken(token);
                                marketReceiptModel.setIsActive(false);
                                marketReceiptDBHelper.update(marketReceiptModel);
                            }
                            listsToDownloadFragment.showLoader();
                            newSyncHelper.AutoSyncQuick(listsToDownloadFragment);
                        } else {
                            try {
                                String errorString = response.errorBody().string();

                                // %2$s prints the int status through its string form, giving the
                                // same text as %2$d, for example "Receipt invalid(400)".
                                String message = String.format("%1$s(%2$s)", jsonHelper.getErrorModel(errorString).getMessage(), statusCode);

                                getViewState().showMessage(message);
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

    public void savePersonalAdsAgreement() {
        // Stores false under "is_first_time_personal_ads".
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_time_personal_ads", false);
    }
}
