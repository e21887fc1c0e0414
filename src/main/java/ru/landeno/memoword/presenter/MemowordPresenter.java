/*
 * Drives the translation and card-list screen. It reads and writes lists, cards and profiles
 * through injected database helpers, and it pushes changes to the server through the sync helper.
 * It reports results to the view state on the main thread. A translation request runs a chain that
 * merges Google, Azure and Glosbe results into one ordered list with no repeats. Usage and
 * subscription rules live as counters, timestamps and flags in shared preferences. The constructor
 * must inject the helpers before any method runs, and the language pair is read from the current
 * profile once and then cached.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.MvpPresenter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.PartOfSpeechDBHelper;
import ru.landeno.memoword.helpers.listeners.SyncCompleteListener;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ApiType;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.model.enums.TranslationDirectionFrom;
import ru.landeno.memoword.model.requestmodel.CardListImportModel;
import ru.landeno.memoword.model.responsemodel.azure.AzureTranslation;
import ru.landeno.memoword.model.viewmodel.LanguagePair;
import ru.landeno.memoword.net.ConnectivityReciever;
import ru.landeno.memoword.net.TranslateApi;
import ru.landeno.memoword.presenterinterface.MemowordInterface;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.ui.fragment.dialogFragments.ChooseSubscriptionTypeDialog;
import ru.landeno.memoword.ui.fragment.dialogFragments.SubscriptionDeactivatedDialog;
import ru.landeno.memoword.utils.Const;
import ru.landeno.memoword.utils.DialogListener;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.MemoListModelExtensions;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

/**
 * Moxy presenter for MemowordInterface; every view call below goes through getViewState() rather
 * than through the stored fragment.
 */
public class MemowordPresenter extends MvpPresenter<MemowordInterface> {

    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Public, unlike the other helpers, so code outside the presenter can reach the sync helper
     * directly.
     */
    @Inject
    public
    NewSyncHelper newSyncHelper;
    @Inject
    DictionaryDbHelper dictionaryHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    PartOfSpeechDBHelper partOfSpeechDBHelper;
    @Inject
    JsonHelper jsonHelper;
    @Inject
    Logger logger;

    /**
     * Starts true and is cleared by onFirstViewAttach once at least one language profile exists.
     */
    private boolean showCreateLangProfile = true;
    MemowordFragment memowordFragment;
    private final String LOG_TRANSLATE = "Translate";
    private final String TAG = MemowordPresenter.class.getSimpleName();
    @SuppressWarnings("unused")
    private List<String> translationValues;
    private TranslationDirectionFrom translationDirectionFrom = TranslationDirectionFrom.baseToLearning;
    /**
     * Cache for getLanguagePair; null means it has not been built yet.
     */
    private LanguagePair languagePair = null;

    public MemowordPresenter(MemowordFragment memowordFragment) {
        Memoword.getInstance().getmAppComponent().inject(this);
        this.memowordFragment = memowordFragment;
    }

    /**
     * Runs on the first view attach only; a database error is printed and leaves the flag at true.
     */
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        try {
            List<LangProfileModel> langProfileModels;
            langProfileModels = langProfileDBHelper.getAll();
            Log.d("SIZE LANG PROF LIST", langProfileModels.size() + "");
            if (langProfileModels.size() > 0) {
                showCreateLangProfile = false;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /*
        создаем список и выделяем его если он DEFAULT
     */
    public void createCardList(MemoListModel memoList) {
        // Stored before setDefaultList runs, because that method re-reads the profile's lists and
        // would not find the new one otherwise.
        memoListDBHelper.create(memoList);

        if (memoList.getIsDefault()) {
            setDefaultList(memoList.getMemoListId());
        }

        // setDefaultList uploads the lists whose flag changed; this call uploads the new list
        // itself.
        newSyncHelper.UploadMemoList(memoList);
    }

    /*
        делаем dafault list
     */
    public void setDefaultList(String listId) {
        // Only the list whose id equals listId ends up default among the current profile's lists,
        // and only rows whose flag changed are written and uploaded. Example: A is default, B and
        // C are not, and listId is C, so A goes to false and C to true. B is untouched, so only A
        // and C are updated and sent. If listId matches no list, every former default is cleared.
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        List<MemoListModel> memoListModels = memoListDBHelper.getLists(langProfileModel.getLanguageProfileId(), false);
        List<MemoListModel> uploadMemoListModels = new ArrayList<>();

        for (MemoListModel memoListModel : memoListModels) {
            boolean wasDefaultCard = memoListModel.getIsDefault();
            memoListModel.setIsDefault(memoListModel.getMemoListId().equals(listId));

            if (memoListModel.getIsDefault() != wasDefaultCard) {
                memoListDBHelper.update(memoListModel);
                uploadMemoListModels.add(memoListModel);
            }
        }
        // Runs on a new thread and every callback is empty, so upload success or failure is
        // ignored and the local changes stay either way.
        newSyncHelper.UploadMemoLists(uploadMemoListModels)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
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
     * Returns an empty list when no language profile exists. If counting profiles throws, the
     * error is printed and the method goes on. A failed list query also gives an empty list
     * instead of an exception. The result is sorted by sortListWithRoles.
     */
    public List<MemoListModel> getMemoLists(boolean includeSystemLists) {
        try {
            if (langProfileDBHelper.getCount() == 0)
                return new ArrayList<>();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        List<MemoListModel> memoListModelList;
        try {
            memoListModelList = memoListDBHelper.getCustomListsByProfileId(langProfileModel.getLanguageProfileId(), true);
        } catch (Exception ex) {
            memoListModelList = new ArrayList<>();
        }

        if (!includeSystemLists) {
            // Filtering happens before sorting, so the sort only sees the lists that are returned.
            memoListModelList = MemoListModelExtensions.INSTANCE.removeAllCardsList(memoListModelList);
        }
        sortListWithRoles(memoListModelList);
        return memoListModelList;
    }

    /**
     * Sorts in place. Lists with a card type id come first, ordered by that id, and the rest
     * follow newest first by update date, or by insert date when there is no update date. Lists
     * with neither date go last. Example: a typed list always precedes an untyped one, and of two
     * untyped lists the one updated later comes first. Any exception while sorting is logged and
     * leaves the list in whatever order it had reached.
     */
    private void sortListWithRoles(List<MemoListModel> list) {
        try {
            Collections.sort(list, new Comparator<MemoListModel>() {
                @Override
                public int compare(MemoListModel o1, MemoListModel o2) {
                    if (o1.getCardTypeId() != null && o2.getCardTypeId() == null) {
                        return -1;
                    }
                    if (o1.getCardTypeId() == null && o2.getCardTypeId() != null) {
                        return 1;
                    }
                    if (o1.getCardTypeId() != null && o2.getCardTypeId() != null) {
                        return o1.getCardTypeId().compareTo(o2.getCardTypeId());
                    }

                    Date firstListUpdateOrInsertDate;
                    if (o1.getUpdateDate() != null) {
                        firstListUpdateOrInsertDate = o1.getUpdateDate();
                    } else {
                        firstListUpdateOrInsertDate = o1.getInsertDate();
                    }

                    Date secondListUpdateOrInsertDate;
                    if (o2.getUpdateDate() != null) {
                        secondListUpdateOrInsertDate = o2.getUpdateDate();
                    } else {
                        secondListUpdateOrInsertDate = o2.getInsertDate();
                    }

                    if (firstListUpdateOrInsertDate != null && secondListUpdateOrInsertDate != null) {
                        // Multiplying by -1 reverses the natural date order, so later dates sort
                        // earlier.
                        return firstListUpdateOrInsertDate.compareTo(secondListUpdateOrInsertDate) * -1;
                    }

                    if (firstListUpdateOrInsertDate == null && secondListUpdateOrInsertDate == null) {
                        return 0;
                    }
                    // Exactly one date is null at this point, and the side without a date sorts
                    // after the dated one.
                    if (firstListUpdateOrInsertDate == null) {
                        return 1;
                    }
                    return -1;
                }
            });
        } catch (Exception e) {
            Log.d("Sorting list", e.getMessage());
        }

    }

    /**
     * Emits one list of display targets from the first element of the Azure response. A non-200
     * code or a response with no translations instead gives an error when emptyError is true, or
     * completes with no items otherwise.
     */
    private Observable<List<String>> getAzureTranslations(String text, String langFrom, String langTo, PartsOfSpeech partOfSpeech, boolean emptyError) {
        return TranslateApi.getInstance(ApiType.azure).getAzureTranslate(langFrom, langTo, text)
                .flatMap(response -> {
                    // The fallback is chosen up front and replaced only when usable translations
                    // exist.
                    Observable<List<String>> o = emptyError ? Observable.error(new Exception()) : Observable.empty();
                    if (response.code() == 200
                            && response.body() != null
                            && response.body().length > 0
                            && response.body()[0] != null
                            && response.body()[0].getTranslations() != null
                            && response.body()[0].getTranslations().size() > 0) {
                        List<AzureTranslation> translations = response.body()[0].getTranslations();
                        String azureCode = partOfSpeech.mapToAzureCode();
                        Log.d("santoni7-azure", "partOfSpeech=" + azureCode);
                        // Translations whose part-of-speech tag equals the requested code come
                        // first, and each group is ordered by confidence, highest first. Example:
                        // X (matching, 0.2), Y (other tag, 0.9) and Z (matching, 0.5) sort to Z,
                        // X, Y.
                        Collections.sort(translations, (t1, t2) -> {
                            if (azureCode.equals(t1.getPosTag()) && azureCode.equals(t2.getPosTag()))
                                return t2.getConfidence().compareTo(t1.getConfidence());
                            if (azureCode.equals(t1.getPosTag()))
                                return -1;
                            if (azureCode.equals(t2.getPosTag()))
                                return 1;
                            return t2.getConfidence().compareTo(t1.getConfidence());
                        });
                        o = Observable.just(ListUtils.map(translations, AzureTranslation::getDisplayTarget));
                    }

                    return o;
                });
    }


    /**
     * Lowercases the text before asking; a response without a body gives the empty or error
     * fallback, otherwise one list taken from the body's translations.
     */
    private Observable<List<String>> getGoogleTranslations(String langFrom, String langTo, String text, boolean emptyError) {
        return TranslateApi.getInstance(ApiType.googleTransalte).getGoogleTranslate(langFrom, langTo, text.toLowerCase())
                .flatMap(response -> {
                    Observable<List<String>> o = emptyError ? Observable.error(new Exception()) : Observable.empty();
                    return response.body() != null ? Observable.just(response.body().getTranslations()) : o;
                });
    }

    /**
     * Reads the body by serializing it back to JSON with Gson and walking it with org.json,
     * collecting the "text" of each "phrase" in the "tuc" array. Example: tuc
     * [{phrase:{text:"x"}}, {meanings:[...]}] gives ["x"], and the element without a phrase is
     * skipped.
     */
    private Observable<List<String>> getGlosbeTranslations(String text, String langFrom, String langTo, boolean emptyError) {
        return TranslateApi.getInstance(ApiType.glosbe).getGlosbeTranslate(text.toLowerCase(), langFrom, langTo)
                .flatMap(response -> {
                    Observable<List<String>> o;
                    if (emptyError)
                        o = Observable.error(new Exception());
                    else
                        o = Observable.empty();

                    if (response.body() != null) {
                        Log.d("santoni7-glosbe", "Response: " + response.body());
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            JSONArray tucArray = new JSONArray(jsonObject.getString("tuc"));
                            // An empty tuc array returns the fallback rather than an empty list.
                            if (tucArray.length() == 0)
                                return o;
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < tucArray.length(); i++) {
                                JSONObject translationObject = new JSONObject(tucArray.getString(i));
                                if (translationObject.has("phrase")) {
                                    String phraseString = translationObject.getString("phrase");
                                    JSONObject phraseObject = new JSONObject(phraseString);
                                    if (phraseObject.has("text"))
                                        list.add(phraseObject.getString("text"));
                                }
                            }

                            // If no element had phrase text, an empty list is still emitted here
                            // instead of the fallback.
                            o = Observable.just(list);
                        } catch (JSONException e) {
                        }
                        // A parse error reaches this line with o still holding the fallback, so
                        // texts collected before the error are dropped.
                        return o;
                    }
                    return o;

                });
    }

    private static String googleLabel(String value) {
        return "GOOGLE: " + value;
    }

    private static String azureLabel(String value) {
        return "AZURE: " + value;
    }

    /**
     * Shows a message and stops when offline. Otherwise, if the text and both language codes are
     * present, it runs the translation chain on an io thread and delivers the result on the main
     * thread. If any of them is empty, it only turns the progress indicator off.
     */
    private void checkInternetConnection(String inputText, String langFrom, String langTo,
                                         PartsOfSpeech partOfSpeech, boolean emptyError) {
        boolean isConnected = ConnectivityReciever.isConnected();
        logger.debugLog("Состояние сети интернет: " + isConnected);
        if (!isConnected) {
            Timber.d("internet_unable_10");
            getViewState().showMessage(R.string.internet_unable);
            getViewState().setTranslateProgress(false);
        } else {
            getViewState().setTranslateProgress(true);
            translationValues = new ArrayList<>();

            // translate passes empty strings when its switch handles no case for the direction,
            // which ends here with no request.
            if (!inputText.equals("") && !langFrom.equals("") && !langTo.equals("")) {
                // Google results go first, and the first Google word is shown at once. Azure
                // follows with emptyError true, so an empty or failed Azure answer, like any
                // Google failure, raises an error that hands the rest of the stream to Glosbe.
                // Items already emitted are kept, and collect merges all lists into a
                // LinkedHashSet that keeps first-seen order and drops repeats. Example: Google [a,
                // b], Azure fails, Glosbe [b, c] gives [a, b, c].
                getGoogleTranslations(langFrom, langTo, inputText, false)
                        .map(list -> list)
                        .doOnNext(list -> {
                            if (list.size() > 0) {
                                getViewState().showFirstTranslation(list.get(0));
                            }
                        })
                        .concatWith(getAzureTranslations(inputText, langFrom, langTo, partOfSpeech, true).map(list -> list))
                        .onErrorResumeNext(getGlosbeTranslations(inputText, langFrom, langTo, false))
                        .collect(LinkedHashSet<String>::new, (set, list) -> set.addAll(list))
                        .map(set -> new ArrayList<>(set))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new SingleObserver<ArrayList<String>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                Log.d("santoni7-translation", "onSubscribe (global translate)");
                            }

                            @Override
                            public void onSuccess(ArrayList<String> stringResponse) {
                                Log.d("santoni7-translation", "onSuccess (global translate)");
                                getViewState().showAllTranslations(stringResponse);
                                getViewState().setTranslateProgress(false);
                                increaseTranslatedItemsCount();
                                saveLastTranslatedTime(System.currentTimeMillis());
                            }

                            @Override
                            public void onError(Throwable e) {
                                getViewState().setTranslateProgress(false);
                                Log.d("santoni7-translation", "Translation error: " + e.getMessage(), e);
                            }
                        });
            } else {
                getViewState().setTranslateProgress(false);
            }
        }
    }

    public void translate(String term, TranslationDirectionFrom translationDirection, PartsOfSpeech partOfSpeech) {
        translate(term, translationDirection, partOfSpeech, false);
    }

    /**
     * Builds the codes from the cached pair: baseToLearning goes from the base to the learning
     * language, learningToBase the reverse. With no current profile, the progress indicator is
     * turned off and nothing is requested.
     */
    public void translate(String term, TranslationDirectionFrom translationDirection, PartsOfSpeech partOfSpeech, boolean useIe) {
        LanguagePair languagePair;

        languagePair = getLanguagePair();
        if (languagePair == null) {
            getViewState().setTranslateProgress(false);
            return;
        }

        String text = "", langTo = "", langFrom = "";
        switch (translationDirection) {
            case baseToLearning:
                langFrom = languagePair.getLanguageBase().getIsoCode();
                langTo = languagePair.getLanguageLearning().getIsoCode();
                text = term;

                break;
            case learningToBase:
                langFrom = languagePair.getLanguageLearning().getIsoCode();
                langTo = languagePair.getLanguageBase().getIsoCode();
                text = term;

                break;
        }

        checkInternetConnection(text, langFrom, langTo, partOfSpeech, useIe);
    }

    /**
     * Uses the same direction rules as translate, but asks Azure directly with Glosbe as fallback.
     * It skips the connectivity check and the usage counters, and shows the result as alternative
     * translations. With no profile, it returns without touching the progress indicator.
     */
    public void translateAlternative(String term, TranslationDirectionFrom translationDirection, PartsOfSpeech partOfSpeech) {
        LanguagePair languagePair;

        languagePair = getLanguagePair();
        if (languagePair == null) {
            return;
        }

        String langTo = null, langFrom = null;
        switch (translationDirection) {
            case baseToLearning:
                langFrom = languagePair.getLanguageBase().getIsoCode();
                langTo = languagePair.getLanguageLearning().getIsoCode();

                break;
            case learningToBase:
                langFrom = languagePair.getLanguageLearning().getIsoCode();
                langTo = languagePair.getLanguageBase().getIsoCode();

                break;
        }

        getViewState().setTranslateProgress(true);
        getAzureTranslations(term, langFrom, langTo, partOfSpeech, true)
                .map(strings -> strings)
                .map(strings -> strings)
                .onErrorResumeNext(getGlosbeTranslations(term, langFrom, langTo, false))
                .collect(LinkedHashSet<String>::new, (set, list) -> set.addAll(list))
                .map(set -> new ArrayList<>(set))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<ArrayList<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("santoni7-translation", "onSubscribe (alternative translate)");
                    }

                    @Override
                    public void onSuccess(ArrayList<String> stringResponse) {
                        Log.d("santoni7-translation", "onSuccess (alternative  translate)");
                        getViewState().showAlternativeTranslations(stringResponse);
                        getViewState().setTranslateProgress(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().setTranslateProgress(false);
                        Log.d("santoni7-translation", "Alternative translation error: " + e.getMessage(), e);
                    }
                });


    }

    private static String azureLabelAlternative(String value) {
        return "AZURE: " + value;
    }

    private static String googleLabelAlternative(String value) {
        return "GOOGLE: " + value;
    }

    /**
     * Built from the current profile's from and to language ids on the first call and kept in the
     * field; later calls return that pair without reading the database. With no current profile it
     * returns null and caches nothing.
     */
    public LanguagePair getLanguagePair() {
        if (languagePair == null) {
            // This local shadows the field only inside the block, so the return below reads the
            // field.
            LanguagePair languagePair;
            LangProfileModel langProfileModel;
            LanguageModel learningLanguage;
            LanguageModel baseLanguage;

            langProfileModel = langProfileDBHelper.getCurrentProfile();
            if (langProfileModel == null) {
                return null;
            }

            baseLanguage = languageDBHelper.getLanguageById(langProfileModel.getLanguageFromId());
            learningLanguage = languageDBHelper.getLanguageById(langProfileModel.getLanguageToId());

            languagePair = new LanguagePair();
            languagePair.setLanguageBase(baseLanguage);
            languagePair.setLanguageLearning(learningLanguage);
            this.languagePair = languagePair;
        }

        return languagePair;
    }

    /**
     * Zero without a current profile; otherwise the helper's user card count, asked with true.
     */
    public int getUsersCardsCount() {
        if (langProfileDBHelper.getCurrentProfile() == null) {
            return 0;
        }

        return memoCardDBHelper.getUserCardsSize(true);
    }

    public void deleteCardById(String cardId) {
        memoCardDBHelper.Delete(cardId);
    }

    public List<MemoCardModel> hasSameCard(String from, String to) {
        return memoCardDBHelper.getSameCards(from, to);
    }

    /**
     * Only LIMITED subscriptions are restricted; every other type, including the TRIAL default
     * used when nothing is stored, is always allowed. Each allowed call adds one to the stored
     * count until the count would pass 1500. After that, a 24-hour window (86400000 ms) measured
     * from a stored timestamp decides. Inside the window the call is refused; after it the count
     * resets to 0 and the call is allowed.
     */
    public boolean checkIfShowingAvailable() {
        if (((SubscriptionType) sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL)) == SubscriptionType.LIMITED) {
            int limit = sharedPreferencesHelper.getIntValueByKey("create_card_count");
            limit += 1;
            // Example: with 1500 stored, the next call computes 1501 and goes to the time check
            // without saving, so the stored count stays 1500 until it is reset.
            if (limit <= 1500) {
                Log.d("limit", "limit = " + limit);
                sharedPreferencesHelper.saveIntValueByKey("create_card_count", limit);
                return true;
            } else {
                long time = sharedPreferencesHelper.getLongValueByKey("create_card_count_time");
                // A missing timestamp (stored as 0) is set to now, so the first call over the
                // limit is refused.
                if (time == 0) {
                    sharedPreferencesHelper.saveLongValueByKey("create_card_count_time", System.currentTimeMillis());
                    time = System.currentTimeMillis();
                }
                if (time + 86400000 >= System.currentTimeMillis()) {
                    Log.d("limit", "time > now");
                    // Every refused call moves the timestamp to now, so the window restarts from
                    // the latest refusal.
                    sharedPreferencesHelper.saveLongValueByKey("create_card_count_time", System.currentTimeMillis());
                    return false;
                } else {
                    Log.d("limit", "time < now");
                    sharedPreferencesHelper.saveLongValueByKey("create_card_count_time", System.currentTimeMillis());
                    // The reset saves 0, not 1, so the call allowed here is not counted.
                    sharedPreferencesHelper.saveIntValueByKey("create_card_count", 0);
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    public long getLastTranslatedTime() {
        return sharedPreferencesHelper.getLongValueByKey("last_translated_time");
    }

    public void saveLastTranslatedTime(long time) {
        sharedPreferencesHelper.saveLongValueByKey("last_translated_time", time);
    }

    public long getLastLimitTranslatedDialogTime() {
        return sharedPreferencesHelper.getLongValueByKey("last_limit_translated_dialog_time");
    }

    /**
     * Stores the current time rather than a passed value.
     */
    public void saveLastLimitTranslatedDialogTime() {
        sharedPreferencesHelper.saveLongValueByKey("last_limit_translated_dialog_time", Calendar.getInstance().getTimeInMillis());
    }

    public int getTranslatedItemsCount() {
        return sharedPreferencesHelper.getIntValueByKey("translated_words_count");
    }

    /**
     * Raises two counters by one: the running total under translated_words_count, saved through
     * saveLastTranslatedItemsCount, and session_card_translates.
     */
    public void increaseTranslatedItemsCount() {
        int countNew = getTranslatedItemsCount() + 1;
        int beforeCount = sharedPreferencesHelper.getIntValueByKey("session_card_translates");
        Timber.d("increaseTranslatedItemsCount() -> before=" + beforeCount);
        int afterCount = beforeCount + 1;
        Timber.d("increaseTranslatedItemsCount() -> after=" + afterCount);
        sharedPreferencesHelper.saveIntValueByKey("session_card_translates", afterCount);
        saveLastTranslatedItemsCount(countNew);
    }

    public void saveLastTranslatedItemsCount(int count) {
        sharedPreferencesHelper.saveIntValueByKey("translated_words_count", count);
    }

    /**
     * Shows at most one dialog, testing stored state in order. An expired RENEWABLE subscription
     * that ended no more than 30 days ago gets the deactivated dialog. TRIAL or TRIAL_EXTENDED
     * with a stored end date already past gets the choose-subscription dialog with true. Any other
     * expired type gets that dialog with false. Example: a RENEWABLE subscription that expired 40
     * days ago fails the first test and is not a trial, so it reaches the last branch.
     */
    public void checkSubscriptionEndDate() {
        SubscriptionType subscriptionType = (SubscriptionType) sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        Date subscribeEnd = sharedPreferencesHelper.getDateValueByKey("acc_subscribe_end");
        boolean isSubscriptionExpired = sharedPreferencesHelper.getBooleanValueByKey("acc_is_expired");
        Log.d("daysDiff", "checkSubscriptionEndDate  subscriptionType = " + subscriptionType.name());
        if (isSubscriptionExpired && subscriptionType == SubscriptionType.RENEWABLE && ((new Date()).getTime() - subscribeEnd.getTime()) <= Const.ONE_DAY_MILLIS * 30L) {
            SubscriptionDeactivatedDialog subscriptionDeactivatedDialog = SubscriptionDeactivatedDialog.newInstance();
            getViewState().showDialog(subscriptionDeactivatedDialog, "SubscriptionDeactivatedDialog");
        } else if (subscriptionType.equals(SubscriptionType.TRIAL) || subscriptionType.equals(SubscriptionType.TRIAL_EXTENDED)) {
            // A trial with no stored end date shows no dialog.
            if (subscribeEnd == null) {
                return;
            }

            Date currentDate = new Date();
            long diffInMillisec = subscribeEnd.getTime() - currentDate.getTime();
            long days = TimeUnit.DAYS.convert(diffInMillisec, TimeUnit.MILLISECONDS);
            Log.d("daysDiff", "daysDiff + " + diffInMillisec);
            if (diffInMillisec < 0) {
                ChooseSubscriptionTypeDialog dialog = ChooseSubscriptionTypeDialog.newInstance(true);
                getViewState().showDialog(dialog, "ChooseSubscriptionDlg");
            }
        } else if (isSubscriptionExpired) {
            ChooseSubscriptionTypeDialog dialog = ChooseSubscriptionTypeDialog.newInstance(false);
            getViewState().showDialog(dialog, "ChooseSubscriptionDlg");
        }

    }

    public void updateLists(SyncCompleteListener listener) {
        // Loading is shown before the sync starts; the listener is the only signal that it has
        // ended.
        getViewState().showLoading();

        // The listener runs on the main thread for each emitted item. A sync error is logged and
        // the listener is still called once so the loading state ends.
        newSyncHelper.SyncMemoLists(true, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(o -> {
                    Timber.d("updateLists() -> syncComplete()");
                    listener.syncComplete();
                }, e -> {
                    Log.e(TAG, "updateLists() sync error", e);
                    listener.syncComplete();
                });
    }

    /**
     * Only uploads the import. Both outcomes call onSyncComplete first. Any error, whatever its
     * cause, also shows the upload-error callback and the error_excel_more_than_300 message.
     */
    public void createCardListWithImport(CardListImportModel cardListImportModel, DialogListener dialogListener) {
        newSyncHelper.UploadMemoListWithImport(cardListImportModel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Response<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<Object> objectResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getViewState().onSyncComplete();
                        getViewState().onFileUploadError();
                        getViewState().showMessage(R.string.error_excel_more_than_300);
                    }

                    @Override
                    public void onComplete() {
                        getViewState().onSyncComplete();
                        getViewState().onFileUploaded();

                    }
                });
    }

    /**
     * Runs the three uploads together; zip emits once each has produced a response, and the
     * combined value is discarded. A failure in any upload is only logged. Subscribing and
     * observing both stay on io threads because nothing here touches the view.
     */
    public void syncMemoCardsAndLists(List<MemoCardModel> memoCardModels, List<MemoListModel> memoListModels, List<CardToListModel> cardsToLists) {
        Observable.zip(
                newSyncHelper.UploadMemoCards(memoCardModels),
                newSyncHelper.UploadMemoLists(memoListModels),
                newSyncHelper.UploadMemoCardsToLists(cardsToLists),
                (cardsResponse, listsResponse, cardsToListsResponse) -> {
                    return true;
                })

                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("syncMemoCardsAndLists", "onError", e);
                    }

                    @Override
                    public void onComplete() {
                        Log.d("syncMemoCardsAndLists", "onComplete");
                    }
                });
    }


}
