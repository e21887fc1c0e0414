/*
 * Drives the screens that create, edit and delete language-pair profiles and pick the default one.
 * Language choices live in the static lists of LangSaver. They are filled once from the local
 * language table, which is downloaded first when it is empty, and sorted with prioritized
 * languages first and then by localized name. Profile changes are written through the injected
 * database helpers first and then pushed to the server through NewSyncHelper observables. The
 * fragments passed to the constructor decide which screen supplies strings and gets navigation
 * callbacks. Every helper field is set by the inject call in the constructor.
 */
package ru.landeno.memoword.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import moxy.MvpPresenter;

import okhttp3.RequestBody;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import retrofit2.Response;
import retrofit2.Retrofit;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.ClearDBHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StringHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.requestmodel.SaveItemsRequestModel;
import ru.landeno.memoword.model.requestmodel.UIActionModel;
import ru.landeno.memoword.model.responsemodel.CountryResponseModel;
import ru.landeno.memoword.model.viewmodel.LanguageProfileViewModel;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.net.HeaderHelper;
import ru.landeno.memoword.net.Restapi;
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface;
import ru.landeno.memoword.ui.fragment.CreateLangProfileFragment;
import ru.landeno.memoword.ui.fragment.EditLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.FirstCreateLanguageProfileFragment;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.DateHelper;
import ru.landeno.memoword.utils.Flags;
import ru.landeno.memoword.utils.JsonHelper;
import ru.landeno.memoword.utils.LocaleUtility;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.ValidateUtils;
import ru.landeno.memoword.utils.crypt.HeaderRequestHelper;

public class CreateLanguageProfilePresenter extends MvpPresenter<CreateLanguageProfileInterface> {

    public int baseLngIndex = -1; // current base language index on which from we learn
    public int learningLngIndex = -1; // current base language index which we learn
    public int pronunciationIndex = -1;
    private FirstCreateLanguageProfileFragment firstCreateLanguageProfileFragment;
    private CreateLangProfileFragment createLangProfileFragment;
    private EditLanguageProfileFragment editLanguageProfileFragment;
    /**
     * Created on the first comparison that reaches the name step, then reused, so the app language
     * at that moment fixes the collation for this presenter's lifetime.
     */
    private Collator localizedComparator = null;
    /**
     * The lists are static, so they are shared by every presenter instance and outlive it; this is
     * what lets getLang skip reloading.
     */
    public static class LangSaver{

        /**
         * Holds one entry per language row. These objects are separate from the learn list's, so
         * selecting a language here does not mark it in the other list.
         */
        public static List<LanguageViewModel> nameBaseOfLanguages =
                new ArrayList<>(); // base languages
        public static List<LanguageViewModel> nameLearnOfLanguages =
                new ArrayList<>(); // learn languages
        public static List<LanguageViewModel> resultList =
                new ArrayList<>(); // result model for view
        /**
         * After this runs, the next getLang call rebuilds both language lists from the database.
         */
        public static void clearFields()
        {
            nameBaseOfLanguages.clear();
            nameLearnOfLanguages.clear();
            resultList.clear();
        }
    }

    /**
     * Injection must run before any helper is used. Any fragment may be null; methods use the
     * first non-null one, in the order first-create, create, edit.
     */
    public CreateLanguageProfilePresenter(
            FirstCreateLanguageProfileFragment firstCreateLanguageProfileFragment,
            CreateLangProfileFragment createLangProfileFragment,
            EditLanguageProfileFragment editLanguageProfileFragment)
    {
        Memoword.getInstance().getmAppComponent().inject(this);
        this.firstCreateLanguageProfileFragment = firstCreateLanguageProfileFragment;
        this.createLangProfileFragment = createLangProfileFragment;
        this.editLanguageProfileFragment = editLanguageProfileFragment;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Language id 4 yields two entries (the us and usa strings); any other id yields one standard
     * entry. The text comes from the first non-null fragment. If all three fragments are null, the
     * list is empty, e.g. getPronunciations(4) with no fragments returns [].
     */
    public List<String> getPronunciations(int lang) {
        List<String> result = new ArrayList<>();
        if (lang == 4) {
            if (firstCreateLanguageProfileFragment != null) {
                result
                        .add(firstCreateLanguageProfileFragment.getTexts(R.string.for_list_us));
                result
                        .add(firstCreateLanguageProfileFragment.getTexts(R.string.for_list_usa));
            } else if (createLangProfileFragment != null) {
                result.add(createLangProfileFragment.getTexts(R.string.for_list_us));
                result.add(createLangProfileFragment.getTexts(R.string.for_list_usa));
            } else if (editLanguageProfileFragment != null) {
                result.add(editLanguageProfileFragment.getTexts(R.string.for_list_us));
                result.add(editLanguageProfileFragment.getTexts(R.string.for_list_usa));
            }
        } else {
            if (firstCreateLanguageProfileFragment != null) {
                result.add(firstCreateLanguageProfileFragment
                        .getTexts((R.string.for_list_standart)));
            } else if (createLangProfileFragment != null) {
                result.add(createLangProfileFragment.getTexts(R.string.for_list_standart));
            } else if (editLanguageProfileFragment != null) {
                result.add(editLanguageProfileFragment.getTexts(R.string.for_list_standart));
            }
        }
        return result;
    }

    /// This method is used to set first base language from device local
    ///
    private void systemLangPosition() throws SQLException {
        // Locale.getLanguage returns a lowercase language code, so table iso codes are lowercased
        // before comparing, e.g. "EN" matches "en".
        String systemLng = Locale.getDefault().getLanguage();
        List<LanguageModel> languageModelList =languageDBHelper.getAll();
        for (LanguageModel lang : languageModelList){
            String s = lang.getIsoCode().toLowerCase();
            if (s.equals(systemLng)){
                // language ids start at 1
                LangSaver.nameBaseOfLanguages.get(lang.getLanguageId()-1).setSelected(true);
            }
        }
    }

    /**
     * Marks the stored profile's from and to languages as selected in the base and learn lists,
     * then has the view refresh its titles and show the profile's counts and name.
     */
    public void setPositionsAndOther(LanguageProfileViewModel languageProfileViewModel) {
        final LangProfileModel langProfileModel = langProfileDBHelper
                .getLanguageProfileById(languageProfileViewModel.getLanguageProfileId());
        Predicate fromPredicate = new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                // When the profile is not found, the predicate compares against id 0 instead of
                // dereferencing null.
                return ((LanguageViewModel) o).getLanguageId() == (langProfileModel != null ? langProfileModel
                        .getLanguageFromId() : 0);
            }
        };
        LanguageViewModel name1 =
                (LanguageViewModel) CollectionUtils
                        .find(LangSaver.nameBaseOfLanguages, fromPredicate);
        name1.setSelected(true);
        Predicate toPredicate = new Predicate() {
            @Override
            public boolean evaluate(Object o) {
                return ((LanguageViewModel) o).getLanguageId() == (langProfileModel != null ? langProfileModel
                        .getLanguageToId() : 0);
            }
        };
        LanguageViewModel name2 = (LanguageViewModel) CollectionUtils
                .find(LangSaver.nameLearnOfLanguages, toPredicate);
        name2.setSelected(true);
        // Both title variants are refreshed, once with true and once with false, because a
        // language was selected in each list.
        getViewState().setTitles(true);
        getViewState().setTitles(false);
        getViewState().setEditInfo(languageProfileViewModel.getCardsCount(),
                languageProfileViewModel.getWordsCount(),
                languageProfileViewModel.getPhrasesCount(),
                languageProfileViewModel.getFullName());
    }

    /**
     * Получает первый язык в текущем профиле
     *
     * @param languageProfileViewModel модель
     */
    public int getInitFrom(LanguageProfileViewModel languageProfileViewModel) {
        final LangProfileModel langProfileModel = langProfileDBHelper
                .getLanguageProfileById(languageProfileViewModel.getLanguageProfileId());
        return langProfileModel.getLanguageFromId();
    }

    /**
     * Получает второй язык в текущем профиле
     *
     * @param languageProfileViewModel модель
     */
    public int getInitTo(LanguageProfileViewModel languageProfileViewModel) {
        final LangProfileModel langProfileModel = langProfileDBHelper
                .getLanguageProfileById(languageProfileViewModel.getLanguageProfileId());
        return langProfileModel.getLanguageToId();
    }

    /**
     * The existence check runs when either id changes. With no ids changed it is skipped and the
     * profile updates in place.
     */
    public boolean updateLanguageProfile(LanguageProfileViewModel languageProfileViewModel, int languageFromId,
                                         int languageToId, int oldLanguageFromId, int oldLanguageToId) {
        boolean isAppContaintProfile =  false;
        // True if either id differs. For example, changing (1,4) to (1,5) runs the existence
        // check, while (1,4) to (1,4) skips it and keeps the stored name.
        boolean oldIdsAreNew = languageFromId != oldLanguageFromId || languageToId != oldLanguageToId;
        if(oldIdsAreNew) isAppContaintProfile = langProfileDBHelper
                .languageProfileExists(languageFromId, languageToId);
        if (isAppContaintProfile) {
            getViewState().showExistDialog();
            return false;
        }
        if (true){
            final LangProfileModel langProfileModel = langProfileDBHelper
                    .getLanguageProfileById(languageProfileViewModel.getLanguageProfileId());


            String nameFrom = getIsoCodeById(languageFromId);
            String nameTo = getIsoCodeById(languageToId);
            boolean noIdsChanged = languageFromId == oldLanguageFromId && languageToId == oldLanguageToId;

            String langName;

            // An unchanged pair keeps the current full name. A changed pair gets a name rebuilt
            // from both iso codes, each passed through capitalizeFirstLetter and joined by a
            // hyphen.
            if(noIdsChanged) langName = languageProfileViewModel.getFullName();
                else langName = StringHelper.capitalizeFirstLetter(nameFrom)+"-"+
                    StringHelper.capitalizeFirstLetter(nameTo);
            langProfileModel.setFullName(langName);
            langProfileModel.setLanguageFromId(languageFromId);
            langProfileModel.setLanguageToId(languageToId);
            // Only the local row is updated; no upload is started here.
            langProfileDBHelper.update(langProfileModel);
        }
        return true;
    }

    /**
     * Soft-deletes a profile. The profile, its lists, each list's card links and the linked cards
     * are flagged inactive and saved one row at a time. The changed links and cards are collected
     * for upload.
     */
    public void deleteProfile(String id) {
        LangProfileModel langProfileModel = langProfileDBHelper.getLanguageProfileById(id);
        List<CardToListModel> cardToListModels = new ArrayList<>();
        List<MemoCardModel> memoCardModels = new ArrayList<>();
        if (langProfileModel != null) {
            langProfileModel.setIsActive(false);
            langProfileDBHelper.update(langProfileModel);
            List<MemoListModel> memoListModels = memoListDBHelper.getLists(id, true);
            for (MemoListModel memoList : memoListModels) {
                memoList.setIsActive(false);
                memoListDBHelper.update(memoList);
                List<CardToListModel> cardsToList = cardToListDBHelper.getCardsForList(memoList.getMemoListId(), true);
                List<String> memoCardIds = new ArrayList<>();
                for (CardToListModel cardToList : cardsToList) {
                    cardToList.setIsActive(false);
                    cardToListDBHelper.update(cardToList);
                    memoCardIds.add(cardToList.getMemoCardId());
                    cardToListModels.add(cardToList);
                }
                // The card query is skipped when a list has no links, so getCardsByIds is never
                // called with an empty id list.
                if (memoCardIds.size() > 0) {
                    List<MemoCardModel> memoCards = memoCardDBHelper.getCardsByIds(memoCardIds, true);
                    for (MemoCardModel memoCard : memoCards) {
                        memoCard.setIsActive(false);
                        memoCardDBHelper.update(memoCard);
                        memoCardModels.add(memoCard);
                    }
                }
            }
        }
        List<LangProfileModel> languageProfileModels = new ArrayList<>();
        // The profile is uploaded alone, as a one-element list.
        languageProfileModels.add(langProfileModel);
        final Observable<Response<Object>> profileModelObservable = newSyncHelper
                .UploadLanguageProfiles(languageProfileModels);
        final Observable<Object> cardToListsObservable = newSyncHelper.UploadMemoCardsToLists(cardToListModels);
        final Observable<Response<Object>> memoCardsObservable = newSyncHelper.UploadMemoCards(memoCardModels);
        // zip waits for one item from each of the three uploads and throws the results away. Only
        // a failure reaches the view, which then closes its dialog on the main thread.
        Observable.zip(profileModelObservable, cardToListsObservable, memoCardsObservable, new io.reactivex.functions.Function3<Response<Object>, Object, Response<Object>, Object>() {
            @Override
            public Object apply(Response<Object> profilesModelsResponse, Object object, Response<Object> memoCardsModelsResponse) throws Exception {
                return true;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        getViewState().dissmissDialog();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    @Inject
    LanguageDBHelper languageDBHelper;

    @Inject
    public NewSyncHelper newSyncHelper;

    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    @Inject
    CardToListDBHelper cardToListDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @Inject
    ValidateUtils validateUtils;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    SyncHelper syncHelper;

    @Inject
    Logger logger;

    @Inject
    JsonHelper jsonHelper;

    /**
     * Wrapping the clear in doOnNext defers it until subscription, so it runs on the caller's
     * scheduler as one of the zipped sources.
     */
    private Observable<Boolean> clears() {
        return Observable.just(true)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        ClearDBHelper.clearStaticData();
                    }
                });
    }

    /**
     * The database switch to the new default and the clearing of remembered list ids, saved cards
     * and learn data all happen right away, before the observable is built. The returned stream
     * does nothing until subscribed. It emits true once the static-data clear, the upload of the
     * profiles returned by setDefaultLanguageProfile and the list sync have each emitted.
     */
    public Observable<Object> requestSetDefaultProfile(String newDefaultProfileId) {
        Log.d("MEMOWORD-CrLanProf", "requestSetDefault profile...");
        final List<LangProfileModel> langProfileModels = langProfileDBHelper
                .setDefaultLanguageProfile(newDefaultProfileId);
        if (RememberFragment.SelectedListIds != null) {
            RememberFragment.SelectedListIds.clear();
        }
        RememberPresenter.clearSavedCardsList();
        ClearDBHelper.clearLearnData();
        return Observable.zip(clears(),
                newSyncHelper.UploadLanguageProfiles(langProfileModels),
                newSyncHelper.SyncMemoLists(true, null),
                new Function3<Boolean, Response<Object>, Object, Object>() {
                    @Override
                    public Object apply(Boolean aBoolean, Response<Object> objectResponse, Object o) throws Exception {
                        Log.d("MEMOWORD-CrLanProf", "requestSetDefault profile -> SYNC FINISHED");
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    public void getLang(final boolean isEditMode) {
        // Once both lists hold entries, nothing is reloaded; LangSaver.clearFields must run first
        // to force a rebuild.
        if (LangSaver.nameBaseOfLanguages.size() > 0 && LangSaver.nameLearnOfLanguages.size() > 0)
            return;
        try {
            List<LanguageModel> languageModels = languageDBHelper.getAll();
            // An empty or null table, or a database error, triggers a download first. Otherwise
            // the lists are built straight from the table.
            if (languageModels == null || languageModels.isEmpty()) {
                loadLang(isEditMode);
            } else {
                setLangLists(isEditMode);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            loadLang(isEditMode);
        }
    }


    /**
     * The response body is not read. Both completion and error rebuild the lists from whatever the
     * table then holds, so the view is told to update even when the download fails.
     */
    private void loadLang(final boolean isEditMode){
        newSyncHelper.LoadLanguages(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<Response<List<LanguageModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<List<LanguageModel>> languageModelResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getLang","error = "+e);
                        setLangLists(isEditMode);
                    }

                    @Override
                    public void onComplete() {
                        setLangLists(isEditMode);
                    }
                });
    }

    /**
     * Entries are appended without clearing, so the lists are expected to be empty on entry
     * (getLang checks this). Each row becomes two separate view models with the same fields and a
     * display name of the form "Full (iso)", e.g. "English" and "en" give "English (en)".
     */
    private void setLangLists(boolean isEditMode){
        try {
            List<LanguageModel> languageModels = languageDBHelper.getAll();
            for (LanguageModel languageModel : languageModels) {
                LanguageViewModel baseLang = new LanguageViewModel();
                baseLang.setSelected(false);
                baseLang.setLanguageId(languageModel.getLanguageId());
                baseLang.setIsoCode(languageModel.getIsoCode());
                baseLang.setFullName(languageModel.getFullName() + " (" + languageModel.getIsoCode() + ")");
                baseLang.setPrioritized(languageModel.isLocalAnd());
                baseLang.setVoiceAnd(languageModel.isVoiceAnd());
                LanguageViewModel learnLang = new LanguageViewModel();
                learnLang.setSelected(false);
                learnLang.setLanguageId(languageModel.getLanguageId());
                learnLang.setIsoCode(languageModel.getIsoCode());
                learnLang.setFullName(languageModel.getFullName() + " (" + languageModel.getIsoCode() + ")");
                learnLang.setPrioritized(languageModel.isLocalAnd());
                learnLang.setVoiceAnd(languageModel.isVoiceAnd());
                LangSaver.nameBaseOfLanguages.add(baseLang);
                LangSaver.nameLearnOfLanguages.add(learnLang);
            }
            Collections.sort(LangSaver.nameBaseOfLanguages, priorityNameLangComparator);
            Collections.sort(LangSaver.nameLearnOfLanguages, priorityNameLangComparator);
            // In edit mode the view gets setEditLangs; otherwise it gets setTitles(true).
            if (isEditMode) getViewState().setEditLangs();
            else getViewState().setTitles(true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Boolean.compare with the arguments swapped puts prioritized languages (isLocalAnd) before
     * the others. Within the same priority, names are compared by the localized collator with the
     * flag emoji removed, e.g. a prioritized "Russian (ru)" sorts before a non-prioritized "Arabic
     * (ar)". Any failure falls back to plain String.compareTo on the full names.
     */
    private final Comparator<LanguageViewModel> priorityNameLangComparator = (model1, model2) -> {
        int prioritizedComparison = Boolean.compare(model2.isPrioritized(), model1.isPrioritized());
        if (prioritizedComparison != 0) {
            return prioritizedComparison;
        }
        try {
            return getLocalizedComparator().compare(
                    model1.getFullName().replace(getEmoji(model1), ""),
                    model2.getFullName().replace(getEmoji(model2), "")
            );
        } catch (Throwable e) {
            Log.e("santoni7", "Error while sorting collection: " + e.getMessage(), e);
            return model1.getFullName().compareTo(model2.getFullName());
        }
    };

    /**
     * The collator follows the app's chosen language from the locale manager, not the device
     * locale.
     */
    private Collator getLocalizedComparator() {
        if (localizedComparator == null) {
            final String appLang = Memoword.getLocaleManager().getLanguage();
            final Locale locale = new Locale(appLang);
            localizedComparator = Collator.getInstance(locale);
        }
        return localizedComparator;
    }

    /**
     * Gives the flag string for the capitalized iso code. It is only used to strip the flag from
     * names before sorting; if a name does not contain it, replace leaves the name unchanged.
     */
    private String getEmoji(LanguageViewModel languageViewModel) {
        String isoCodeWithFirstCapitalLetter =
                StringHelper.capitalizeFirstLetter(languageViewModel.getIsoCode());
        return Flags.emojiFlag(isoCodeWithFirstCapitalLetter);
    }

    @SuppressLint("CheckResult")
    public boolean createLangProfile(final Context context, int languageFromId, int languageToId, final boolean setDefaultProfile) {
        boolean isAppContaintProfile = langProfileDBHelper
                .languageProfileExists(languageFromId, languageToId);
        if (isAppContaintProfile) {
            getViewState().showExistDialog();
            return false;
        }

        // A random UUID gives the new profile a local id without asking the server.
        String languageProfileId = UUID.randomUUID().toString();

        String nameFrom = getIsoCodeById(languageFromId);
        String nameTo = getIsoCodeById(languageToId);
        Log.d("isoTo","isoTo: " + nameTo);
        String langName = StringHelper.capitalizeFirstLetter(nameFrom)+"-"+
                StringHelper.capitalizeFirstLetter(nameTo);

        final LangProfileModel languageProfile = new LangProfileModel(languageProfileId, languageFromId, languageToId,
                langName, "", false, true);

        langProfileDBHelper.create(languageProfile);
        memoListDBHelper.CreateStandardLists(languageProfile);
        memoListDBHelper.CreateInitialLists(languageProfile);
        sharedPreferencesHelper.saveBooleanValueByKey("is_first_launch", false);
        List<LangProfileModel> langProfileModels = new ArrayList<>();
        langProfileModels.add(languageProfile);
        newSyncHelper.UploadLanguageProfiles(langProfileModels)
                .flatMap(objectResponse -> {
                    List<MemoListModel> listModels = memoListDBHelper.getLists(languageProfile.getLanguageProfileId(), false);
                    return newSyncHelper.UploadMemoLists(listModels).subscribeOn(Schedulers.io());
                })
                .flatMap(objectResponse -> {
                    if (setDefaultProfile) {
                        return requestSetDefaultProfile(languageProfile.getLanguageProfileId());
                    } else {
                        Log.d("MEMOWORD-CrLanProf","Syncinc lists...");
                        return newSyncHelper.SyncMemoLists(true, null, true)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .flatMap(o -> {
                    // The country name from the SIM card or network is matched case-insensitively
                    // against the server's country names. If none matches, an Error is thrown and
                    // the chain ends in onError.
                    return newSyncHelper.getCountries().map(response -> {
                        String s = LocaleUtility.getCountryBasedOnSimCardOrNetwork(context);
                        Log.d("countryTest", s);
                        List<CountryResponseModel> countryResponseModels = response.body();
                        for (CountryResponseModel countryModel : countryResponseModels) {
                            if (s.equalsIgnoreCase(countryModel.getFullName())) {
                                return countryModel.getCountryId();
                            }
                        }
                        throw new Error("country id not found");
                    }).flatMap(countryId -> newSyncHelper.changeCountryId(countryId))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io());

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).doOnError(throwable -> {
                    logger.debugLog("error create def lang profile");
                    throwable.printStackTrace();
                }).doFinally(() -> {
            Log.d("CreateLanguageProfilePresenter", "doFinally");
            if (createLangProfileFragment != null) {
                createLangProfileFragment.back();
            } else if (firstCreateLanguageProfileFragment != null) {
                firstCreateLanguageProfileFragment.showDialogChangeAppLangOrClose();
            }
        })
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object listModelResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("MEMOWORD-CrLanProf", "onError: " + e.getMessage(), e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        return true;
    }

    /**
     * Joins a list's name and note, e.g. "Verbs" and "irregular" give "Verbs;Note=irregular".
     */
    private static String fullNameWithNote(final MemoListModel memoList) {
        return memoList.getFullName() + ";Note=" + memoList.getNote();
    }

    /**
     * Reads a language's iso code by id; used to build profile names.
     */
    public String getIsoCodeById(int id) {
        return languageDBHelper.getLanguageById(id).getIsoCode();
    }

    @SuppressLint("CheckResult")
    public Observable<List<LanguageProfileViewModel>> getLanguageProfilesObs() {
        return Observable.fromCallable(new Callable<List<LanguageProfileViewModel>>() {
            @Override
            public List<LanguageProfileViewModel> call() throws Exception {
                List<LanguageProfileViewModel> languageProfileViewModels = new ArrayList<>();
                try {
                    List<LangProfileModel> languageProfileModels = langProfileDBHelper.getLanguageProfiles(true);
                    for (LangProfileModel languageProfile : languageProfileModels) {
                        LanguageProfileViewModel languageProfileModel = new LanguageProfileViewModel();
                        LanguageModel languageFrom = languageDBHelper.getLanguageById(languageProfile.getLanguageFromId());
                        LanguageModel languageTo = languageDBHelper.getLanguageById(languageProfile.getLanguageToId());

                        languageProfileModel.setLanguageProfileId(languageProfile.getLanguageProfileId());
                        languageProfileModel.setLanguageFromName(languageFrom != null
                                ? languageFrom.getFullName() : Integer.toString(languageProfile.getLanguageFromId()));
                        languageProfileModel.setLanguageToName(languageTo != null
                                ? languageTo.getFullName() : Integer.toString(languageProfile.getLanguageToId()));
                        languageProfileModel.setFullName(languageProfile.getFullName());
                        languageProfileModel.setDefault(languageProfile.isDefault());
                        languageProfileModel.setCardsCount(languageProfile.getTotalCountWords());
                        languageProfileModel.setWordsCount(languageProfile.getCountWords());
                        languageProfileModel.setPhrasesCount(languageProfile.getCountPhrases());
                        languageProfileViewModels.add(languageProfileModel);
                    }
                } catch (Exception ex) {
                    Log.e("DBGetLanguageProfiles", ex.getMessage());
                }
                return languageProfileViewModels;
            }
        });
    }

    @Inject
    Retrofit retrofit;

    /**
     * Sends one UI action made of the current time, the code 828 and an empty string. The signed
     * headers come from HeaderHelper, built from the request's JSON. The call is fire-and-forget
     * on the io scheduler, and errors are only printed.
     */
    public void sendTwoSameLangUIMark(){
        List<UIActionModel> uiActions = new ArrayList<>();
        UIActionModel uiActionModel = new UIActionModel(
                DateHelper.getCurrentTimeString(),
                828,
                ""
        );
        uiActions.add(uiActionModel);
        SaveItemsRequestModel model = new SaveItemsRequestModel(uiActions);
        RequestBody requestModel = model.getBody();
        HeaderHelper helper = new HeaderHelper(true,new HeaderRequestHelper(model.toJson()));
        retrofit.create(Restapi.class).saveUiActions(helper.getMap(),requestModel)
                .subscribeOn(Schedulers.io())
                .subscribe(o -> { }, Throwable::printStackTrace);
    }


}
