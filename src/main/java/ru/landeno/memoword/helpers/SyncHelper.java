/*
 * Keeps local data in step with a REST server through Retrofit calls run as RxJava observables
 * whose answers arrive on the Android main thread. Reference tables load independently, while
 * account data follows a fixed chain: account info, language profiles, memo lists, memo cards,
 * then card-to-list links. Each step in that chain saves its download, starts its upload and calls
 * the next step on a new thread. Date settings named "sync_load_*" and "sync_upload_*" mark the
 * last successful transfers; a quick chain uses them as cutoffs where a full one passes null.
 * Every request gets headers from HeaderRequestHelper built on the body's JSON, and none is sent
 * without an app id.
 */
package ru.landeno.memoword.helpers;

import android.os.Build;
import android.util.Log;

import com.facebook.device.yearclass.YearClass;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.app.Memoword;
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
import ru.landeno.memoword.model.requestmodel.AccountRegisterDevice;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.SaveUserSettingsRequestModel;
import ru.landeno.memoword.model.requestmodel.SimpleRequestModel;
import ru.landeno.memoword.model.responsemodel.AccountInfoResponseModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.ui.fragment.BaseFragment;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

/**
 * Helper for synchronization with server
 */
public class SyncHelper {
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    /**
     * The "sync_load_*" and "sync_upload_*" date marks, the plan settings and the language,
     * product and part-of-speech tables all go through the helpers injected here.
     */
    @Inject
    ProductDBHelper productDBHelper;
    @Inject
    PartOfSpeechDBHelper partOfSpeechDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    StatisticsDBHelper statisticsDBHelper;
    @Inject
    MemoListDBHelper cardListHelper;
    @Inject
    CardCountHelper cardCountHelper;
    @Inject
    ActionDBHelper actionDBHelper;
    /**
     * A new Restapi is created from this instance in every method, so each request is built fresh
     * with no shared call state between methods.
     */
    @Inject
    Retrofit retrofit;
    /**
     * Holds the push token under "push_token" and the account's subscription dates and name
     * written by SyncUser.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    Logger logger;

    /**
     * Fills all injected fields through the application component. Memoword's singleton and its
     * component must already exist when a SyncHelper is built, since every method below reads
     * these fields without checks.
     */
    public SyncHelper() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Downloads the language table. With isQuick the method does nothing once at least one
     * language is stored; without it the server is asked every time. The call is asynchronous, so
     * the method returns before any answer, and every failure is only logged.
     */
    public void LoadLanguages(boolean isQuick) {
        try {
            if(isQuick){
                if(languageDBHelper.getCount() > 0) return;
            }
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            // The header helper is built from the same JSON the body carries, so body and headers
            // must come from one request model.
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            // Without an app id no request is made and no date changes; the next call tries again
            // from the start.
            if(headerRequestHelper.HasAppId() == false){
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            // date of last sync
            Date lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_languages", null);
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            // The date is null until the first successful save, so a first load goes out with a
            // null modified-since value.
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<LanguageModel>>> thisCall = api.languagesList(headerHelper.getMap(), requestBody);
            // The request runs on the IO scheduler while onNext runs on the main thread, so
            // SaveLanguages below writes to the database on the main thread.
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<LanguageModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<LanguageModel>> listResponse) {
                            // Any code other than 200 logs the error body and leaves
                            // "sync_load_languages" as it was, so the next call asks from the same
                            // date.
                            if(listResponse.code() == 200) {
                                List<LanguageModel> results = listResponse.body();
                                if (results.size() > 0) {
                                    // The mark moves only when at least one language came back and
                                    // the save reports success; an empty answer keeps the old
                                    // date.
                                    boolean flag = languageDBHelper.SaveLanguages(results);
                                    if (flag) {
                                        dictionaryDbHelper.setDateSettings("sync_load_languages", new Date());
                                    }
                                }
                            } else {
                                try {
                                    logger.debugLog("errorBody = " + listResponse.errorBody().string());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [LoadLanguages]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch(Exception e){
            // Catches anything thrown while the request is built or subscribed; errors that arrive
            // later go to onError instead.
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Same flow as LoadLanguages for the product table, with "sync_load_products" as its date mark
     * and a null check on the body before saving.
     */
    public void LoadProducts(boolean isQuick) {
        try {
            if(isQuick){
                if(productDBHelper.getCount() > 0) return;
            }
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if(headerRequestHelper.HasAppId() == false){
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            // date of last sync
            Date lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_products", null);
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<ProductModel>>> thisCall = api.productsList(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<ProductModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<ProductModel>> listResponse) {
                            if(listResponse.code() == 200) {
                                List<ProductModel> results = listResponse.body();
                                // A null or empty body skips the save and leaves the product mark
                                // unchanged.
                                if (results != null && results.size() > 0) {
                                    boolean flag = productDBHelper.SaveProducts(results);
                                    if (flag) {
                                        dictionaryDbHelper.setDateSettings("sync_load_products", new Date());
                                    }
                                }
                            } else {
                                try {
                                    logger.debugLog("errorBody = " + listResponse.errorBody().string());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [LoadProducts]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch(Exception e){
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Same flow as LoadLanguages for parts of speech, with "sync_load_partsofspeech" as the mark;
     * a 400 is logged apart from other failure codes.
     */
    public void LoadPartsOfSpeech(boolean isQuick) {
        try {
            if(isQuick){
                if(partOfSpeechDBHelper.getCount() > 0) return;
            }
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if(headerRequestHelper.HasAppId() == false){
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            // date of last sync
            Date lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_partsofspeech", null);
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<PartOfSpeechModel>>> thisCall = api.listPartOfSpeech(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<PartOfSpeechModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<PartOfSpeechModel>> listResponse) {
                            // The code is read once and compared three ways: 200 saves, 400 logs
                            // the body, any other code reads errorBody().
                            int respCode = listResponse.code();
                            if(respCode == 200) {
                                List<PartOfSpeechModel> results = listResponse.body();
                                if (results != null && results.size() > 0) {
                                    // Like the other loads, the mark is written only after a
                                    // non-empty list was saved successfully.
                                    boolean flag = partOfSpeechDBHelper.SavePartOfSpeech(results);
                                    if (flag) {
                                        dictionaryDbHelper.setDateSettings("sync_load_partsofspeech", new Date());
                                    }
                                }
                            } else if(respCode == 400){
                                logger.debugLog("ERROR response of part of speech = " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of part of speech = " + errorBody);
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [LoadPartsOfSpeech]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch(Exception e){
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * First data step of the account chain, started by SyncUser. Unlike the reference loads,
     * isQuick never skips the request; it only decides whether the "sync_load_langprofiles" date
     * is sent (quick) or null (full). On a 200 the profiles are saved, local profiles are uploaded
     * and SyncMemoLists runs next with the same isQuick and fragment.
     */
    public void SyncLanguageProfiles(boolean isQuick, final BaseFragment fragment) {
        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            // Stays null on a full sync, so the server is asked for profiles without a date limit.
            Date lastSyncDate = null;
            if (isQuick) {
                lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_langprofiles", null);
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<LangProfileModel>>> thisCall = api.languageProfilesGet(headerHelper.getMap(), requestBody);
            // The request is subscribed on the computation scheduler; the answer still arrives on
            // the main thread.
            thisCall.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<LangProfileModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<LangProfileModel>> listResponse) {
                            // Only 200 continues the chain. Any other code, or an onError, ends
                            // the sync here: SyncMemoLists and the later steps do not run and the
                            // fragment is never told the sync finished.
                            if(listResponse.code() == 200) {
                                final List<LangProfileModel> langProfiles = listResponse.body();
                                // The save, the upload and the next step run inside this
                                // Observable on a new thread, keeping database work off the main
                                // thread where onNext runs. Its emitter is never used, so the
                                // plain subscribe() exists only to start that work.
                                Observable.create(new ObservableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                                        // The download mark moves only when at least one profile
                                        // came back and SaveProfiles reports success.
                                        if (langProfiles.size() > 0) {
                                            boolean flag = langProfileDBHelper.SaveProfiles(langProfiles);
                                            if (flag) {
                                                dictionaryDbHelper.setDateSettings("sync_load_langprofiles", new Date());
                                            }
                                        }
                                        try {
                                            // With isQuick the upload cutoff is
                                            // "sync_upload_langprofiles"; on a full sync it stays
                                            // null and is passed as such to getAll.
                                            Date lastUploadDate = null;
                                            if (isQuick) {
                                                lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_langprofiles", null);
                                            }
                                            // This local list shadows the downloaded langProfiles
                                            // inside the try block; it holds the local profiles to
                                            // send.
                                            List<LangProfileModel> langProfiles = langProfileDBHelper.getAll(lastUploadDate);
                                            if (langProfiles.size() > 0) {
                                                // The upload is only started, not awaited, so its
                                                // answer and the next step's download can arrive in
                                                // either order.
                                                UploadLanguageProfiles(langProfiles);
                                            }
                                        } catch (SQLException e) {
                                            Log.e("SQL", e.getMessage() + e.getStackTrace());
                                        }
                                        // Runs after the catch, so an SQLException while picking
                                        // profiles to upload still lets the chain go on to memo
                                        // lists.
                                        SyncMemoLists(isQuick, fragment);
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            } else {
                                try {
                                    logger.debugLog("errorBody = " + listResponse.errorBody().string());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [SyncLanguageProfiles]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Sends the given profiles in one batch; a 200 or 204 answer then sets
     * "sync_upload_langprofiles" to the time of the answer.
     */
    public void UploadLanguageProfiles(final List<LangProfileModel> langProfiles) {
        try {
            SaveItemsRequestModel<LangProfileModel> requestModel = new SaveItemsRequestModel<LangProfileModel>(langProfiles);
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            // Without an app id the batch is dropped and the upload mark keeps its old date.
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            // The answer body is untyped; only its HTTP code is used below.
            Observable<Response<Object>> thisCall = api.languageProfilesSave(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Response<Object> listResponse) {
                            // Only 200 or 204 move the profile upload mark, as for lists and cards.
                            WarnOnResponse(listResponse, "Language Profiles");
                            // Uses the time the answer arrived, not the time the batch was read,
                            // as the new upload mark.
                            if (listResponse.code() == 200 || listResponse.code() == 204) {
                                dictionaryDbHelper.setDateSettings("sync_upload_langprofiles", new Date());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [UploadLanguageProfiles]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Logs an upload answer by class of code: 200 and 204 log the body, 400 logs the body under an
     * ERROR label, and any other code reads and logs errorBody(). It changes no state, so each
     * caller decides what a code means for its data.
     */
    private void WarnOnResponse(Response<Object> listResponse, String data) {
        int respCode = listResponse.code();
        if(respCode == 200 || respCode == 204) {
            logger.debugLog("response of uploading " + data + " = " + listResponse.body());
        } else if(respCode == 400){
            logger.debugLog("ERROR response of uploading " + data + " = " + listResponse.body());
        } else {
            try {
                // Reading errorBody() can throw IOException; that is caught and printed so logging
                // never breaks the caller's onNext.
                String errorBody = listResponse.errorBody().string();
                logger.debugLog("errorBody of uploading " + data + " = " + errorBody);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Logs a throwable's message with its stack-trace text under the given label, changing no
     * state.
     */
    private void WarnOnError(Throwable e, String data) {
        logger.debugLog("errorBody of " + data + " = " + e.getMessage() + e.getStackTrace());
    }

    /**
     * Second data step, called from SyncLanguageProfiles. It downloads lists, saves them against
     * the current language profile, uploads local lists and then starts SyncMemoCards. isQuick
     * chooses between the "sync_load_memolists" date and null for the download, and between
     * "sync_upload_memolists" and null for the upload.
     */
    public void SyncMemoLists(boolean isQuick, final BaseFragment fragment) {

        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            Date lastSyncDate = null;
            if (isQuick) {
                lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_memolists", null);
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<MemoListModel>>> thisCall = api.memoListsGet(headerHelper.getMap(), requestBody);
            // Subscribed on the computation scheduler; onNext runs on the main thread.
            thisCall.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<MemoListModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Response<List<MemoListModel>> listResponse) {
                            int respCode = listResponse.code();

                            // An error answer has no body.
                            if (listResponse.body() != null) {
                                // Logs each list's full name for every answer with a body, before
                                // the code is checked.
                                for (MemoListModel memoList: listResponse.body()) {
                                    Log.d("memoListsSync", "name: "+ memoList.getFullName());
                                }
                            }
                            // Only 200 continues the chain; 400 and other codes log and stop it,
                            // so cards and links are not synced in that run.
                            if(respCode == 200) {
                                logger.debugLog("response of getting lists = " + listResponse.body());
                                final List<MemoListModel> cardLists = listResponse.body();
                                // As in the profile step, an Observable on a new thread carries
                                // the database work; nothing is emitted, and subscribe() only
                                // starts it.
                                Observable.create(new ObservableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {

                                        // get current profile
                                        LangProfileModel profile = langProfileDBHelper.getCurrentProfile();

                                        // save new
                                        boolean flag = memoListDBHelper.saveLists(cardLists, profile, false);
                                        if(flag) {
                                            if (cardLists.size() > 0) {
                                                dictionaryDbHelper.setDateSettings("sync_load_memolists", new Date());
                                            }
                                        }
                                        try {
                                            Date lastUploadDate = null;
                                            if(isQuick) {
                                                lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_memolists", null);
                                            }
                                            // This cardLists shadows the downloaded list inside
                                            // the try block and holds the local lists to upload.
                                            List<MemoListModel> cardLists = memoListDBHelper.getAll(lastUploadDate);
                                            if (cardLists.size() > 0) {
                                                // Started and not awaited; SyncMemoCards below may
                                                // receive its answer before this upload finishes.
                                                UploadMemoLists(cardLists);
                                            }
                                        } catch(SQLException e){
                                            Log.e("SQL", e.getMessage() + e.getStackTrace());
                                        }
                                        // Runs even after an SQLException in the upload query,
                                        // because that exception is caught just above.
                                        SyncMemoCards(isQuick, fragment);
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            } else if(respCode == 400){
                                // A 400 stops the chain at memo lists without notifying the
                                // fragment.
                                logger.debugLog("ERROR response of getting lists = " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of getting lists = " + errorBody);
                                } catch (IOException e) {
                                    Log.e("SQL", e.getMessage() + e.getStackTrace());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing error also ends the chain here, logged at debug
                            // level rather than warning.
                            Log.d("Observable", "Sync [SyncMemoLists]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Wraps one list in a new one-element list and sends it through the batch upload, so the same
     * success rule and upload mark apply.
     */
    public void UploadMemoList(MemoListModel memoList){
        List<MemoListModel> memoLists = new ArrayList<>();
        memoLists.add(memoList);
        UploadMemoLists(memoLists);
    }

    /**
     * Sends the given lists as one batch. A 200 or 204 sets "sync_upload_memolists" to the answer
     * time; 400 and other codes only log, so the previous mark stays and a later quick sync uses
     * the same cutoff again.
     */
    public void UploadMemoLists(final List<MemoListModel> cardLists) {
        try {
            SaveItemsRequestModel<MemoListModel> requestModel = new SaveItemsRequestModel<MemoListModel>(cardLists);
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            // Without an app id nothing is sent and the upload mark is left as it was.
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<Object>> thisCall = api.memoListsSave(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Response<Object> listResponse) {
                            int respCode = listResponse.code();
                            if(respCode == 200 || respCode == 204) {
                                logger.debugLog("response of uploading MemoLists = " + listResponse.body());

                                // The mark is the time of the answer, so rows changed between
                                // reading them and this moment carry times before the new mark.
                                dictionaryDbHelper.setDateSettings("sync_upload_memolists", new Date());

                            } else if(respCode == 400){
                                logger.debugLog("ERROR response of uploading MemoLists = " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of uploading MemoLists = " + errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [UploadMemoLists]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Starts four independent requests — overall, by days, by months and by weeks — sharing one
     * header map and one body, and stores each answer under its StatisticGroupings value. They
     * finish in any order, and a failed one affects only its own grouping. SyncUser calls this
     * when no actions wait, and UploadActions calls it after a successful upload.
     */
    public void SyncStatistics() {
        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if(headerRequestHelper.HasAppId() == false){
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            // One header map serves all four requests, since they share the same empty request
            // model.
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            // simple stats
            {
                // Overall statistics, stored under the ALL grouping.
                Observable<Response<Object>> thisCall = api.statisticsList(headerHelper.getMap(), requestBody);
                thisCall.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<Object> listResponse) {
                                int respCode = listResponse.code();
                                if (respCode == 200) {
                                    logger.debugLog("response of getting Statistics = " + listResponse.body());
                                    // The call is typed Response<Object>, so the body is written
                                    // back to a JSON tree and read again as List<StatisticModel>;
                                    // the same two-step conversion repeats in the other three
                                    // blocks.
                                    Gson gson = new Gson();
                                    final List<StatisticModel> stats = gson.fromJson(gson.toJsonTree(listResponse.body(), new TypeToken<List<StatisticModel>>() {
                                    }.getType()), new TypeToken<List<StatisticModel>>() {
                                    }.getType());
                                    // Only the ALL grouping is saved on a separate plain thread;
                                    // the day, month and week groupings are saved directly in
                                    // onNext on the main thread.
                                    Thread saveStats = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            statisticsDBHelper.SaveStats(stats, StatisticGroupings.ALL);
                                        }
                                    });
                                    saveStats.start();
                                } else if (respCode == 400) {
                                    logger.debugLog("ERROR response of getting Statistics = " + listResponse.body());
                                } else {
                                    try {
                                        String errorBody = listResponse.errorBody().string();
                                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Observable", "Sync [SyncStatistics, statisticsList]");
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
            // stats by days
            {
                // Statistics grouped by days, stored under BYDAYS.
                Observable<Response<Object>> thisCall = api.statisticsListByDays(headerHelper.getMap(), requestBody);
                thisCall.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<Object> listResponse) {
                                int respCode = listResponse.code();
                                if (respCode == 200) {
                                    logger.debugLog("response of getting Statistics = " + listResponse.body());
                                    Gson gson = new Gson();
                                    List<StatisticModel> stats = gson.fromJson(gson.toJsonTree(listResponse.body(), new TypeToken<List<StatisticModel>>() {
                                    }.getType()), new TypeToken<List<StatisticModel>>() {
                                    }.getType());
                                    // Runs on the main thread, as onNext is observed there.
                                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYDAYS);
                                } else if (respCode == 400) {
                                    logger.debugLog("ERROR response of getting Statistics = " + listResponse.body());
                                } else {
                                    try {
                                        String errorBody = listResponse.errorBody().string();
                                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Observable", "Sync [SyncStatistics, statisticsListByDays]");
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
            // stats by months
            {
                // Statistics grouped by months, stored under BYMONTHS.
                Observable<Response<Object>> thisCall = api.statisticsListByMonths(headerHelper.getMap(), requestBody);
                thisCall.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<Object> listResponse) {
                                int respCode = listResponse.code();
                                if (respCode == 200) {
                                    logger.debugLog("response of getting Statistics = " + listResponse.body());
                                    Gson gson = new Gson();
                                    List<StatisticModel> stats = gson.fromJson(gson.toJsonTree(listResponse.body(), new TypeToken<List<StatisticModel>>() {
                                    }.getType()), new TypeToken<List<StatisticModel>>() {
                                    }.getType());
                                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYMONTHS);
                                } else if (respCode == 400) {
                                    logger.debugLog("ERROR response of getting Statistics = " + listResponse.body());
                                } else {
                                    try {
                                        String errorBody = listResponse.errorBody().string();
                                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Observable", "Sync [SyncStatistics, statisticsListByMonths]");
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
            // stats by weeks
            {
                // Statistics grouped by weeks, stored under BYWEEKS.
                Observable<Response<Object>> thisCall = api.statisticsListByWeeks(headerHelper.getMap(), requestBody);
                thisCall.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<Object>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Response<Object> listResponse) {
                                int respCode = listResponse.code();
                                if (respCode == 200) {
                                    logger.debugLog("response of getting Statistics = " + listResponse.body());
                                    Gson gson = new Gson();
                                    List<StatisticModel> stats = gson.fromJson(gson.toJsonTree(listResponse.body(), new TypeToken<List<StatisticModel>>() {
                                    }.getType()), new TypeToken<List<StatisticModel>>() {
                                    }.getType());
                                    statisticsDBHelper.SaveStats(stats, StatisticGroupings.BYWEEKS);
                                } else if (respCode == 400) {
                                    logger.debugLog("ERROR response of getting Statistics = " + listResponse.body());
                                } else {
                                    try {
                                        String errorBody = listResponse.errorBody().string();
                                        logger.debugLog("errorBody of getting Statistics = " + errorBody);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.w("Observable", "Sync [SyncStatistics, statisticsListByWeeks]");
                                e.printStackTrace();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        } catch(Exception e){
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Sends recorded actions as one batch and removes them locally according to the answer. On 200
     * or 204 every sent action is deleted by id and statistics are refreshed; on 500 they are
     * deleted without the refresh; on 400 or any other code they stay stored, so SyncUser's next
     * actionDBHelper.getAll() sends them again.
     */
    public void UploadActions(final List<ActionModel> actions) {
        try{
            SaveItemsRequestModel<ActionModel> requestModel = new SaveItemsRequestModel<ActionModel>(actions);
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<Object>> thisCall = api.actionsSave(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(Response<Object> listResponse) {
                            int respCode = listResponse.code();
                            if(respCode == 200 || respCode == 204) {
                                logger.debugLog("response of uploading Actions = " + listResponse.body());
                                // all success
                                try {
                                    // Deletes run one by one on the main thread. With three
                                    // actions and an SQLException on the second, the loop stops at
                                    // the catch and the third stays stored for the next upload.
                                    for (ActionModel action :
                                            actions) {
                                        // delete action
                                        actionDBHelper.deleteById(action.getId());
                                    }
                                } catch(SQLException e){
                                    Log.e("SQL", e.getMessage() + e.getStackTrace());
                                }
                                // Statistics are fetched only after a successful upload, so the
                                // server's counts include these actions.
                                SyncStatistics();
                            } else if(respCode == 400){
                                logger.debugLog("ERROR response of uploading Actions = " + listResponse.body());
                            } else if(respCode == 500){
                                logger.debugLog("ERROR response of uploading Actions = " + listResponse.body());
                                try {
                                    for (int i = 0; i < actions.size(); i++) {
                                        // delete action
                                        actionDBHelper.deleteById(actions.get(i).getId());
                                    }
                                } catch(SQLException e){}
                            } else {
                                // Codes other than 200, 204, 400 and 500 keep the actions and log
                                // the error body.
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of uploading Actions = " + errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [UploadActions]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {}
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Third data step, called from SyncMemoLists. It downloads cards with the
     * "sync_load_memocards" date (quick) or null (full), saves them, uploads local cards changed
     * since "sync_upload_memocards" (quick) or with a null cutoff (full), then starts
     * SyncMemoCardsToLists.
     */
    public void SyncMemoCards(boolean isQuick, final BaseFragment fragment) {
        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            Date lastSyncDate = null;
            if (isQuick) {
                lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_memocards", null);
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<MemoCardModel>>> thisCall = api.memoCardsGet(headerHelper.getMap(), requestBody);
            // Subscribed on the computation scheduler; onNext and the debug logging run on the
            // main thread.
            thisCall.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<MemoCardModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) { }

                        @Override
                        public void onNext(Response<List<MemoCardModel>> listResponse) {
                            int respCode = listResponse.code();
                            // The body is logged before the code is checked, so non-200 answers
                            // log here as well as below.
                            logger.debugLog("response of getting Cards = " + listResponse.body());
                            final List<MemoCardModel> cards = listResponse.body();
                            if (respCode == 200) {
                                // Card saving and uploading move to a new thread through this
                                // Observable; nothing is emitted and subscribe() only starts it.
                                Observable.create(new ObservableOnSubscribe<Object>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                        // The load mark moves only when at least one card came
                                        // back and SaveCards reports success.
                                        if (cards.size() > 0) {
                                            boolean flag = memoCardDBHelper.SaveCards(cards);
                                            if (flag) {
                                                dictionaryDbHelper.setDateSettings("sync_load_memocards", new Date());
                                            }
                                        }
                                        try {
                                            Date lastUploadDate = null;
                                            if (isQuick) {
                                                lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_memocards", null);
                                            }
                                            // This cards list shadows the downloaded one and holds
                                            // local cards chosen by the upload cutoff.
                                            List<MemoCardModel> cards = memoCardDBHelper.getAll(lastUploadDate);
                                            if (cards.size() > 0) {
                                                // UploadMemoCards repairs these cards in the
                                                // database before sending them, so this call also
                                                // writes locally.
                                                UploadMemoCards(cards);
                                            }
                                        } catch (SQLException e) {
                                            Log.e("SQL", e.getMessage() + e.getStackTrace());
                                        }
                                        // Starts the link step whether or not the upload query
                                        // failed; the upload answer is not awaited.
                                        SyncMemoCardsToLists(isQuick, fragment);
                                    }
                                }).subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe();
                            } else if (respCode == 400) {
                                // A 400 stops the chain at cards, so links are not synced and the
                                // fragment is not notified.
                                logger.debugLog("ERROR response of getting Cards= " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of getting Cards = " + errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [SyncMemoCards]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Repairs cards in place before upload: a missing part of speech and missing languages are
     * filled in, and each changed card is written back with update. The same objects are then
     * serialized by the caller, so the server receives the repaired values.
     */
    private void fixBrokenCards(List<MemoCardModel> cards){
        for (MemoCardModel card :
                cards) {
            boolean flag = false;
            int partOfSpeechId = card.getPartOfSpeechId();
            int languageFromId = card.getLanguageFromId();
            int languageToId = card.getLanguageToId();
            // A zero id means no part of speech: text with a space counts as a phrase, other text
            // as a word. "take off" becomes PHRASE and "house" becomes WORD.
            if(partOfSpeechId == 0){
                // default part of speech
                PartsOfSpeech partOfSpeech = card.getTextFrom().contains(" ") ? PartsOfSpeech.PHRASE : PartsOfSpeech.WORD;
                card.setPartOfSpeechId(partOfSpeech.getValue());
                flag = true;
            }
            // Either language id being zero triggers the lookup, and both ids are then copied from
            // the list, overwriting a non-zero one too.
            if(languageFromId == 0 || languageToId == 0) {
                // not set language
                final String cardId = card.getMemoCardId();
                // get any related list
                List<CardToListModel> cardToLists = cardToListDBHelper.getListsForCard(cardId, true);
                if(cardToLists.size() == 0) {
                    cardToLists = cardToListDBHelper.getListsForCard(cardId, false);
                }
                // A card with no link at all keeps its zero languages; only the part of speech may
                // have changed.
                if(cardToLists.size() > 0){
                    CardToListModel cardToList = cardToLists.get(0);
                    // Only the first link's list is used, so for a card in lists with different
                    // languages the result depends on the order getListsForCard returns.
                    MemoListModel memoList = memoListDBHelper.getByMemoListId(cardToList.getMemoListId());
                    // get languages of this list
                    card.setLanguageFromId(memoList.getLanguageFromId());
                    card.setLanguageToId(memoList.getLanguageToId());
                    flag = true;
                }
            }
            // update runs at most once per card, even when both the part of speech and the
            // languages were filled in.
            if(flag) {
                // save changes
                memoCardDBHelper.update(card);
            }
        }
    }

    /**
     * Repairs the given cards first, then sends them as one batch. A 200 or 204 sets
     * "sync_upload_memocards" to the answer time; other codes only log and keep the previous mark.
     */
    public void UploadMemoCards(final List<MemoCardModel> cards) {
        try {
            // fix errors before uploading
            fixBrokenCards(cards);
            // Save
            SaveItemsRequestModel<MemoCardModel> requestModel = new SaveItemsRequestModel<MemoCardModel>(cards);
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            // The repairs above are already saved locally even when the missing app id stops the
            // upload here.
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<Object>> thisCall = api.memoCardsSave(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<Object> listResponse) {
                            int respCode = listResponse.code();
                            if(respCode == 200 || respCode == 204) {
                                logger.debugLog("response of uploading MemoCards = " + listResponse.body());

                                dictionaryDbHelper.setDateSettings("sync_upload_memocards", new Date());

                            } else if(respCode == 400){
                                logger.debugLog("ERROR response of uploading MemoCards = " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of uploading MemoCards = " + errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [UploadMemoCards]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Last data step, called from SyncMemoCards, and the only step that tells the fragment the
     * chain finished. It saves downloaded links, recounts the cards of each list they touch,
     * uploads local links and then calls onSyncComplete on the main thread. The load mark is
     * "sync_load_cardlists", the upload cutoff "sync_upload_cardlists".
     */
    public void SyncMemoCardsToLists(boolean isQuick, final BaseFragment fragment) {
        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            Date lastSyncDate = null;
            if (isQuick) {
                lastSyncDate = dictionaryDbHelper.getDateSetting("sync_load_cardlists", null);
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            headerHelper.setModifiedSince(lastSyncDate);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<List<CardToListModel>>> thisCall = api.memoCardsToListsGet(headerHelper.getMap(), requestBody);
            // This request is subscribed on a new thread rather than the IO or computation
            // scheduler used elsewhere.
            thisCall.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<List<CardToListModel>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<List<CardToListModel>> listResponse) {
                            int respCode = listResponse.code();
                            // Only a 200 reaches the completion callback; 400, other codes and
                            // onError end the sync without onSyncComplete.
                            if (respCode == 200) {
                                logger.debugLog("response of getting CardsToLists = " + listResponse.body());
                                final List<CardToListModel> cardToListLinks = listResponse.body();
                                // update
                                Observable.create((emitter) -> {
                                    if (cardToListLinks.size() > 0) {
                                        boolean successFlag = cardToListDBHelper.SaveCardsToLists(cardToListLinks);
                                        if (successFlag) {
                                            dictionaryDbHelper.setDateSettings("sync_load_cardlists", new Date());
                                        }
                                        // Collects each list id once in order of first appearance.
                                        // Links to lists A, A and B give [A, B], so
                                        // UpdateListCardsCount runs twice, not three times.
                                        List<String> changedListIds = new ArrayList<>();
                                        for (final CardToListModel cardToList :
                                                cardToListLinks) {
                                            String id = cardToList.getMemoListId();
                                            if (!changedListIds.contains(id)) {
                                                changedListIds.add(id);
                                            }
                                        }

                                        // update cards count
                                        for (String id :
                                                changedListIds) {
                                            // Recounting runs even when SaveCardsToLists reported
                                            // failure, since it sits outside the success check.
                                            cardCountHelper.UpdateListCardsCount(id);
                                        }
                                    }
                                    // upload local changes
                                    try {
                                        Date lastUploadDate = null;
                                        if (isQuick) {
                                            lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_cardlists", null);
                                        }
                                        // Local links to send, chosen by getAll with the upload
                                        // cutoff or with null on a full sync.
                                        List<CardToListModel> cardToLists = cardToListDBHelper.getAll(lastUploadDate);
                                        if (cardToLists.size() > 0) {
                                            UploadMemoCardsToLists(cardToLists);
                                        }
                                    } catch (SQLException e) {
                                        Log.e("SQL", e.getMessage() + e.getStackTrace());
                                    }
                                    // Emitted after the upload is only started, so the fragment is
                                    // notified before the upload's answer is known.
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                }).subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((obj) -> {
                                            // The fragment may be null when the sync has no screen
                                            // to notify.
                                            if (fragment != null) {
                                                fragment.onSyncComplete();
                                            }
                                        }, (error) -> {
                                            // An exception thrown inside the Observable ends here:
                                            // it is logged and onSyncComplete is not called.
                                            Log.e("newSyncHelper", "error while sync own lists", error);
                                        });
                            } else if (respCode == 400) {
                                logger.debugLog("ERROR response of getting CardsToLists = " + listResponse.body());
                            } else {
                                try {
                                    String errorBody = listResponse.errorBody().string();
                                    logger.debugLog("errorBody of getting CardsToLists = " + errorBody);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [SyncMemoCardsToLists]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Re-points links whose list no longer exists locally. All lists are read once, then each
     * link's list id is looked up; for a dangling link whose card still exists, the link is moved
     * to a default list with the card's language pair and saved with update.
     */
    private void fixBrokenLinks_CardToList(List<CardToListModel> cardToLists){
        try {
            List<MemoListModel> cardLists = memoListDBHelper.getAll();
            for (final CardToListModel cardToList :
                    cardToLists) {
                // get list from link
                // if there's no such list, it means that link is broken
                MemoListModel memoList = (MemoListModel) CollectionUtils.find(cardLists, new Predicate() {
                    @Override
                    public boolean evaluate(Object o) {
                        MemoListModel list = (MemoListModel) o;
                        return list.getMemoListId().equals(cardToList.getMemoListId());
                    }
                });
                if(memoList == null) {
                    // broken card-to-list link !
                    // if we have such a card, move it to some proper list
                    MemoCardModel card = memoCardDBHelper.getCardById(cardToList.getMemoCardId());
                    // A link whose card is also gone is left as it is.
                    if(card == null){
                        continue;
                    }
                    MemoListModel properMemoList = (MemoListModel) CollectionUtils.find(cardLists, new Predicate() {
                        @Override
                        public boolean evaluate(Object o) {
                            MemoListModel list = (MemoListModel) o;
                            // A proper target must be a default list and match both the card's
                            // from-language and to-language; a card going from language 3 to 7
                            // needs a default list with exactly 3 and 7.
                            return list.getIsDefault() &&
                                    list.getLanguageFromId().equals(card.getLanguageFromId()) &&
                                    list.getLanguageToId().equals(card.getLanguageToId());
                        }
                    });
                    if(properMemoList != null) {
                        cardToList.setMemoListId(properMemoList.getMemoListId());
                        cardToListDBHelper.update(cardToList);
                    } else {
                        // With no default list for that pair the link stays dangling and is only
                        // logged.
                        Log.d("LIST", "No proper list");
                    }
                }
            }
        } catch(SQLException e){
            Log.e("SQL", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Drops list ids that no longer exist from each action. An action naming lists A, B and C
     * where only B is gone is saved with [A, C]; an action whose ids all exist is not written, and
     * one with null ids is skipped.
     */
    private void fixBrokenLinks_Actions(List<ActionModel> actions){
        try {
            List<MemoListModel> cardLists = memoListDBHelper.getAll();
            for (final ActionModel action :
                    actions) {
                // get list from link
                // if there's no such list, it means that link is broken
                String[] memoListIds = action.getMemoListIds();
                List<String> newMemoListIds = new ArrayList<>();
                if (memoListIds != null) {
                    boolean needsSave = false;
                    for (final String memoListId : memoListIds) {
                        // Each id is looked up in the list set read once before the loop, so lists
                        // removed during the loop are not seen.
                        MemoListModel memoList = (MemoListModel) CollectionUtils.find(cardLists, new Predicate() {
                            @Override
                            public boolean evaluate(Object o) {
                                MemoListModel list = (MemoListModel) o;
                                return list.getMemoListId().equals(memoListId);
                            }
                        });
                        if (memoList == null) {
                            // error, such list doesn't exist any more
                            needsSave = true;
                        } else {
                            newMemoListIds.add(memoListId);
                        }
                    }
                    if(needsSave){
                        // The kept ids keep their original order; if every id is gone the action
                        // is saved with an empty array.
                        memoListIds = newMemoListIds.toArray(new String[0]);
                        action.setMemoListIds(memoListIds);
                        actionDBHelper.update(action);
                    }
                }
            }
        } catch(SQLException e){
            Log.e("SQL", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Wraps one link in a new one-element list and sends it through the batch upload.
     */
    public void UploadMemoCardToList(CardToListModel memoCardToList){
        List<CardToListModel> memoCardToLists = new ArrayList<>();
        memoCardToLists.add(memoCardToList);
        UploadMemoCardsToLists(memoCardToLists);
    }

    /**
     * Sends links as one batch and logs the answer through WarnOnResponse. A 500 deletes all sent
     * links locally; success writes no date setting here, and other codes change nothing.
     */
    public void UploadMemoCardsToLists(final List<CardToListModel> memoCardToLists) {
        try {
            SaveItemsRequestModel<CardToListModel> requestModel = new SaveItemsRequestModel<CardToListModel>(memoCardToLists);
            RequestBody requestBody = requestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(requestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<Object>> thisCall = api.memoCardsToListsSave(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<Object>>() {
                        @Override
                        public void onSubscribe(Disposable d) {}

                        @Override
                        public void onNext(final Response<Object> listResponse) {
                            WarnOnResponse(listResponse, "Cards To Lists");
                            // The deletes run on a new thread because onNext is observed on the
                            // main thread.
                            if(listResponse.code() == 500){
                                Thread t = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Links are deleted one by one by local id; an
                                            // SQLException stops the loop silently and leaves the
                                            // rest stored.
                                            for (int i = 0; i < memoCardToLists.size(); i++) {
                                                // delete card-to-list link
                                                cardToListDBHelper.deleteById(memoCardToLists.get(i).getId());
                                            }
                                        } catch(SQLException e){}
                                    }
                                });
                                t.start();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.w("Observable", "Sync [UploadMemoCardsToLists]");
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }


    /**
     * Head of the account chain, called by AutoSyncQuick and AutoSyncFull. It fetches account
     * info, stores the plan values, subscription dates and name, and then, if the subscription
     * ends after now, starts the profile chain and the actions or statistics upload. An expired
     * subscription only notifies the fragment.
     */
    private void SyncUser(final boolean isQuick, final BaseFragment fragment) {
        try {
            SimpleRequestModel simpleRequestModel = new SimpleRequestModel();
            RequestBody requestBody = simpleRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(simpleRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<AccountInfoResponseModel>> thisCall = api.accountGetInfo(headerHelper.getMap(), requestBody);
            // Subscribed on the computation scheduler; the answer is handled on the main thread.
            thisCall.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<AccountInfoResponseModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<AccountInfoResponseModel> listResponse) {
                            if(listResponse.code() == 200) {
                                AccountInfoResponseModel results = listResponse.body();
                                if (results != null) {
                                    // save account settings locally
                                    if(results.getViewPlanByDay() > 0) {
                                        dictionaryDbHelper.set("plan_views_of_cards_per_day_seek_bar", Integer.toString(results.getViewPlanByDay()));
                                    }
                                    if(results.getViewPlanByWeek() > 0) {
                                        dictionaryDbHelper.set("plan_views_of_cards_per_week_seek_bar", Integer.toString(results.getViewPlanByWeek()));
                                    }
                                    if(results.getViewPlanByMonth() > 0) {
                                        dictionaryDbHelper.set("plan_views_of_cards_per_month_seek_bar", Integer.toString(results.getViewPlanByMonth()));
                                    }
                                    // Dates and the name go to shared preferences, not the
                                    // dictionary table used for the plan values.
                                    if(results.getSubscriptionStartDate() != null) {
                                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_start", results.getSubscriptionStartDate());
                                    }
                                    if(results.getSubscriptionFinishDate() != null) {
                                        sharedPreferencesHelper.saveDateValueByKey("acc_subscribe_end", results.getSubscriptionFinishDate());
                                    }
                                    if(results.getFullName() != null && !results.getFullName().equals("")) {
                                        sharedPreferencesHelper.saveStringValueByKey("acc_name", results.getFullName());
                                    }
                                    // check subscription
                                    if (results.getSubscriptionFinishDate().after(new Date())) {
                                        Log.d("ACCOUNT", results.getEmail());
                                        // get languages profiles
                                        SyncLanguageProfiles(isQuick, fragment);
                                        // upload unsaved actions
                                        try {
                                            // Every stored action is sent, since nothing filters
                                            // them by date; when none are waiting statistics are
                                            // fetched at once.
                                            List<ActionModel> unloadedActions = actionDBHelper.getAll();
                                            if (unloadedActions.size() > 0) {
                                                UploadActions(unloadedActions);
                                            } else {
                                                SyncStatistics();
                                            }
                                        } catch (SQLException e) {
                                            Log.e("SQL", e.getMessage() + Arrays.toString(e.getStackTrace()));
                                        }
                                    } else {
                                        // An expired account gets no data sync but still releases
                                        // the waiting screen through onSyncComplete.
                                        Log.d("ACCOUNT", "EXPIRED");
                                        if (fragment != null) {
                                            fragment.onSyncComplete();
                                        }
                                    }
                                } else {
                                    // An empty 200 answer ends the sync with no fragment callback.
                                    Log.d("ACCOUNT", "NULL");
                                }
                            } else {
                                try {
                                    logger.debugLog("errorBody = " + listResponse.errorBody().string());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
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
        } catch(Exception e){
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Sends the three view-plan settings to the account, read with 75, 400 and 1200 passed as
     * defaults for values never set. The answer changes nothing locally; only failures are logged.
     */
    public void SaveUserSettings() {
        try {
            SaveUserSettingsRequestModel saveUserSettingsRequestModel = new SaveUserSettingsRequestModel();
            saveUserSettingsRequestModel.setViewPlanByDay(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_day_seek_bar", 75));
            saveUserSettingsRequestModel.setViewPlanByWeek(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_week_seek_bar", 400));
            saveUserSettingsRequestModel.setViewPlanByMonth(dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_month_seek_bar", 1200));

            RequestBody requestBody = saveUserSettingsRequestModel.getBody();
            HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(saveUserSettingsRequestModel.toJson());
            if (headerRequestHelper.HasAppId() == false) {
                logger.debugLog("SYNC", "No AppId");
                return;
            }
            HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);
            Restapi api = retrofit.create(Restapi.class);
            Observable<Response<AccountInfoResponseModel>> thisCall = api.accountEditInfo(headerHelper.getMap(), requestBody);
            thisCall.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<AccountInfoResponseModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<AccountInfoResponseModel> listResponse) {
                            int respCode = listResponse.code();
                            // 200 and 204 both count as success and are not logged.
                            if(respCode != 200 && respCode != 204) {
                                try {
                                    logger.debugLog("errorBody = " + listResponse.errorBody().string());
                                } catch (IOException e1) {
                                    e1.printStackTrace();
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
        } catch(Exception e){
            Log.e("SYNC", e.getMessage() + e.getStackTrace());
        }
    }

    /**
     * Registers a push token if none is stored, then starts the quick account chain. Both requests
     * run independently, so device registration and syncing finish in any order.
     */
    public void AutoSyncQuick(BaseFragment fragment) {
        RegisterDevice();
        SyncUser(true, fragment);
    }

    /**
     * Same as AutoSyncQuick, but SyncUser gets false, so every chain step sends null dates and
     * upload cutoffs.
     */
    public void AutoSyncFull(BaseFragment fragment){
        RegisterDevice();
        SyncUser(false, fragment);
    }

    /**
     * Starts the three reference-table loads side by side; none waits for another.
     */
    public void AutoSyncDictionaries(boolean isQuick){
        LoadLanguages(isQuick);
        LoadProducts(isQuick);
        LoadPartsOfSpeech(isQuick);
    }


    /**
     * Uploads local data without downloading, in the order profiles, lists, cards, links. Each
     * upload is only started, so answers arrive in any order. One try covers all four groups, so
     * an exception while reading one group skips the groups after it.
     */
    public void UploadAll(boolean isQuick){
        try{
            {
                // Each block picks its own upload mark with isQuick and passes null on a full
                // upload.
                Date lastUploadDate = null;
                if (isQuick) {
                    lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_langprofiles", null);
                }
                List<LangProfileModel> langProfiles = langProfileDBHelper.getAll(lastUploadDate);
                if (langProfiles.size() > 0) {
                    UploadLanguageProfiles(langProfiles);
                }
            }
            {
                Date lastUploadDate = null;
                if (isQuick) {
                    lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_memolists", null);
                }
                List<MemoListModel> cardLists = memoListDBHelper.getAll(lastUploadDate);
                if (cardLists.size() > 0) {
                    UploadMemoLists(cardLists);
                }
            }
            {
                Date lastUploadDate = null;
                if (isQuick) {
                    lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_memocards", null);
                }
                List<MemoCardModel> cards = memoCardDBHelper.getAll(lastUploadDate);
                if (cards.size() > 0) {
                    UploadMemoCards(cards);
                }
            }
            {
                Date lastUploadDate = null;
                if (isQuick) {
                    lastUploadDate = dictionaryDbHelper.getDateSetting("sync_upload_cardlists", null);
                }
                List<CardToListModel> cardToLists = cardToListDBHelper.getAll(lastUploadDate);
                if (cardToLists.size() > 0) {
                    UploadMemoCardsToLists(cardToLists);
                }
            }
        } catch(Exception e){
            Log.e("SQL", e.getMessage() + e.getStackTrace());
        }
    }

    // Push Notifications
    private void RegisterDevice() {
        // Registers only when no token is stored; once "push_token" holds a value, later auto
        // syncs skip this request.
        String token = sharedPreferencesHelper.getStringValueByKey("push_token");
        if(token == null || token.equals("")) {
            sendRegistrationToServer(null);
        }
    }
    /**
     * A non-null token is sent as given and not stored. With null, the stored token is used, and
     * if none is stored a fresh Firebase token is fetched and saved under "push_token" before
     * sending.
     */
    public void sendRegistrationToServer(String token) {
        if(token == null) {
            token  = sharedPreferencesHelper.getStringValueByKey("push_token");
            if(token == null || token.equals("")) {
                // The fetched token is stored before the app-id check below, so it stays saved
                // even when no request goes out.
                token = FirebaseInstanceId.getInstance().getToken();
                sharedPreferencesHelper.saveStringValueByKey("push_token", token);
            }
        }

        // Device details sent with the token: the serial from Build, brand plus device name, the
        // device year class, the release string and a fixed system type and app version.
        String deviceId = Build.SERIAL;
        String deviceName = Build.BRAND + " " + Build.DEVICE;
        String deviceYearClass = String.valueOf(YearClass.get(Memoword.getInstance().getApplicationContext()));
        String systemVersion = Build.VERSION.RELEASE;
        String systemType = "android";
        String appVersion = "7.7.2";

        AccountRegisterDevice accountRegisterDevice =
                new AccountRegisterDevice(
                        token,
                        systemType,
                        deviceId,
                        deviceName,
                        deviceYearClass,
                        systemVersion,
                        appVersion,
                        false);

        RequestBody requestBody = accountRegisterDevice.getBody();
        HeaderRequestHelper headerRequestHelper = new HeaderRequestHelper(accountRegisterDevice.toJson());
        // Without an app id the registration is dropped; since a token is now stored,
        // RegisterDevice will not retry it on the next auto sync.
        if(headerRequestHelper.HasAppId() == false){
            logger.debugLog("SYNC", "No AppId");
            return;
        }
        HeaderHelper headerHelper = new HeaderHelper(true, headerRequestHelper);

        Log.d("BODY FOR PUSH", accountRegisterDevice.toJson());
        Restapi api = retrofit.create(Restapi.class);
        Observable<Response<Object>> thisCall = api.accountRegisterDevice(headerHelper.getMap(), requestBody);
        thisCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> listResponse) {
                        int respCode = listResponse.code();
                        // Only 200 counts as success; any other code, 204 included, logs "Token
                        // set Error", and nothing is retried or changed.
                        if (respCode == 200) {
                            Log.d("MyFirebaseIIDService", "Token set Success");
                        } else {
                            Log.d("MyFirebaseIIDService", "Token set Error");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w("Observable", "MyFirebaseInstanceIDService [sendRegistrationToServer]");
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
