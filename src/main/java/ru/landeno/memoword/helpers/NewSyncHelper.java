/*
 * Synchronises the local database and preferences with the remote service through RxJava chains
 * over a Retrofit Restapi, and also wraps single account, feedback, ads and lookup requests. Each
 * request builds a request model, derives its headers from that model's JSON through
 * HeaderRequestHelper and HeaderHelper, and usually bails out early when no app id is available. A
 * user sync runs in a fixed order: account info is fetched and stored, sessions are uploaded, then
 * language profiles, memo lists, cards and card-to-list links are each downloaded before local
 * changes are uploaded, and finally pending actions and statistics follow. Downloads and uploads
 * share per-entity timestamps in dictionaryDbHelper ("sync_load_*" and "sync_upload_*"), which a
 * quick sync sends or filters by so that only changes are exchanged. The Auto* methods subscribe
 * themselves and discard results, while the Observable-returning methods leave subscription and
 * threading to the caller.
 */
package ru.landeno.memoword.helpers;

import android.os.Build;
import android.util.Log;

import com.facebook.device.yearclass.YearClass;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.FeedbackModel;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.dbmodel.ProductModel;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.enums.StatisticGroupings;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.requestmodel.AccountRegisterDevice;
import ru.landeno.memoword.model.requestmodel.CardListImportModel;
import ru.landeno.memoword.model.requestmodel.PublicListsCountRequest;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveSessionRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveUserSettingsRequestModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;
import ru.landeno.memoword.model.responsemodel.CountryResponseModel;
import ru.landeno.memoword.model.responsemodel.ListTextsResponse;
import ru.landeno.memoword.model.responsemodel.NewPublicListsCount;
import ru.landeno.memoword.model.responsemodel.SingleFeedbackResponseModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.ui.fragment.BaseFragment;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

import timber.log.Timber;

/**
 * All collaborators arrive by field injection, and a Restapi proxy is created from retrofit inside
 * each request method; beyond what the injected helpers persist, no state is kept between calls.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NewSyncHelper {
    // Shared Retrofit instance; every request method calls create(Restapi.class) on it instead of
    // keeping a proxy in a field.
    @Inject
    Retrofit retrofit;
    @Inject
    Logger logger;

    // Holds the account state written by the user sync (subscription type and dates, name, user
    // id, expiry and warning flags) and the stored push token.
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    ProductDBHelper productDBHelper;
    @Inject
    PartOfSpeechDBHelper partOfSpeechDBHelper;
    // Key-value store for sync timestamps ("sync_load_*" after a download is saved,
    // "sync_upload_*" after an upload succeeds) and for the viewing-plan settings that the account
    // sync writes and SaveUserSettings reads.
    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    MemoListDBHelper cardListHelper;
    @Inject
    StatisticsDBHelper statisticsDBHelper;
    // Queue of locally recorded actions; upActions deletes entries once the server answers 200,
    // 204 or 500.
    @Inject
    ActionDBHelper actionDBHelper;
    // Receives the ads flag derived from the subscription type, and the settings list fetched by
    // getAdSettings.
    @Inject
    AdsHelper adsHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    // Recomputes per-list card counts after card-to-list links are downloaded.
    @Inject
    CardCountHelper cardCountHelper;

    // Dependencies are injected from the application component during construction, so an instance
    // can only be created once the Memoword singleton and its component are initialised.
    public NewSyncHelper() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    // Runs a quick user sync in the background, paired with device registration. zip emits its
    // single true only after both the registration response and the user sync have emitted, so if
    // registration returns Observable.never (no app id) the combined chain never emits, although
    // the user sync is still subscribed and runs.
    public void AutoSyncQuick(BaseFragment fragment) {
        // isRegisterDevice returns true unconditionally, so this registration branch is the one
        // taken.
        if (isRegisterDevice())
            Observable.zip(sendRegistrationToServer(null), SyncUser(true, fragment), (response, o) -> (true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnError(e -> {
                    logger.debugLog("error in sync: AutoSyncQuick isRegisterDevice");
                    e.printStackTrace();
                })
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
        else {
            // Runs only when isRegisterDevice is false: only the user sync is started, subscribed
            // on the io scheduler instead of a new thread.
            SyncUser(true, fragment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(e -> {
                        logger.debugLog("error in sync: AutoSyncQuick (!)isRegisterDevice");
                        e.printStackTrace();
                    })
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

    }

    // Like AutoSyncQuick, but runs the listener-based user sync, which skips the session upload
    // and syncs profiles, lists and cards with quickly=false; the listener is notified from inside
    // that chain, not by this observer.
    public void AutoSyncQuickUpdated(SyncCompleteListener syncCompleteListener) {
        Observable.zip(sendRegistrationToServer(null), SyncUserUpdated(syncCompleteListener), (response, o) -> (true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnError(e -> {
                    logger.debugLog("error in sync: AutoSyncQuick isRegisterDevice");
                    e.printStackTrace();
                })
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

    // Builds the same combined chain as AutoSyncQuick but returns it unsubscribed, so nothing runs
    // until the caller subscribes, and the caller chooses the schedulers.
    public Observable<Object> AutoSyncQuickObserver(BaseFragment fragment) {
        Observable<Object> result;
        if (isRegisterDevice())
            result = Observable.zip(sendRegistrationToServer(null), SyncUser(true, fragment), (response, o) -> (true));
        else {
            result = SyncUser(true, fragment);
        }
        return result;
    }

    // Full variant of AutoSyncQuick: SyncUser gets quickly=false, so every entity download passes
    // a null modified-since date and local items are read for upload without a date filter.
    public void AutoSyncFull(BaseFragment fragment) {
        if (isRegisterDevice())
            Observable.zip(sendRegistrationToServer(null), SyncUser(false, fragment), (response, o) -> (true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnError(e -> {
                    logger.debugLog("error in sync: AutoSyncFull isRegisterDevice");
                    e.printStackTrace();
                })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the quick variant, this observer logs the failure itself, after
                        // doOnError has already reported it.
                        Log.d("AutoSyncFull", "error", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        else {
            SyncUser(false, fragment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(e -> {
                        logger.debugLog("error in sync: AutoSyncFull (!)isRegisterDevice");
                        e.printStackTrace();
                    })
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
    }

    // Refreshes only the language list in the background; errors are printed by the observer and
    // otherwise ignored.
    public void syncLanguages(boolean quickly) {
        LoadLanguages(quickly)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .subscribe(new DefaultObserver<Object>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Object o) {
                }

            });
    }

    // Combines the three dictionary downloads and emits one true once each has emitted a response;
    // each source stores its own data in doOnNext, and the quickly flag is forwarded unchanged.
    public Observable<Object> AutoSyncDictionariesObservable(boolean quickly) {

        return Observable
            .zip(LoadLanguages(quickly), LoadProducts(quickly),  LoadPartsOfSpeech(quickly), (languagesResp, productsResp, partsOfSpeechResp) -> true);
    }

    // Fire-and-forget form of AutoSyncDictionariesObservable. Without an app id, LoadLanguages and
    // LoadProducts return Observable.never while LoadPartsOfSpeech returns Observable.empty, and
    // the empty source makes the zip complete without emitting instead of waiting forever.
    public void AutoSyncDictionaries(boolean quickly) {
        Timber.d("AutoSyncDictionaries() -> ");
        Observable
            .zip(LoadLanguages(quickly), LoadProducts(quickly), LoadPartsOfSpeech(quickly), (languagesResp, productsResp, partsOfSpeechResp) -> true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .doOnError(e -> {
                logger.debugLog("error in sync: AutoSyncDictionaries");
                e.printStackTrace();
            })
            .subscribe(new DefaultObserver<Object>() {

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Object o) {
                }
            });
    }

    // Registers this device for push delivery and returns the raw response observable. The request
    // is sent only when the caller subscribes, but the token lookup, device details and header
    // building below run immediately at call time.
    public Observable<Response<Object>> sendRegistrationToServer(String token) {
        String pushToken = token;
        // A null token means use the stored one; on first run, or when the stored value is empty,
        // the current Firebase token is fetched and stored under "push_token" so later calls reuse
        // it.
        if (token == null) {
            String firstPushToken = sharedPreferencesHelper.getStringValueByKey("push_token");
            if (firstPushToken == null || firstPushToken.equals("")) {
                pushToken = FirebaseInstanceId.getInstance().getToken();
                sharedPreferencesHelper.saveStringValueByKey("push_token", pushToken);
            } else {
                pushToken = firstPushToken;
            }
        }

        String deviceId = Memoword.getDeviceID();
        String model = Build.BRAND + " " + Build.DEVICE;
        // YearClass rates the device hardware as a year number, which is sent to the server as a
        // string.
        int yearClass = YearClass.get(Memoword.getInstance().getApplicationContext());
        String deviceVersion = Build.VERSION.RELEASE;
        // The app version is a literal here rather than read from the package, so the value sent
        // changes only when this line does.
        String appVersion = "7.7.2";

        AccountRegisterDevice model1 = new AccountRegisterDevice(pushToken,
            "android",
            deviceId,
            model,
            String.valueOf(yearClass),
            deviceVersion,
            appVersion,
            false);

        RequestBody body = model1.getBody();
        // Headers are derived from the same JSON that forms the body. Without an app id,
        // Observable.never is returned, so any zip that includes this call never emits.
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model1.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        Log.d("BODY FOR PUSH", model1.toJson());
        // Only the status code is logged; because the result type is Response, non-2xx codes still
        // arrive through onNext, and only transport failures reach doOnError.
        return retrofit
            .create(Restapi.class)
            .accountRegisterDevice(helper.getMap(), body)
            .doOnNext(response -> {
                Log.d("RegistrationToServer", "code is " + response.code());
            }).doOnError(throwable -> {
                Log.w("Observable", "MyFirebaseInstanceIDService [sendRegistrationToServer]");
                throwable.printStackTrace();
            });
    }

    // Requests the feedback list; map unwraps the body, and in RxJava 2 a null body, as Retrofit
    // gives for an unsuccessful response, makes map signal a NullPointerException instead of
    // emitting.
    public Observable<List<SingleFeedbackResponseModel>> getFeedbackList() {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .getFeedbacks(helper.getMap(), body)
            .map(Response::body);
    }

    // Sends a feedback model, letting Retrofit serialise the model itself as the body while the
    // headers are computed from a compacted copy of its JSON.
    public Observable<Response<Object>> sendFeedback(FeedbackModel model) {
        String oldBodyJson = model.toJson();
        // Every newline and every space is removed, including those inside string values: a JSON
        // text {"text": "a b"} becomes {"text":"ab"} before it reaches HeaderRequestHelper.
        String json = oldBodyJson.replaceAll("\n", "").replaceAll(" ", "");

        HeaderRequestHelper headersCreator = new HeaderRequestHelper(json);

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .sendFeedback(helper.getMap(), model);
    }

    // Core user sync. It fetches account info, stores subscription, plan and profile fields, and
    // reduces them to a flag that is true for PERMANENT, LIMITED or ads-type plans, or when the
    // finish date is still ahead. That flag passes unchanged through the session upload and the
    // entity syncs, and at the end decides whether pending actions or statistics are synced.
    private Observable<Object> syncUSer(BaseFragment fragment, boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            // Without an app id the user sync emits true at once, so callers see it as finished
            // and no request is made.
            return Observable.just(true);
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        // Single-element array, so that the map lambda can record whether the account is empty and
        // the later flatMap can read it; a plain local would have to be effectively final. The
        // flatMap runs after the map, so the value is already set when it is read.
        boolean[] isEmpty = {false};
        return retrofit
            .create(Restapi.class)
            .accountGetInfo(helper.getMap(), body)
            .map(response -> {
                AccountInfoResponseModel model1 = response.body();
                // A non-200 code or a missing body skips all local writes and emits false, which
                // later means no actions or statistics sync, although profiles, lists and cards
                // are still synced.
                if (model1 != null && response.code() == 200) {
                    Log.d("dev42-sub", "Got subsctiption type: " + model1.getSubscriptionType().name());
                    isEmpty[0] = model1.isEmpty();

                    // saving user's plan to local settings
                    if (model1.getViewPlanByDay() > 0) {
                        // Only positive plan values overwrite the local seek bar settings, so a
                        // zero from the server keeps the value the user already has on the device.
                        dictionaryDbHelper.set("plan_views_of_cards_per_day_seek_bar", Integer.toString(model1.getViewPlanByDay()));
                    }
                    if (model1.getViewPlanByWeek() > 0) {
                        dictionaryDbHelper.set("plan_views_of_cards_per_week_seek_bar", Integer.toString(model1.getViewPlanByWeek()));
                    }
                    if (model1.getViewPlanByMonth() > 0) {
                        dictionaryDbHelper.set("plan_views_of_cards_per_month_seek_bar", Integer.toString(model1.getViewPlanByMonth()));
                    }
                    // end saving user's plan to local settings

                    if (model1.getSubscriptionType() != null)
                        sharedPreferencesHelper.saveEnumValueByKey("acc_subscription_type", model1.getSubscriptionType());

                    if (model1.getSubscriptionStartDate() != null) {
                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_start", model1.getSubscriptionStartDate());
                    }
                    if (model1.getSubscriptionFinishDate() != null) {
                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_end", model1.getSubscriptionFinishDate());
                    }
                    if (model1.getFullName() != null && !model1.getFullName().equals("")) {
                        sharedPreferencesHelper.saveStringValueByKey("acc_name", model1.getFullName());
                    }
                    if (model1.getUserId() > 0) {
                        sharedPreferencesHelper.saveLongValueByKey("user_id", model1.getUserId());
                    }
                    boolean ads = model1.getSubscriptionType().isAds();
                    boolean type1 = model1.getSubscriptionType() == SubscriptionType.PERMANENT;
                    boolean type2 = model1.getSubscriptionType() == SubscriptionType.LIMITED;
                    // finished is true when the type is PERMANENT, LIMITED or an ads type, or when
                    // the finish date is after now. Example: a plan of another type ending
                    // tomorrow gives true; one that ended yesterday gives false, which is stored
                    // below as acc_is_expired = true.
                    boolean finished = type1 || ads || type2 || model1.getSubscriptionFinishDate().after(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(model1.getSubscriptionFinishDate());
                    // The warning window opens four days before the finish date: a finish on the
                    // 10th gives a warningDate on the 6th.
                    cal.add(Calendar.DAY_OF_MONTH, -4);
                    Date warningDate = cal.getTime();

                    Log.d("warningNeeded", "warningDate: " + warningDate.toGMTString());

                    // A warning is raised only for a plan that is neither permanent nor ads-type,
                    // is not expired, and is past warningDate. Continuing the example, a plan of
                    // another type ending on the 10th gives true on the 7th and false on the 5th.
                    boolean warningNeeded = type1 || ads || !finished || !new Date().after(warningDate) ? false : true;
                    // Whenever no warning is due, acc_is_warning_showed is reset to false, so a
                    // later warning period starts with that flag cleared.
                    if (!warningNeeded) {
                        sharedPreferencesHelper.saveBooleanValueByKey("acc_is_warning_showed", false);
                    }
                    Log.d("warningNeeded", "warningNeeded: " + warningNeeded);
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_empty", model1.isEmpty());
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_expired", !finished);
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_warning", warningNeeded);

                    // Ads follow the subscription type alone; the flag is pushed to adsHelper on
                    // every successful account fetch.
                    adsHelper.setAdsEnabled(ads);
                    return finished;
                }

                return false;
            })
            .flatMap(isStarted -> syncNewSession().flatMap(o -> syncPreviousSession().flatMap(o1 -> Observable.just(isStarted))))
            .flatMap(isStarted -> {
                // When the server reports the account as empty during a quick sync, profiles,
                // lists and cards are synced with quickly=false, so no modified-since date is sent
                // and all local items are read for upload.
                if (isEmpty[0] && quickly)
                    return SyncLanguageProfiles(false, null, isStarted);
                else return SyncLanguageProfiles(quickly, null, isStarted);
            })
            .doOnError(e -> {
                logger.debugLog("error in sync: syncUSer");
                e.printStackTrace();
            })
            .flatMap((Function<Boolean, ObservableSource<?>>) isStarted -> {
                // fragment.onSyncComplete is called before the returned action or statistics
                // observable is subscribed, so the UI hears of completion while those requests are
                // still pending. Pending actions go first: UploadActions also fetches statistics,
                // otherwise statistics are fetched alone.
                if (isStarted) {
                    List<ActionModel> actions = actionDBHelper.getAll();
                    if (actions.size() > 0) {
                        if (fragment != null) fragment.onSyncComplete();
                        return UploadActions(actions);
                    }
                    if (fragment != null) fragment.onSyncComplete();
                    return SyncStatistics();
                }
                if (fragment != null) fragment.onSyncComplete();
                return Observable.just(true);
            });
    }

    // Uploads the new-session request that UserSessionsHelper builds from preferences; a null
    // request is skipped by syncSession.
    private Observable<Object> syncNewSession() {
        SaveSessionRequestModel newRequest = UserSessionsHelper.getNewSessionRequest(sharedPreferencesHelper);
        Timber.d("syncNewSession() -> " + new Gson().toJson(newRequest));
        return syncSession(newRequest);
    }

    // Uploads the previous session, then clears the finished session from preferences. The
    // clearing happens whenever syncSession emits, whatever the response code, and also when there
    // was no previous session to send.
    private Observable<Object> syncPreviousSession() {
        SaveSessionRequestModel request = UserSessionsHelper.getPreviousSessionRequest(sharedPreferencesHelper);
        Timber.d("syncPreviousSession() -> " + new Gson().toJson(request));
        return syncSession(request).flatMap(o -> {
            UserSessionsHelper.clearFinishedSession(sharedPreferencesHelper);
            return Observable.just(o);
        });
    }

    // Sends one session record. Both branches emit one item, which callers ignore; the request
    // branch emits an Observable object rather than a Boolean, and nothing downstream inspects it.
    private Observable<Object> syncSession(SaveSessionRequestModel sessionUploadModel) {
        if (sessionUploadModel != null) {
            RequestBody body = sessionUploadModel.getBody();
            Timber.d("syncSession() -> " + new Gson().toJson(sessionUploadModel));
            HeaderRequestHelper headersCreator = new HeaderRequestHelper(sessionUploadModel.toJson());
            HeaderHelper helper = new HeaderHelper(true, headersCreator);
            return retrofit
                    .create(Restapi.class)
                    .saveUserSession(helper.getMap(), body)
                    .map(response -> Observable.just(true));
        }
        return Observable.just(true);
    }

    // Variant of syncUSer that reports to a SyncCompleteListener. It writes the same account
    // fields, but skips the session upload and calls SyncLanguageProfiles with quickly=false
    // whether or not the account is empty.
    private Observable<Object> syncUSerUpdated(SyncCompleteListener syncCompleteListener) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.just(true);
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        boolean[] isEmpty = {false};
        return retrofit
            .create(Restapi.class)
            .accountGetInfo(helper.getMap(), body)
            .map(response -> {
                AccountInfoResponseModel model1 = response.body();
                if (model1 != null && response.code() == 200) {
                    Log.d("dev42-sub", "Got subsctiption type: " + model1.getSubscriptionType().name());
                    isEmpty[0] = model1.isEmpty();

                    // saving user's plan to local settings
                    if (model1.getViewPlanByDay() > 0) {
                        dictionaryDbHelper.set("plan_views_of_cards_per_day_seek_bar", Integer.toString(model1.getViewPlanByDay()));
                    }
                    if (model1.getViewPlanByWeek() > 0) {
                        dictionaryDbHelper.set("plan_views_of_cards_per_week_seek_bar", Integer.toString(model1.getViewPlanByWeek()));
                    }
                    if (model1.getViewPlanByMonth() > 0) {
                        dictionaryDbHelper.set("plan_views_of_cards_per_month_seek_bar", Integer.toString(model1.getViewPlanByMonth()));
                    }
                    // end saving user's plan to local settings

                    if (model1.getSubscriptionType() != null)
                        sharedPreferencesHelper.saveEnumValueByKey("acc_subscription_type", model1.getSubscriptionType());

                    if (model1.getSubscriptionStartDate() != null) {
                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_start", model1.getSubscriptionStartDate());
                    }
                    if (model1.getSubscriptionFinishDate() != null) {
                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_end", model1.getSubscriptionFinishDate());
                    }
                    if (model1.getFullName() != null && !model1.getFullName().equals("")) {
                        sharedPreferencesHelper.saveStringValueByKey("acc_name", model1.getFullName());
                    }
                    if (model1.getUserId() > 0) {
                        sharedPreferencesHelper.saveLongValueByKey("user_id", model1.getUserId());
                    }
                    boolean ads = model1.getSubscriptionType().isAds();
                    boolean type1 = model1.getSubscriptionType() == SubscriptionType.PERMANENT;
                    boolean type2 = model1.getSubscriptionType() == SubscriptionType.LIMITED;
                    boolean finished = type1 || ads || type2 || model1.getSubscriptionFinishDate().after(new Date());
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(model1.getSubscriptionFinishDate());
                    cal.add(Calendar.DAY_OF_MONTH, -4);
                    Date warningDate = cal.getTime();

                    Log.d("warningNeeded", "warningDate: " + warningDate.toGMTString());

                    boolean warningNeeded = type1 || ads || !finished || !new Date().after(warningDate) ? false : true;
                    if (!warningNeeded) {
                        sharedPreferencesHelper.saveBooleanValueByKey("acc_is_warning_showed", false);
                    }
                    Log.d("warningNeeded", "warningNeeded: " + warningNeeded);
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_empty", model1.isEmpty());
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_expired", !finished);
                    sharedPreferencesHelper.saveBooleanValueByKey("acc_is_warning", warningNeeded);

                    adsHelper.setAdsEnabled(ads);
                    return finished;
                }

                return false;
            })
            .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> {
                if (isEmpty[0])
                    return SyncLanguageProfiles(false, null, aBoolean);
                return SyncLanguageProfiles(false, null, aBoolean);
            })
            .doOnError(e -> {
                logger.debugLog("error in sync: syncUSer");
                e.printStackTrace();
            })
            .flatMap((Function<Boolean, ObservableSource<?>>) isStarted -> {
                // Same tail as syncUSer: the listener fires before the returned action or
                // statistics observable is subscribed, and it also fires when the account result
                // was false.
                if (isStarted) {
                    List<ActionModel> actions = actionDBHelper.getAll();
                    if (actions.size() > 0) {
                        if (syncCompleteListener != null) syncCompleteListener.syncComplete();
                        return UploadActions(actions);
                    }
                    if (syncCompleteListener != null) syncCompleteListener.syncComplete();
                    return SyncStatistics();
                }
                if (syncCompleteListener != null) syncCompleteListener.syncComplete();
                return Observable.just(true);
            });
    }

    // Fetches account info without storing anything. The body is emitted as is, and
    // Observable.just rejects a null body with a NullPointerException, which becomes an error
    // signal.
    public Observable<AccountInfoResponseModel> getUserData() {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountGetInfo(helper.getMap(), body)
            .flatMap(response -> Observable.just(response.body()));
    }

    // Public entry point for the listener-based user sync; it logs the error message without
    // changing the error.
    public Observable<Object> SyncUserUpdated(SyncCompleteListener syncCompleteListener) {
        return syncUSerUpdated(syncCompleteListener).doOnError(error -> {
            Log.d("SyncUser", "Error" + String.valueOf(error.getMessage()));
        });
    }

    // Adds an error log to syncUSer; the parameter order here (quickly, fragment) is the reverse
    // of syncUSer (fragment, quickly).
    private Observable<Object> SyncUser(boolean quickly, BaseFragment fragment) {
        return syncUSer(fragment, quickly).doOnError(error -> {
            Log.d("SyncUser", "Error" + String.valueOf(error.getMessage()));
        });
    }

    // Fetches ad settings and hands the raw list to adsHelper on a 200; the emitted Boolean tells
    // the caller whether the settings were stored. A missing app id becomes an error here, unlike
    // the sync methods, which return never or empty.
    public Observable<Object> getAdSettings() {
        SimpleRequestModel model = new SimpleRequestModel();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.error(new Throwable("No AppId"));
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .getAdsSettings(helper.getMap(), model.getBody())
            .map(response -> {
                if (response.code() == 200) {
                    List list = response.body();
                    adsHelper.saveSettings(list);
                    Log.d("NewSyncHelper", new Gson().toJson(list));
                    return true;
                }
                return false;
            });
    }

    // Requests an ad-based subscription and emits whether the server answered 200; it sends the
    // same request as the no-argument overload below.
    public Observable<Boolean> setAdSubscription(BaseFragment fragment) {
        SimpleRequestModel model = new SimpleRequestModel();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.error(new Throwable("No AppId"));
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountSetAdSubscription(helper.getMap(), model.getBody())
            .map(response -> response.code() == 200);
    }

    public Observable<Boolean> setAdSubscription() {
        SimpleRequestModel model = new SimpleRequestModel();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.error(new Throwable("No AppId"));
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountSetAdSubscription(helper.getMap(), model.getBody())
            .map(response -> response.code() == 200);
    }

    // Requests the limited subscription and emits true only for a 200. Local subscription state is
    // not changed here; the next account sync writes it.
    public Observable<Boolean> setLimitSubscription() {
        SimpleRequestModel model = new SimpleRequestModel();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.error(new Throwable("No AppId"));
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountSetLimitSubscription(helper.getMap(), model.getBody())
            .map(response -> response.code() == 200);
    }

    // Downloads the language list and saves it. No modified-since date is attached to the request,
    // unlike LoadPartsOfSpeech, and the quickly flag does not change it.
    public Observable<Response<List<LanguageModel>>> LoadLanguages(boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }
        dictionaryDbHelper.getDateSetting("sync_load_languages", null);
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .languagesList(helper.getMap(), body)
            .doOnNext(response -> {
                // Only a 200 with a non-empty list is saved, and the load timestamp is written
                // only when SaveLanguages reports success, so a failed save leaves the previous
                // date in place.
                if (response.code() == 200) {
                    List<LanguageModel> cards = response.body();
                    if (cards != null && cards.size() > 0) {
                        boolean saved = languageDBHelper.SaveLanguages(cards);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_languages", new Date());
                        }
                    }
                } else {
                    // For a non-200 code the error body is read once as a string for logging; that
                    // read can throw IOException, which is only printed.
                    try {
                        logger.debugLog("errorBody = " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [LoadLanguages]");
                throwable.printStackTrace();
            });
    }

    // Same flow as LoadLanguages, for products: a 200 with a non-empty list is saved, and
    // sync_load_products is set only if the save succeeds.
    public Observable<Response<List<ProductModel>>> LoadProducts(boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }
        dictionaryDbHelper.getDateSetting("sync_load_products", null);
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .productsList(helper.getMap(), body)
            .doOnNext(response -> {
                if (response.code() == 200) {
                    List<ProductModel> cards = response.body();
                    if (cards != null && cards.size() > 0) {
                        boolean saved = productDBHelper.SaveProducts(cards);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_products", new Date());
                        }
                    }
                } else {
                    try {
                        logger.debugLog("errorBody = " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [LoadProducts]");
                throwable.printStackTrace();
            });
    }

    // Downloads parts of speech with the last successful load date as modified-since, so after the
    // first run only changes are requested. Without an app id it returns Observable.empty, which
    // makes an enclosing zip complete instead of waiting.
    public Observable<Response<List<PartOfSpeechModel>>> LoadPartsOfSpeech(boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        // Read before the request; it is null when no load has been stored yet.
        Date modifiedSince = dictionaryDbHelper.getDateSetting("sync_load_partsofspeech", null);
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        helper.setModifiedSince(modifiedSince);

        return retrofit
            .create(Restapi.class)
            .listPartOfSpeech(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {
                    List<PartOfSpeechModel> cards = response.body();
                    if (cards != null && cards.size() > 0) {
                        boolean saved = partOfSpeechDBHelper.SavePartOfSpeech(cards);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_partsofspeech", new Date());
                        }
                    }
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of part of speech = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of part of speech = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [LoadPartsOfSpeech]");
                throwable.printStackTrace();
            });
    }

    // Language profile sync: downloads profiles, saves them, then uploads local profiles. A quick
    // sync sends the last load date and uploads only profiles changed since the last successful
    // upload; a full sync uses null for both, so every profile is exchanged.
    private Observable<Object> synLanProf(boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }

        Date modifiedSince = quickly ? dictionaryDbHelper.getDateSetting("sync_load_langprofiles", null) : null;
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        helper.setModifiedSince(modifiedSince);
        return retrofit
            .create(Restapi.class)
            .languageProfilesGet(helper.getMap(), body)
            .map(response -> {
                if (response.code() == 200) {
                    List<LangProfileModel> profiles = response.body();
                    if (profiles != null && profiles.size() > 0) {
                        // The load timestamp moves only after a non-empty download is saved, so an
                        // empty 200 leaves it where it was.
                        boolean saved = langProfileDBHelper.SaveProfiles(profiles);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_langprofiles", new Date());
                        }
                    }
                    try {
                        // The local list is read even when the download was empty, so local edits
                        // are still uploaded. An SQLException here is logged and falls through to
                        // the empty list, which skips the upload.
                        Date modifiedSince1 = quickly ? dictionaryDbHelper.getDateSetting("sync_upload_langprofiles", null) : null;
                        List<LangProfileModel> langprofs = langProfileDBHelper.getAll(modifiedSince1);
                        return langprofs;
                    } catch (SQLException e) {
                        Log.e("SQL", e.getMessage() + e.getStackTrace());
                    }
                } else {
                    try {
                        logger.debugLog("errorBody = " + response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Reached for a non-200 code or a failed local read; the empty list makes the next
                // step emit true without any upload.
                return new ArrayList<LangProfileModel>();
            })
            .flatMap((Function<List<LangProfileModel>, ObservableSource<?>>) profiles -> {
                if (profiles.size() > 0) {
                    return UploadLanguageProfiles(profiles);
                }
                return Observable.just(true);
            })
            .doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncLanguageProfiles]");
                throwable.printStackTrace();
            });
    }

    // Runs profile sync and memo list sync side by side and emits the caller's isStarted value
    // once both have emitted, carrying the account result to the user sync's last step. If either
    // side is Observable.never the result never emits; if either is empty it completes without
    // emitting, and the user sync's tail does not run.
    public Observable<Boolean> SyncLanguageProfiles(boolean quickly, BaseFragment fragment, boolean isStarted) {
        Log.d("test5", "SyncLanguageProfiles");

        return Observable.zip(synLanProf(quickly), SyncMemoLists(quickly, fragment), (o, o2) -> isStarted).doOnError(error -> {
            Log.d("SyncLanguageProfiles", "Error" + String.valueOf(error.getMessage()));
        });
    }

    // Uploads the given profiles in one request. Without an app id it returns Observable.never, so
    // synLanProf and the zip in SyncLanguageProfiles never emit.
    public Observable<Response<Object>> UploadLanguageProfiles(List<LangProfileModel> profiles) {
        SaveItemsRequestModel reqModel = new SaveItemsRequestModel(profiles);
        RequestBody body = reqModel.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(reqModel.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .languageProfilesSave(helper.getMap(), body)
            .doOnNext(response -> {
                WarnOnResponse(response, "Language Profiles");
                // The upload timestamp moves only on 200 or 204, as for lists and cards.
                if (response.code() == 200 || response.code() == 204) {
                    dictionaryDbHelper.setDateSettings("sync_upload_langprofiles", new Date());
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadLanguageProfiles]");
                throwable.printStackTrace();
            });
    }

    // Logs an upload response by code: the body for 200, 204 and 400, the error body for anything
    // else. It only logs and never changes local state.
    private void WarnOnResponse(Response<Object> response, String whatString) {
        int responseCode = response.code();
        if (responseCode == 200 || responseCode == 204) {
            logger.debugLog("response of uploading " + whatString + " = " + response.body());
        } else if (responseCode == 400) {
            logger.debugLog("ERROR response of uploading " + whatString + " = " + response.body());
        } else {
            try {
                String errorBody = response.errorBody().string();
                logger.debugLog("errorBody of uploading " + whatString + " = " + errorBody);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Logs a failure's message followed by the default string form of its stack trace array.
    private void WarnOnError(Throwable throwable, String whatString) {
        logger.debugLog("errorBody of " + whatString + " = " + throwable.getMessage() + throwable.getStackTrace());
    }

    // Memo list sync: downloads lists (only changes since the last load on a quick sync), saves
    // them, then uploads local lists changed since the last upload. forceResave is only passed on
    // to saveLists.
    private Observable<Object> synMemoListObs(boolean quickly, boolean forceResave) {
        Log.d("MEMOWORD-SYNC", "SynMemoListObs");
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        Date modifiedSince = quickly ? dictionaryDbHelper.getDateSetting("sync_load_memolists", null) : null;
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        helper.setModifiedSince(modifiedSince);
        return retrofit
            .create(Restapi.class)
            .memoListsGet(helper.getMap(), body)
            .map(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting lists = " + response.body());
                    Log.d("memoListTag", "response of getting lists = " + response.body());

                    List<MemoListModel> lists = response.body();
                    LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
                    // saveLists runs on every 200, including an empty or null list, with the
                    // current language profile passed along.
                    boolean saved = memoListDBHelper.saveLists(lists, currentProfile, forceResave);
                    if (saved) {
                        Log.d("MEMOWORD-SYNC", "memoListDBHelper.saveLists was successful");

                        // The load timestamp is written only when the save succeeded and at least
                        // one list came back, so an empty reply does not advance it.
                        if (lists != null && lists.size() > 0) {
                            dictionaryDbHelper.setDateSettings("sync_load_memolists", new Date());
                        }
                    }
                    try {
                        // Upload candidates are local lists modified after the last successful
                        // upload on a quick sync, or all lists on a full sync; an SQLException
                        // skips the upload.
                        Date modifiedSince1 = quickly ? dictionaryDbHelper.getDateSetting("sync_upload_memolists", null) : null;
                        List<MemoListModel> cards = memoListDBHelper.getAll(modifiedSince1);
                        return cards;
                    } catch (SQLException e) {
                        Log.e("SQL", e.getMessage() + e.getStackTrace());
                    }
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting lists = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting lists = " + errorBody);
                    } catch (IOException e) {
                        Log.e("SQL", e.getMessage() + e.getStackTrace());
                    }
                }

                // Every non-200 code ends here, so the upload step is skipped and the chain emits
                // true.
                return new ArrayList<MemoListModel>();
            }).flatMap((Function<List<MemoListModel>, ObservableSource<?>>)
                lists -> {
                    if (lists.size() > 0) {
                        return UploadMemoLists(lists);
                    }
                    return Observable.just(true);
                }
            ).doOnError(throwable -> {
                Log.d("Observable", "Sync [SyncMemoLists]");
                throwable.printStackTrace();
            });
    }

    // Overload used by SyncLanguageProfiles; forceResave defaults to false.
    public Observable<Object> SyncMemoLists(boolean quickly, BaseFragment fragment) {
        return SyncMemoLists(quickly, fragment, false);
    }

    // Runs list sync and card sync together; the single true comes after both have emitted once.
    // Errors from either side are logged and passed on.
    public Observable<Object> SyncMemoLists(boolean quickly, BaseFragment fragment, boolean forceResave) {
        return Observable
            .zip(synMemoListObs(quickly, forceResave), SyncMemoCards(quickly, fragment), (BiFunction<Object, Object, Object>) (responseMemoCard, o) -> {
                return true;
            })
            .doOnError(error -> {
                Log.d("SyncMemoLists", "Error" + String.valueOf(error.getMessage()));
            });
    }

    // Fire-and-forget: changes the account name and uploads the lists at the same time on a new
    // thread. The two requests are independent, so the name change can succeed while the list
    // upload fails, or the other way round.
    private void updateWithName(List<MemoListModel> list, String name) {
        Observable
            .zip(chaneName(name), UploadMemoLists(list), (response, response2) -> (true))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .doOnError(error -> {
                Log.d("updateWithName", "Error" + String.valueOf(error.getMessage()));
            })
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

    // Edits only the full name on the account; on 200 or 204 the name is also stored under
    // acc_name, which UploadMemoList compares list authors against.
    private Observable<Response<AccountInfoResponseModel>> chaneName(String name) {
        SaveUserSettingsRequestModel model = new SaveUserSettingsRequestModel();
        model.setFullName(name);
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountEditInfo(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {
                    sharedPreferencesHelper.saveStringValueByKey("acc_name", name);
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            })
            .doOnError(throwable -> {
                logger.debugLog("error in chaneName sync");
                throwable.printStackTrace();
            });
    }

    // Edits the country id on the account. Unlike the name change, nothing is stored locally on
    // success; the caller gets the raw response.
    public Observable<Response<AccountInfoResponseModel>> changeCountryId(Integer newCountryId) {
        SaveUserSettingsRequestModel model = new SaveUserSettingsRequestModel();
        model.setCountryId(newCountryId);
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .accountEditInfo(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {
                    // it's ok!
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            })
            .doOnError(throwable -> {
                logger.debugLog("error in chaneName sync");
                throwable.printStackTrace();
            });
    }

    // Uploads an import payload and maps the response to a stream outcome. A 200 or 204 passes
    // unless the body's text contains "import_val_count", in which case it becomes an error; a
    // passing import sets the list upload timestamp. A 400 is emitted as a normal response.
    public Observable<Response<Object>> UploadMemoListWithImport(CardListImportModel listsImport) {
        RequestBody body = listsImport.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(listsImport.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .importFromExcel(helper.getMap(), body)
            .flatMap(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {
                    logger.debugLog("response of import excel = " + response.body());
                    if (response.body() != null) {
                        String resultStr = response.body().toString();
                        // The check uses the body's toString form, so it matches the marker
                        // anywhere in the serialised body, whether as a key or a value.
                        if (resultStr.contains("import_val_count")) {
                            return Observable.error(new Throwable("Ошибка: код ответа " + responseCode));
                        }
                    }
                    // Moving sync_upload_memolists here means the next quick list sync uploads
                    // only lists changed after this import.
                    dictionaryDbHelper.setDateSettings("sync_upload_memolists", new Date());
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of import excel = " + response.body());
                    return Observable.just(response);
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of import excel = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Codes other than 200, 204 and 400 become an error carrying the numeric code,
                    // after the error body is logged.
                    return Observable.error(new Throwable("Ошибка: код ответа " + responseCode));
                }
                return Observable.just(response);
            }).doOnError(throwable -> {
                Log.w("Observable", "import excel");
                throwable.printStackTrace();
            });
    }

    // Uploads one list in the background. When the list's author differs from the stored account
    // name, the account name is changed to that author while the list is uploaded; otherwise only
    // the list is sent.
    public void UploadMemoList(MemoListModel list) {
        List<MemoListModel> lists = new ArrayList();

        lists.add(list);
        String userName = sharedPreferencesHelper.getStringValueByKey("acc_name");
        if (!list.getAuthor().equals(userName)) {
            updateWithName(lists, list.getAuthor());
        } else {
            UploadMemoLists(lists)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .doOnError(throwable -> {
                    Log.w("Observable", "Sync [UploadMemoList]");
                    throwable.printStackTrace();
                })
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<Object> responseResource) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }

    }

    // Uploads lists in a single request; on 200 or 204 the list upload timestamp moves to now,
    // which limits the next quick sync to lists edited later. A missing app id returns
    // Observable.empty, so a flatMap into this completes without emitting.
    public Observable<Response<Object>> UploadMemoLists(List<MemoListModel> lists) {
        SaveItemsRequestModel reqModel = new SaveItemsRequestModel(lists);
        RequestBody body = reqModel.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(reqModel.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .memoListsSave(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {

                    logger.debugLog("response of uploading MemoLists = " + response.body());

                    dictionaryDbHelper.setDateSettings("sync_upload_memolists", new Date());
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of uploading MemoLists = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of uploading MemoLists = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadMemoLists]");
                throwable.printStackTrace();
            });
    }

    // Fetches overall statistics and stores them under StatisticGroupings.ALL; the three sibling
    // methods below differ only in endpoint and grouping.
    private Observable<Response<Object>> statisticsList(Map<String, String> headers, RequestBody body) {
        return retrofit
            .create(Restapi.class)
            .statisticsList(headers, body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting Statistics = " + response.body());

                    Gson gson = new Gson();
                    // The body is declared as Object, so it is not a typed list; round-tripping it
                    // through a Gson JSON tree with a TypeToken yields StatisticModel instances
                    // for SaveStats.
                    JsonElement element = gson.toJsonTree(response.body(), new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    List<StatisticModel> stats = gson.fromJson(element, new TypeToken<List<StatisticModel>>() {
                    }.getType());

                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.ALL);
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting Statistics = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncStatistics, statisticsList]");
                throwable.printStackTrace();
            });
    }

    // Same as statisticsList for day-grouped statistics, saved under StatisticGroupings.BYDAYS.
    private Observable<Response<Object>> statisticsListByDays(Map<String, String> headers, RequestBody body) {
        return retrofit
            .create(Restapi.class)
            .statisticsListByDays(headers, body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting Statistics = " + response.body());
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body(), new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    List<StatisticModel> stats = gson.fromJson(element, new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYDAYS);
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting Statistics = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncStatistics, statisticsListByDays]");
                throwable.printStackTrace();
            });
    }

    // Same as statisticsList for month-grouped statistics, saved under
    // StatisticGroupings.BYMONTHS.
    private Observable<Response<Object>> statisticsListByMonths(Map<String, String> headers, RequestBody body) {
        return retrofit
            .create(Restapi.class)
            .statisticsListByMonths(headers, body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting Statistics = " + response.body());
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body(), new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    List<StatisticModel> stats = gson.fromJson(element, new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYMONTHS);
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting Statistics = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncStatistics, statisticsListByMonths]");
                throwable.printStackTrace();
            });
    }

    // Same as statisticsList for week-grouped statistics, saved under StatisticGroupings.BYWEEKS.
    private Observable<Response<Object>> statisticsListByWeeks(Map<String, String> headers, RequestBody body) {
        return retrofit
            .create(Restapi.class)
            .statisticsListByWeeks(headers, body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting Statistics = " + response.body());
                    Gson gson = new Gson();
                    JsonElement element = gson.toJsonTree(response.body(), new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    List<StatisticModel> stats = gson.fromJson(element, new TypeToken<List<StatisticModel>>() {
                    }.getType());
                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYWEEKS);
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting Statistics = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncStatistics, statisticsListByWeeks]");
                throwable.printStackTrace();
            });
    }

    // Fetches the four statistics groupings in parallel with the same headers and body, and each
    // source saves its own data. The zip emits true once all four have responded, and any error is
    // replaced by a single true, so a statistics failure does not fail the surrounding sync.
    public Observable<Object> SyncStatistics() {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return Observable
            .zip(
                statisticsList(helper.getMap(), body),
                statisticsListByDays(helper.getMap(), body),
                statisticsListByMonths(helper.getMap(), body),
                statisticsListByWeeks(helper.getMap(), body),
                (Function4<Response<Object>, Response<Object>, Response<Object>, Response<Object>, Object>)
                    (ResponseAll, ResponseDays, ResponseMonths, ResponseWeeks) -> (true))
            .onErrorResumeNext(Observable.just(true));
    }

    // Uploads pending actions. A 200, 204 or 500 deletes the sent actions locally, so they are not
    // resent; a 400 or any other code keeps them for the next sync. Deletion stops at the first
    // SQLException, leaving the remaining actions queued.
    private Observable<Response<Object>> upActions(List<ActionModel> actions) {
        SaveItemsRequestModel reqModel = new SaveItemsRequestModel(actions);
        RequestBody body = reqModel.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(reqModel.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .actionsSave(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {

                    logger.debugLog("response of uploading Actions = " + response.body());

                    try {
                        for (ActionModel cm : actions) { //delete actions if it's success uploaded to base
                            actionDBHelper.deleteById(cm.getId());
                        }
                    } catch (SQLException e) {
                        Log.e("SQL", e.getMessage() + e.getStackTrace());
                    }
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of uploading Actions = " + response.body());
                } else if (responseCode == 500) {
                    logger.debugLog("ERROR response of uploading Actions = " + response.body());
                    try {
                        for (int i = 0; i < actions.size(); i++) {
                            actionDBHelper.deleteById(actions.get(i).getId());
                        }
                    } catch (SQLException e) {
                    }
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of uploading Actions = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadActions upActions]");
                throwable.printStackTrace();
            });
    }

    // Uploads actions and fetches statistics together; one true is emitted after both, and errors
    // from either become true, so the user sync carries on. If upActions returns Observable.empty
    // (no app id), the zip completes without emitting.
    public Observable<Object> UploadActions(List<ActionModel> actions) {
        return Observable
            .zip(upActions(actions), SyncStatistics(), (BiFunction<Response<Object>, Object, Object>) (response, o) -> (true))
            .onErrorResumeNext(Observable.just(true));
    }

    // Card sync: downloads cards changed since the last load (or all on a full sync), saves them,
    // then uploads local cards. Local cards are read and uploaded only when the download returned
    // at least one card; an empty or non-200 reply skips the upload.
    private Observable<Object> synMemoCardObs(boolean quickly) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        Date modifiedSince = quickly ? dictionaryDbHelper.getDateSetting("sync_load_memocards", null) : null;
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        helper.setModifiedSince(modifiedSince);

        return retrofit
            .create(Restapi.class)
            .memoCardsGet(helper.getMap(), body)
            .map(response -> {
                int responseCode = response.code();

                logger.debugLog("response of getting Cards = " + response.body());

                List<MemoCardModel> cards = response.body();
                Log.d("test5", "synMemoCardObs  1781 cards.size() =  " + (cards != null ? cards.size() : 0) +
                    " responseCode= " + responseCode);
                if (responseCode == 200) {
                    if (cards != null && cards.size() > 0) {
                        boolean saved = memoCardDBHelper.SaveCards(cards);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_memocards", new Date());
                        }

                        // Upload candidates are cards modified after the last successful upload on
                        // a quick sync, or every card on a full sync.
                        Date modifiedSince1 = quickly ? dictionaryDbHelper.getDateSetting("sync_upload_memocards", null) : null;
                        List<MemoCardModel> cm = memoCardDBHelper.getAll(modifiedSince1);

                        return cm;
                    }

                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting Cards= " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting Cards = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return new ArrayList<MemoCardModel>();
            }).flatMap(
                (Function<List<MemoCardModel>, ObservableSource<?>>) cm -> {
                    if (cm.size() > 0) {
                        return UploadMemoCards(cm);
                    }
                    return Observable.just(true);
                }
            ).doOnError(throwable -> {
                Log.w("Observable", "Sync [SyncMemoCards synMemoCardObs]");
                throwable.printStackTrace();
            });
    }

    // Runs card sync and card-to-list link sync side by side; one true follows once both have
    // emitted.
    private Observable<Object> SyncMemoCards(boolean quickly, BaseFragment fragment) {

        return Observable.zip(
            synMemoCardObs(quickly),
            SyncMemoCardsToLists(quickly, fragment), (BiFunction<Object, Object, Object>) (cm, cl) -> true).doOnError(error -> {
            Log.d("SyncMemoCards", "Error" + String.valueOf(error.getMessage()));
        });
    }

    // Repairs cards in place before upload and writes each repaired card back to the database, so
    // the local copy matches what is sent.
    private void fixBrokenCards(List<MemoCardModel> cms) {
        for (MemoCardModel mcm : cms) {
            boolean needSave = false;
            // Lets check if there's certain problems in the model and try to fix it.
            if (mcm.getPartOfSpeechId() == 0) {
                // 0 part of speech is probably very wrong. Lets fix it.
                PartsOfSpeech pos = PartsOfSpeech.WORD;
                // Text that contains a space is treated as a phrase: "take off" becomes PHRASE,
                // while "take" stays WORD.
                if (mcm.getTextFrom().contains(" ")) {
                    pos = PartsOfSpeech.PHRASE;
                }
                mcm.setPartOfSpeechId(pos.getValue());
                needSave = true;
            }
            if (mcm.getLanguageFromId() == 0 || mcm.getLanguageToId() == 0) {
                // Missing languages are copied from the first list the card belongs to. The lookup
                // is first made with true and, if nothing is found, repeated with false; a card
                // found in no list keeps its zero ids.
                List<CardToListModel> cl = cardToListDBHelper.getListsForCard(mcm.getMemoCardId(), true);
                if (cl.size() == 0) {
                    cl = cardToListDBHelper.getListsForCard(mcm.getMemoCardId(), false);
                }
                if (cl.size() > 0) {
                    CardToListModel l = cl.get(0);
                    MemoListModel mlm = memoListDBHelper.getByMemoListId(l.getMemoListId());
                    mcm.setLanguageFromId(mlm.getLanguageFromId());
                    mcm.setLanguageToId(mlm.getLanguageToId());
                    needSave = true;
                }
            }
            // Only cards changed by one of the repairs above are written back.
            if (needSave) {
                memoCardDBHelper.update(mcm);
            }
        }
    }

    // Uploads cards in one request after repairing them; on 200 or 204 the card upload timestamp
    // moves to now. Without an app id it returns Observable.never, after the repairs have already
    // been saved, so the card sync waiting on it never emits.
    public Observable<Response<Object>> UploadMemoCards(List<MemoCardModel> cms) {
        fixBrokenCards(cms);
        SaveItemsRequestModel reqModel = new SaveItemsRequestModel(cms);
        RequestBody body = reqModel.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(reqModel.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.never();
        }
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .memoCardsSave(helper.getMap(), body)
            .doOnNext(response -> {
                int responseCode = response.code();
                if (responseCode == 200 || responseCode == 204) {

                    logger.debugLog("response of uploading MemoCards = " + response.body());

                    dictionaryDbHelper.setDateSettings("sync_upload_memocards", new Date());
                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of uploading MemoCards = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of uploading MemoCards = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadMemoCards]");
                throwable.printStackTrace();
            });
    }

    // Card-to-list link sync. It downloads links (only changes on a quick sync), saves them, and
    // refreshes the card count of each list touched, then uploads local links, emitting once per
    // upload response.
    private Observable<Object> SyncMemoCardsToLists(boolean quickly, BaseFragment fragment) {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        Date modifiedSince = quickly ? dictionaryDbHelper.getDateSetting("sync_load_cardlists", null) : null;

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        helper.setModifiedSince(modifiedSince);

        // The previous load date is kept before the request, because the save below overwrites
        // sync_load_cardlists; the local read after saving filters by this earlier date.
        Date lastSyncDate = modifiedSince;

        return retrofit
            .create(Restapi.class)
            .memoCardsToListsGet(helper.getMap(), body)
            .map(response -> {
                int responseCode = response.code();
                if (responseCode == 200) {

                    logger.debugLog("response of getting CardsToLists = " + response.body());

                    List<CardToListModel> cards = response.body();
                    if (cards != null && cards.size() > 0) {
                        boolean saved = cardToListDBHelper.SaveCardsToLists(cards);
                        if (saved) {
                            dictionaryDbHelper.setDateSettings("sync_load_cardlists", new Date());
                        }

                        // Each list id is counted once: links for lists A, A and B give two count
                        // updates, for A and B.
                        List<String> listsIds = new ArrayList<>();
                        for (CardToListModel card : cards) {
                            if (!listsIds.contains(card.getMemoListId())) {
                                listsIds.add(card.getMemoListId());
                            }
                        }

                        for (String id : listsIds) {
                            cardCountHelper.UpdateListCardsCount(id);
                        }
                    }

                    // Every 200 returns local links changed since the previous load date (all
                    // links on a full sync), even when nothing was downloaded; this list only
                    // decides whether the upload step runs.
                    return cardToListDBHelper.getAll(lastSyncDate);

                } else if (responseCode == 400) {
                    logger.debugLog("ERROR response of getting CardsToLists = " + response.body());
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        logger.debugLog("errorBody of getting CardsToLists = " + errorBody);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                return new ArrayList<CardToListModel>();

            }).flatMap(
                (Function<List<CardToListModel>, ObservableSource<?>>) cl -> {
                    if (cl.size() > 0) {
                        // The upload set is re-read with the upload timestamp, so a non-empty
                        // first read can still end with no upload when nothing changed since the
                        // last upload.
                        Date modifiedSince1 = quickly ? dictionaryDbHelper.getDateSetting("sync_upload_cardlists", null) : null;
                        List<CardToListModel> cl2 = cardToListDBHelper.getAll(modifiedSince1);
                        if (cl2.size() > 0) {
                            return UploadMemoCardsToLists(cl2);
                        }
                        return Observable.just(true);
                    }
                    return Observable.just(true);
                }
            ).doOnNext(s -> {
                // Called for each emission, and UploadMemoCardsToLists emits once per batch, so a
                // large upload calls onSyncComplete several times. In the user sync this fragment
                // is null, because SyncLanguageProfiles is given null there.
                if (fragment != null) {
                    fragment.onSyncComplete();
                }
            })
            .doOnError(
                throwable -> {
                    Log.w("Observable", "Sync [SyncMemoCardsToLists]");
                    throwable.printStackTrace();
                });
    }

    // Uploads a single link in the background; failures are printed twice, once by doOnError and
    // once by the observer.
    public void UploadMemoCardToList(CardToListModel cm) {
        List<CardToListModel> cardsAndlists = new ArrayList<>();
        cardsAndlists.add(cm);

        UploadMemoCardsToLists(cardsAndlists)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadMemoCardToList]");
                throwable.printStackTrace();
            }).subscribe(new Observer<Object>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
    }

    // Uploads one batch of links. A 500 deletes the sent links from the local table, so they are
    // not retried; other codes are only logged through WarnOnResponse.
    private Observable<Response<Object>> UploadMemoCardsToListsObs(List<CardToListModel> cardsToList) {
        Log.d("CardsCount", "crds' size = " + cardsToList.size());
        SaveItemsRequestModel reqModel = new SaveItemsRequestModel(cardsToList);
        RequestBody body = reqModel.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(reqModel.toJson());

        if (!headersCreator.HasAppId()) {
            logger.debugLog("SYNC", "No AppId");
            return Observable.empty();
        }

        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .memoCardsToListsSave(helper.getMap(), body)
            .doOnNext(response -> {
                WarnOnResponse(response, "Cards To Lists");

                int responseCode = response.code();
                if (responseCode == 500) {
                    try {
                        for (int i = 0; i < cardsToList.size(); i++) {
                            cardToListDBHelper.deleteById(cardsToList.get(i).getId());
                        }
                    } catch (SQLException e) {
                    }
                }
            }).doOnError(throwable -> {
                Log.w("Observable", "Sync [UploadMemoCardsToListsObs]");
                throwable.printStackTrace();
            });
    }

    public Observable<Object> UploadMemoCardsToLists(List<CardToListModel> cardsToList) {
        Log.d("CardsCount", "size = " + cardsToList.size());
        // Links are sent in batches of at most 1000: 2500 links give batches of 1000, 1000 and
        // 500, each its own request. flatMap subscribes to the batches concurrently, so responses
        // can arrive in any order; an empty list emits nothing and completes.
        return Observable.fromIterable(cardsToList)
            .buffer(1000)
            .flatMap((Function<List<CardToListModel>, ObservableSource<?>>) cardsAndListsIds -> {
                Log.d("BUFER_OBS", "BUFERED IN " + cardsAndListsIds.size());
                return UploadMemoCardsToListsObs(cardsAndListsIds);
            });
    }

    // Raw request for the country list; nothing is stored, and headers are built without the
    // app-id check used by the sync requests.
    public Observable<Response<List<CountryResponseModel>>> getCountries() {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .getCountries(helper.getMap(), body);
    }

    // Asks how many new public lists exist for a language pair; both ids go into the body and so
    // into the JSON the headers are derived from.
    public Observable<Response<NewPublicListsCount>> getNewPublicListCount(int languageFromId, int languageToId) {
        PublicListsCountRequest model = new PublicListsCountRequest();
        model.setLanguageFromId(languageFromId);
        model.setLanguageToId(languageToId);
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .getNewPublicListsCount(helper.getMap(), body);
    }

    // Raw request for list texts; the response is returned as is, without local storage.
    public Observable<Response<List<ListTextsResponse>>> getListTexts() {
        SimpleRequestModel model = new SimpleRequestModel();
        RequestBody body = model.getBody();
        HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());
        HeaderHelper helper = new HeaderHelper(true, headersCreator);
        return retrofit
            .create(Restapi.class)
            .getListTexts(helper.getMap(), body);
    }

    // Sends the local viewing plan to the account in the background. The response is only logged
    // and local settings are not changed; any exception thrown while building or subscribing is
    // caught and logged.
    public void SaveUserSettings() {
        try {
            SaveUserSettingsRequestModel model = new SaveUserSettingsRequestModel();
            // Unset settings fall back to 75 views per day, 400 per week and 1200 per month.
            model.setViewPlanByDay(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_day_seek_bar", 75));
            model.setViewPlanByWeek(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_week_seek_bar", 400));
            model.setViewPlanByMonth(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_month_seek_bar", 1200));
            RequestBody body = model.getBody();
            HeaderRequestHelper headersCreator = new HeaderRequestHelper(model.toJson());

            if (!headersCreator.HasAppId()) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }

            HeaderHelper helper = new HeaderHelper(true, headersCreator);
            retrofit
                    .create(Restapi.class)
                    .accountEditInfo(helper.getMap(), body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<AccountInfoResponseModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<AccountInfoResponseModel> response) {
                            int responseCode = response.code();
                            if (responseCode == 200 || responseCode == 204) {
                                // it's ok!
                            } else {
                                try {
                                    logger.debugLog("errorBody = " + response.errorBody().string());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [Load Account Info]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception ex) {
            Log.e("SYNC", ex.getMessage() + ex.getStackTrace());
        }
    }

    // Returns true unconditionally, so AutoSyncQuick and AutoSyncFull always take their
    // registration branch.
    private boolean isRegisterDevice() {
        return true;
    }
}
