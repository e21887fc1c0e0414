/*
 * Reads and writes memo lists for a language profile through the ORMLite DAO and filter helpers of
 * DbHelper, and builds the combined all-cards list on the fly rather than using a stored one.
 * Queries split lists into standard ones, which carry a cardTypeId, and custom ones, whose
 * cardTypeId is null. Standard and profile-wide results pass through
 * replaceToGeneratedAllCardsInList, which drops the stored all-cards row and puts a freshly built
 * one first. saveLists merges incoming data into local rows by memoListId. CreateStandardLists and
 * CreateInitialLists seed a profile with one list per CardListType and a default my-words list,
 * and the injected langProfileDBHelper supplies the current profile when the reserved all-cards id
 * is asked for without a profile id.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.viewmodel.MemoListViewModel;
import ru.landeno.memoword.utils.MemoListModelExtensions;
import ru.landeno.memoword.utils.MyWordsChecker;

import timber.log.Timber;

public class MemoListDBHelper extends DbHelper<MemoListModel> {
    /**
     * Log tag for the SQLException messages caught in the private getLists and in getListsByIds.
     */
    private String TAG = "MemoListDBHelper";

    /**
     * Filled by injection in every constructor; getListsByIds and getByMemoListId read it to find
     * the current profile when the all-cards list has to be rebuilt.
     */
    @Inject
    LangProfileDBHelper langProfileDBHelper;

    public MemoListDBHelper(Context context, Class<MemoListModel> dtoClass) {
        super(context, dtoClass);
        // Injection runs right after the base setup, so langProfileDBHelper is set before any
        // query method can reach it.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public MemoListDBHelper(Context context) {
        super(context);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    public MemoListDBHelper(Context context, Class<MemoListModel> dtoClass, String name) {
        super(context, dtoClass, name);
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Standard lists are those with a cardTypeId. The stored all-cards row is swapped for a
     * generated one, and no isActive filter is applied.
     */
    public List<MemoListModel> getStandartListsByProfileId(String langProfileId) {
        return getLists(false, langProfileId, false);
    }
    /**
     * Custom lists are those with a null cardTypeId, returned as the query gives them. With
     * withGroupedLists, only rows with isActive true are kept, and the result is null if the query
     * throws.
     */
    public List<MemoListModel> getCustomListsByProfileId(String langProfileId, boolean withGroupedLists) {
        return getLists(true, langProfileId, withGroupedLists);
    }

    /**
     * Loads every list of the profile, standard and custom alike, through the equality filter;
     * withGroup narrows it to isActive true. The stored all-cards row is then replaced by one
     * built from these results and placed at index 0.
     */
    public List<MemoListModel> getLists(String langProfileId, boolean withGroup){
        HashMap<String, Object> filter = new HashMap<>();
        if(withGroup) {
        filter.put("isActive", true);
        }
        filter.put("languageProfileId", langProfileId);
        return replaceToGeneratedAllCardsInList(getByFilter(filter));
    }

    /**
     * The new all-cards model is built from the full input before the stored all-cards row is
     * removed, so that row is part of what createAllCardsMemoListModelFromList sees. Example:
     * three rows, one of them the stored all-cards list, come back as three rows with the
     * generated one first.
     */
    private List<MemoListModel> replaceToGeneratedAllCardsInList(List<MemoListModel> lists) {
        MemoListModel generatedAllCardsModel = MemoListModelExtensions.INSTANCE.createAllCardsMemoListModelFromList(lists);
        List<MemoListModel> listsWithoutOriginalAllCardsList = MemoListModelExtensions.INSTANCE.removeAllCardsList(lists);
        listsWithoutOriginalAllCardsList.add(0, generatedAllCardsModel);
        return listsWithoutOriginalAllCardsList;
    }

    public boolean isNotEmptyLists(String langProfileId, boolean withGroup){
        HashMap<String, Object> filter = new HashMap<>();
        if (withGroup) { filter.put("isActive", true);}
        filter.put("languageProfileId", langProfileId);
        filter.put("totalCountWords", 0);
        try {
            // Any SQLException is printed and the method falls through to false, so a failed count
            // reads the same as no match.
            return getCount(filter) > 0 ? true : false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    private List<MemoListModel> getLists(boolean isCustom, String langProfileId, boolean withGroup){
        try {
            // The clauses below are joined with and(): first the profile id, then the cardTypeId
            // null test that separates custom from standard lists, then isActive when withGroup is
            // set.
            QueryBuilder<MemoListModel, String> cardListQueryBuilder = ((Dao<MemoListModel, String>) getDao(MemoListModel.class)).queryBuilder();
            Where where = cardListQueryBuilder.where();
            where.eq("languageProfileId", langProfileId);
            where.and();
            if(!isCustom) { where.isNotNull("cardTypeId"); }
            else { where.isNull("cardTypeId"); }
            if(withGroup) {
                where.and();
                where.eq("isActive", true);
            }
            // Only standard results get the generated all-cards row. Custom lists are those with a
            // null cardTypeId, so a stored all-cards row, which has one, is never among them.
            if(isCustom) {
                return cardListQueryBuilder.query();
            } else {
                return replaceToGeneratedAllCardsInList(cardListQueryBuilder.query());
            }


        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }

        // Reached only after a SQLException, so callers must handle null as well as an empty list.
        return null;
    }

    /**
     * Fetches the lists whose memoListId is in listIds, optionally only active ones, and rebuilds
     * the all-cards entry when it is asked for. The reserved id may have no stored row, so the
     * rebuild runs when either a stored all-cards row came back or that id was requested.
     */
    public List<MemoListModel> getListsByIds(List<String> listIds, boolean isActive) {
        Timber.d("getListsByIds() -> ids=" + listIds);
        try {
            QueryBuilder<MemoListModel, String> memoListQueryBuilder = ((Dao<MemoListModel, String>) getDao(MemoListModel.class)).queryBuilder();
            Where where = memoListQueryBuilder.where();

            // The isActive test comes first so that and() joins it to the in() clause; without the
            // flag, the where holds the in() clause alone.
            if(isActive) {
                where.eq("isActive", true);
                where.and();
            }
            where.in("memoListId", listIds);
            List<MemoListModel> receivedLists = memoListQueryBuilder.query();
            if(receivedLists == null) { receivedLists = new ArrayList<>(); }

            if(MemoListModelExtensions.INSTANCE.containsAllCardsList(receivedLists) || listIds.contains("all-cards-memo-list-id")) {
                // The profile comes from langProfileDBHelper, not from the requested rows, so the
                // rebuilt entry always reflects the current profile.
                String langProfileId = langProfileDBHelper.getCurrentProfile().getLanguageProfileId();
                Timber.d("getListsByIds() -> langProfileId = " + langProfileId);

                Timber.d("getListsByIds() -> 1 receivedLists.size = " + receivedLists.size());
                // Remove empty all cards list and calculate sum totalWords manually for all profile lists
                receivedLists = MemoListModelExtensions.INSTANCE.removeAllCardsList(receivedLists);
                Timber.d("getListsByIds() -> 2 receivedLists.size = " + receivedLists.size());

                // Appended at the end, unlike in replaceToGeneratedAllCardsInList, and built from
                // every list of the current profile whether active or not, so its total covers
                // lists outside listIds. Example: asking for only all-cards-memo-list-id with no
                // stored row gives a one-element list holding the generated model.
                receivedLists.add(
                        MemoListModelExtensions.INSTANCE.createAllCardsMemoListModelFromList(
                                this.getLists(langProfileId, false)
                        )
                );
                Timber.d("getListsByIds() -> 3 receivedLists.size = " + receivedLists.size());
                Timber.d("getListsByIds() -> 4 totalcountwords = " + receivedLists.get(0).getTotalCountWords());
            }
            return receivedLists;
        } catch (SQLException e) {
            Log.d(TAG, e.getMessage());
        }

        return null;
    }

    /**
     * Merges incoming lists into the table. Unknown memoListIds are collected and created in one
     * batch at the end, and known ones are updated in place when the rules below allow. Returns
     * false if reading the table fails, any update fails or fewer rows are created than queued;
     * lists after a failed update are still processed.
     */
    public boolean saveLists(List<MemoListModel> memoListModels, LangProfileModel langProfile, boolean isSyncActiveCollection){
        Log.d("SQL", "MemoLists start: "+new Date().getTime());

        List<MemoListModel> memoListsInDB;
        try {
            // Read once up front; each incoming model is matched against this snapshot by
            // memoListId with a linear search.
            memoListsInDB = getAll();
        } catch (SQLException e) {
            Log.e("SQL", e.getMessage() + e.getStackTrace());
            return false;
        }
        boolean result = true;
        List<MemoListModel> modelsToSave = new ArrayList<>();
        for(final MemoListModel model: memoListModels){


            MemoListModel mdl = (MemoListModel) CollectionUtils.find(memoListsInDB, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    return ((MemoListModel)o).getMemoListId().equals(model.getMemoListId());
                }
            });

            // Incoming all-cards lists get rememberSelected set. New rows store it with the model,
            // but the update branch below copies fields onto the local row and does not copy this
            // flag.
            if(model.getCardTypeId() != null && model.getCardTypeId() == CardListType.ALL_CARDS.getValue()){
                model.setRememberSelected(true);
            }

            if(mdl == null){
                modelsToSave.add(model);
            }else {
                // if model is the same list as in db then call update only when model was updated later than local model
                // or when collection flag or source type changed

                boolean forceUpdate = isSyncActiveCollection;
                if (model.isCollection() != mdl.isCollection() || model.getListSourceTypeId() != mdl.getListSourceTypeId()){
                    // When the collection flag or source type differs, this list is updated
                    // regardless of its dates. Later lists are not affected.
                    forceUpdate = true;
                }
                // Precedence: forceUpdate alone is enough. Otherwise the incoming model must
                // differ by equals, and either the local row has no updateDate or the incoming
                // date is strictly later. Example: local 10:00 with incoming 10:00 is skipped,
                // while incoming 10:05 is applied; an incoming null date never wins over a dated
                // local row.
                if(forceUpdate || !model.equals(mdl) && (mdl.getUpdateDate() == null ||
                        (model.getUpdateDate() != null && model.getUpdateDate().after(mdl.getUpdateDate())))) {

                    // Fields are copied onto the row read from the database so that its identity
                    // is kept; rememberSelected and totalCountWords are not copied here.
                    mdl.setLanguageProfileId(model.getLanguageProfileId());
                    mdl.setLanguageFromId(model.getLanguageFromId());
                    mdl.setLanguageToId(model.getLanguageToId());
                    mdl.setCardTypeId(model.getCardTypeId());
                    mdl.setFullName(model.getFullName());
                    mdl.setNote(model.getNote());
                    mdl.setAuthor(model.getAuthor());
                    mdl.setIsDefault(model.getIsDefault());
                    mdl.setIsActive(model.getIsActive());
                    mdl.setUpdateDate(model.getUpdateDate());
                    mdl.setInsertDate(model.getInsertDate());
                    mdl.setAuthor(model.getAuthor());
                    mdl.setOriginalListId(model.getOriginalListId());
                    mdl.setIsCollection(model.isCollection());
                    mdl.setPartnerName(model.getPartnerName());
                    mdl.setPartnerUrl(model.getPartnerUrl());
                    mdl.setPartnerLogo(model.getPartnerLogo());
                    mdl.setListSourceTypeId(model.getListSourceTypeId());

                    result &= update(mdl, false);
                }
            }
        }
        // All new rows go in one create call; a short count makes the whole result false.
        int createdRows = create(modelsToSave);
        result &= createdRows == modelsToSave.size();
        Log.d("SQL", "MemoLists end: "+new Date().getTime());
        return result;
    }

    /**
     * True only when an active list with that exact fullName exists in the profile and the view
     * model is public; isPublic is not consulted if no row matches.
     */
    public boolean memoListExistsAndActive(String langProfileId, MemoListViewModel model){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("fullName", model.getFullName());
        filter.put("languageProfileId", langProfileId);
        filter.put("isActive", true);
        return getOneByFilter(filter) != null && model.isPublic();
    }

    /**
     * Puts a null cardTypeId into the filter, the same marker the private getLists uses for custom
     * lists; CreateInitialLists depends on this check.
     */
    private boolean customListExists(String langProfileId){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("languageProfileId", langProfileId);
        filter.put("cardTypeId", null);
        return getOneByFilter(filter) != null;
    }

    public String getAllCardsListNote(){
        return getContext().getString(R.string.memolists_all_cards_note);
    }

    /**
     * The locale lookup feeds only the log line; the returned names come from the context's string
     * resources. Any type other than the four listed gives null.
     */
    public String getListNameByType(CardListType listType){
        Locale locale = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N?
                getContext().getResources().getConfiguration().getLocales().get(0):
                getContext().getResources().getConfiguration().locale;

        Log.d("santoni7-lang", getClass().getSimpleName() + "; LOCALE: " + Locale.getDefault().getLanguage() +
                "; App localeStr (from strings): " + getContext().getString(R.string.app_locale) +
                "\n\t\tContext localeStr: " + locale.getLanguage());

        if(listType.equals(CardListType.ALL_CARDS))
            return getContext().getString(R.string.memolists_all_cards);
        else if(listType.equals(CardListType.DIFFICULT))
            return getContext().getString(R.string.memolists_hard);
        else if(listType.equals(CardListType.I_KNOW))
            return getContext().getString(R.string.memolists_i_know);
        else if(listType.equals(CardListType.REPEAT))
            return getContext().getString(R.string.memolists_repeat);
        return null;
    }

    /**
     * Names that MyWordsChecker recognises are replaced by the localized my-words string; any
     * other name is returned unchanged.
     */
    public String getListMyWord(String listName){
        if(MyWordsChecker.IsMyWords(listName))
            return getContext().getString(R.string.memolists_my_words);
        return listName;
    }

    /**
     * Makes sure the profile has one list per CardListType value. Missing ones are created with a
     * random UUID and isDefault false; existing ones are renamed to the current localized name and
     * lose isDefault. A failed create or update makes the result false, but the loop goes on.
     */
    public boolean CreateStandardLists(LangProfileModel langProfile){
        boolean result = true;
        for(CardListType listType: CardListType.values()){
            String listName = getListNameByType(listType);
            MemoListModel memoList = getByCardType(langProfile.getLanguageProfileId(), listType);
            if(memoList == null){
                memoList = new MemoListModel(true);
                memoList.setMemoListId(UUID.randomUUID().toString());
                memoList.setCardTypeId(listType.getValue());
                memoList.setFullName(listName);
                memoList.setIsDefault(false);
                memoList.setAuthor("");
                memoList.setNote("");
                memoList.setLanguageProfileId(langProfile.getLanguageProfileId());
                memoList.setLanguageToId(langProfile.getLanguageToId());
                memoList.setLanguageFromId(langProfile.getLanguageFromId());
                result &= create(memoList) > 0;
            }else if(!memoList.getFullName().equals(listName) || memoList.getIsDefault()){
                memoList.setFullName(listName);
                memoList.setIsDefault(false);
                result &= update(memoList);
            }
        }
        return result;
    }

    /**
     * Only when the profile has no custom list yet, adds the my-words list as the profile's
     * default list; returns true when nothing was needed.
     */
    public boolean CreateInitialLists(LangProfileModel langProfile){
        boolean result = true;
        if(!customListExists(langProfile.getLanguageProfileId())) {
            String listName = getContext().getString(R.string.memolists_my_words);
            MemoListModel memoList = new MemoListModel(true);
            memoList.setMemoListId(UUID.randomUUID().toString());
            memoList.setFullName(listName);
            memoList.setIsDefault(true);
            memoList.setAuthor("");
            memoList.setNote("");
            memoList.setLanguageProfileId(langProfile.getLanguageProfileId());
            memoList.setLanguageToId(langProfile.getLanguageToId());
            memoList.setLanguageFromId(langProfile.getLanguageFromId());
            result &= create(memoList) > 0;
        }
        return result;
    }

    public MemoListModel getByMemoListId(String memoListId){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("memoListId", memoListId);

        MemoListModel result = getOneByFilter(filter);
        // A stored row with the reserved id takes precedence. Only when none exists is the list
        // built from the current profile's active lists.
        if(result == null && memoListId.equals("all-cards-memo-list-id")) { // generated list grouping all lists of the current profile
            LangProfileModel langProfile = langProfileDBHelper.getCurrentProfile();
            Timber.d("getByMemoListId() -> langProfile=" + langProfile.getFullName());
            result = getAllCardsList(langProfile.getLanguageProfileId());
        }
        return result;
    }

    public MemoListModel getByCardType(String langProfileId, CardListType type){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("cardTypeId", type.getValue());
        filter.put("languageProfileId", langProfileId);
        return getOneByFilter(filter);
    }

    /**
     * Pairs with CreateInitialLists, which creates the my-words list with isDefault true.
     */
    public MemoListModel getDefaultList(String langProfileId){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("isActive", true);
        filter.put("isDefault", true);
        filter.put("languageProfileId", langProfileId);
        return getOneByFilter(filter);
    }

    /**
     * Returns an AllCardsList generated from the active lists of the given LangProfile
     * @param langProfileId
     * @return
     */
    public MemoListModel getAllCardsList(String langProfileId){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("languageProfileId", langProfileId);
        filter.put("cardTypeId", CardListType.ALL_CARDS.getValue());
        // Only active lists are combined here, whereas getListsByIds builds its all-cards entry
        // from all of the profile's lists.
        List<MemoListModel> allMemoLists = getLists(langProfileId,true);
        MemoListModel allCardsList = MemoListModelExtensions.INSTANCE.createAllCardsMemoListModelFromList(allMemoLists);
        Timber.d("getAllCardsList() -> allCardsList.size = " + allCardsList.getTotalCountWords());
        return allCardsList;
    }

    /**
     * Reads a stored, active all-cards row, unlike getAllCardsList, which builds one; returns
     * whatever getOneByFilter gives when no row matches.
     */
    public MemoListModel getAllCardsActiveList(String langProfileId){
        HashMap<String, Object> filter = new HashMap<>();
        filter.put("isActive", true);
        filter.put("languageProfileId", langProfileId);
        filter.put("cardTypeId", CardListType.ALL_CARDS.getValue());
        return getOneByFilter(filter);
    }
}
