/*
 * Drives the remembering screen: mode toggles are forwarded to the Moxy view state, the current
 * profile's card lists are ordered for display, and for each study mode a preview of the selected
 * lists is built by counting words, phrases, known and difficult cards. Injected helpers are
 * copied into base-class fields in inject(), so inherited calls such as getSelectedListIds,
 * getCards and getCardsByListIds run through the same instances. Static saved lists, flags and
 * settings hash codes are shared by every instance in the process and are reset only by the static
 * clear methods. The profile's target and source languages are cached on first attach and reloaded
 * lazily while still null.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.LanguageDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenterinterface.RememberInterface;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

/**
 * Typed on RememberInterface, so getViewState() yields the command proxy built by the generated
 * RememberInterface$$State.
 */
public class RememberPresenter extends BaseLearningPresenter<RememberInterface> {

    private static final String TAG = "LearnPresenter";

    private int uniqueCount = 0;
    /**
     * Cached target language of the current profile; it stays null until tatIso finds a profile,
     * and getLangTo retries while it is null.
     */
    private LanguageModel langTo = null;
    /**
     * Cached source language of the current profile, filled by fromIso and retried by getLangFrom
     * while null.
     */
    private LanguageModel langFrom = null;

    /**
     * Read once in the constructor from settings with true as the fallback, and final, so a
     * changed setting only takes effect in a newly created presenter.
     */
    private final boolean IS_CARD_NOT_SHOWN_FROM_KNOWN_LIST;
    private final boolean IS_CARD_IN_HARD_LIST_SHOWN_OFTEN;
    /**
     * Captured once via the inherited getCardMode(); the preview methods read the card-mode
     * setting afresh instead, so the two can differ after the setting changes.
     */
    private final CardModes CARD_MODE;

    /**
     * Per-mode card caches held in static fields, so they survive presenter recreation and are
     * shared by all instances; each list pairs with a flag and a settings hash code below.
     */
    public static List<MemoCardModel> savedCardsList = new ArrayList<>();
    public static List<MemoCardModel> savedCardsHearingList = new ArrayList<>();
    public static List<MemoCardModel> savedCardsAutoPlayList = new ArrayList<>();
    public static List<MemoCardModel> savedCardsWriteList = new ArrayList<>();
    /**
     * Flags paired with the cache lists above; the clear methods set them back to false together
     * with emptying the matching list.
     */
    public static boolean savedCardsForLearn = false;
    public static boolean savedCardsForHearing = false;
    public static boolean savedCardsForAutoPlay = false;
    public static boolean savedCardsForWrite = false;
    /**
     * Settings hash codes for the four caches; 0 is the reset value written by the clear methods.
     */
    public static long settingsHashCode = 0;
    public static long settingsHashCodeHearing = 0;
    public static long settingsHashCodeAutoPlay = 0;
    public static long settingsHashCodeWrite = 0;

    /**
     * Resets all four caches at once. Lists are emptied in place rather than replaced, so any code
     * still holding one of these references also sees it empty; the null checks matter because the
     * fields are public and non-final.
     */
    public static void clearSavedCardsList() {
        if (savedCardsList != null) {
            savedCardsList.clear();
        }
        if (savedCardsHearingList != null) {
            savedCardsHearingList.clear();
        }
        if (savedCardsAutoPlayList != null) {
            savedCardsAutoPlayList.clear();
        }
        if (savedCardsWriteList != null) {
            savedCardsWriteList.clear();
        }
        savedCardsForLearn = false;
        savedCardsForHearing = false;
        savedCardsForAutoPlay = false;
        savedCardsForWrite = false;
        settingsHashCode = 0;
        settingsHashCodeHearing = 0;
        settingsHashCodeAutoPlay = 0;
        settingsHashCodeWrite = 0;
    }

    /**
     * Resets only the auto-play cache; the learn, hearing and write caches keep their contents,
     * flags and hashes.
     */
    public static void clearAutoPlayList () {
        if (savedCardsAutoPlayList != null) {
            savedCardsAutoPlayList.clear();
        }
        savedCardsForAutoPlay = false;
        settingsHashCodeAutoPlay = 0;
    }

    /**
     * Resets only the write cache, leaving the other three untouched.
     */
    public static void clearWriteList () {
        if (savedCardsWriteList != null) {
            savedCardsWriteList.clear();
        }
        savedCardsForWrite = false;
        settingsHashCodeWrite = 0;
    }

    /**
     * Filled by inject(); most of these are then mirrored into base-class fields.
     */
    @Inject
    ActionDBHelper actionDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    @Inject
    LanguageDBHelper languageDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    /**
     * A second MemoListDBHelper field; inject() hands this one to the base cardListDBHelper and
     * the other to the base memoListDBHelper, and getList uses both.
     */
    @Inject
    MemoListDBHelper cardListDBHelper;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    SyncHelper syncHelper;
    @Inject
    CardCountHelper cardCountHelper;
    @Inject
    Logger logger;

    private MemoListModel REPEAT_LIST;
    private MemoListModel HARD_LIST;

    /**
     * Reads two boolean settings and the card mode once; dictionaryDbHelper must already be
     * non-null when this body runs.
     */
    public RememberPresenter() {
        IS_CARD_NOT_SHOWN_FROM_KNOWN_LIST = dictionaryDbHelper.getBooleanSetting("remembering_mode_not_show_known_list", true);
        IS_CARD_IN_HARD_LIST_SHOWN_OFTEN = dictionaryDbHelper.getBooleanSetting("remembering_mode_difficult_words", true);
        CARD_MODE = getCardMode();
    }

    @Override
    protected void inject() {
        Memoword.getInstance().getmAppComponent().inject(this);
        dictionaryHelper = dictionaryDbHelper;
        super.langProfileDBHelper = langProfileDBHelper;
        super.cardListDBHelper = cardListDBHelper;
        super.memoListDBHelper = memoListDBHelper;
        super.memoCardDBHelper = memoCardDBHelper;
        super.cardToListDBHelper = cardToListDBHelper;
        super.actionDBHelper = actionDBHelper;
        super.syncHelper = syncHelper;
        super.cardCountHelper = cardCountHelper;
    }

    /**
     * Runs base setup first, then caches the profile's target and source languages; with no
     * current profile both stay null and are retried by the getters.
     */
    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        tatIso();
        fromIso();
    }

    /**
     * No cards are built here; the toggle goes straight to the view state, and the same holds for
     * the five sibling methods below.
     */
    public void generateLearnHearingModeCards(boolean isChecked) {
        getViewState().onLearnHearingModeClick(isChecked);
    }

    public void generateGuessHearingModeCards(boolean isChecked) {
        getViewState().onGuessHearingModeClick(isChecked);
    }

    public void generateLearnModeCards(boolean isChecked) {
        getViewState().onLearnModeClick(isChecked);
    }

    public void generateGuessModeCards(boolean isChecked) {
        getViewState().onGuessModeClick(isChecked);
    }

    public void generateAutoPlayModeCards(boolean isChecked) {
        getViewState().onAutoPlayModeClick(isChecked);
    }

    public void generateWriteModeCards(boolean isChecked) {
        getViewState().onWriteModeClick(isChecked);
    }

    /**
     * Reads through the base dictionaryHelper, which inject() points at dictionaryDbHelper; true
     * is the fallback passed in.
     */
    public boolean isShowOnlyLearnedCards() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_guess_only_learned", true);
    }

    /**
     * Starts from the cards of the selected lists (inherited getCardsByListIds) and returns what
     * getCardsFromListById yields for them against the inherited I_KNOW_LIST id, so I_KNOW_LIST
     * must be set before this call.
     */
    public List<MemoCardModel> getCardsForLearning() {
        List<MemoCardModel> cards = getCardsByListIds();
        return cardToListDBHelper.getCardsFromListById(cards, I_KNOW_LIST.getMemoListId());
    }

    // lists of the current profile, the "all cards" list first
    public List<MemoListModel> getList() {
        List<MemoListModel> allMemoListModels = new ArrayList<>();
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        // The true flag is passed through to getLists; a current profile is required, since its id
        // is read directly.
        allMemoListModels = cardListDBHelper.getLists(langProfileModel.getLanguageProfileId(), true);

        // find returns the first list whose cardTypeId equals ALL_CARDS, or null when none
        // matches.
        MemoListModel allWords = (MemoListModel) CollectionUtils.find(allMemoListModels, new Predicate() {
            @Override
            public boolean evaluate(Object obj) {
                MemoListModel item = (MemoListModel) obj;
                // The null check comes first because cardTypeId is compared after unboxing, which
                // would throw on null.
                return item.getCardTypeId() != null && item.getCardTypeId() == CardListType.ALL_CARDS.getValue();
            }
        });
        // Sorting happens before the all-cards list is moved, so it ends at index 0 wherever the
        // comparator placed it while the rest keep sorted order; for example sorted [A, ALL, B]
        // becomes [ALL, A, B].
        sortListWithRoles(allMemoListModels);
        allMemoListModels.remove(allWords);
        allMemoListModels.add(0, allWords);
        if (allMemoListModels == null) {
            return allMemoListModels;
        }
        // Display names: typed lists get the name looked up for their CardListType, user lists
        // pass their stored name through getListMyWord.
        for (MemoListModel item : allMemoListModels) {
            if (item.getCardTypeId() != null) {
                item.setFullName(memoListDBHelper.getListNameByType(CardListType.valueFor(item.getCardTypeId())) + "");
            } else {
                item.setFullName(memoListDBHelper.getListMyWord(item.getFullName()));
            }
        }
        return allMemoListModels;
    }

    /**
     * Ordering rules: lists with a cardTypeId come before lists without one; typed lists ascend by
     * cardTypeId; untyped lists are newest first by update date, falling back to insert date, with
     * dateless lists last. Example: A(type 2), B(type 1), C(untyped, updated later), D(untyped,
     * updated earlier), E(untyped, no dates) sort to B, A, C, D, E. A comparator exception is
     * caught and logged, and the method returns normally.
     */
    private void sortListWithRoles(List<MemoListModel> allMemoListModels) {
        try {
            Collections.sort(allMemoListModels, new Comparator<MemoListModel>() {
                @Override
                public int compare(MemoListModel listModel1, MemoListModel listModel2) {
                    if (listModel1.getCardTypeId() != null && (listModel2.getCardTypeId() == null)) {
                        return -1;
                    }
                    if (listModel1.getCardTypeId() == null  && (listModel2.getCardTypeId() != null)) {
                        return 1;
                    }
                    if (listModel1.getCardTypeId() != null && (listModel2.getCardTypeId() != null)) {
                        return listModel1.getCardTypeId().compareTo(listModel2.getCardTypeId());
                    } else {
                        // An update date wins over the insert date when both exist.
                        Date d1 = (listModel1.getUpdateDate() != null ? listModel1.getUpdateDate() : listModel1.getInsertDate());
                        Date d2 = (listModel2.getUpdateDate() != null ? listModel2.getUpdateDate() : listModel2.getInsertDate());
                        if (d1 != null && d2 != null) {
                            // Negating reverses to newest first; Date.compareTo returns only -1, 0
                            // or 1, so the sign flip cannot overflow.
                            return d1.compareTo(d2) * (-1);
                        }
                        if (d1 == null && d2 == null) {
                            return 0;
                        }
                        // Exactly one date is missing here: the dateless list goes after the dated
                        // one.
                        if (d1 == null) {
                            return 1;
                        }
                        return -1;
                    }
                }
            });
        } catch (Exception ex) {
            android.util.Log.d("Sorting list", ex.getMessage());
        }
    }

    /**
     * The answer comes straight from isNotEmptyLists for the current profile's id, so a current
     * profile is required.
     */
    public boolean isNotEmpty() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        return cardListDBHelper.isNotEmptyLists(langProfileModel.getLanguageProfileId(), true);
    }

    private ArrayList<String> getListsIds(String langProfileId, MemoListDBHelper dbHelper) {
        Map<String, Object> whereArgs = new HashMap<>();
        whereArgs.put("languageProfileId", langProfileId);
        whereArgs.put("cardTypeId", null);
        List<MemoListModel> listModels = dbHelper.getByFilter(whereArgs);

        ArrayList<String> listIds = new ArrayList<>();
        for (MemoListModel memeListModel : listModels) {
            listIds.add(memeListModel.getMemoListId());
        }
        return listIds;
    }

    // appends the matching cards from the repeat list
    private List<MemoCardModel> doubleCards(List<MemoCardModel> cards, MemoCardDBHelper memoCardDBHelper) {
        ArrayList<String> selectedCardIds = new ArrayList<>();

        for (MemoCardModel memoCardModel : cards) {
            selectedCardIds.add(memoCardModel.getMemoCardId());
        }
        cards.addAll(memoCardDBHelper.getGroupedCardsByIdsInList(selectedCardIds, "memoCardId", REPEAT_LIST.getMemoListId()));
        return cards;
    }

    /**
     * true selects the learn preview, false the guess preview.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSets(boolean isLearnMode) {
        return isLearnMode ? getPreviewInfoAboutSelectedSetsLearn() : getPreviewInfoSelectedSetGuessMode();
    }

    /**
     * true selects the learn-hearing preview, false the guess-hearing preview.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsForHearing (boolean isLearnModeHearing) {
        return isLearnModeHearing ? getPreviewInfoAboutSelectedSetsLearnHearing() : getPreviewInfoAboutSelectedSetsGuessHearing();
    }

    /**
     * Auto-play has a single preview variant, so no flag is taken.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsAutoPlay() {
        return getPreviewInfoAboutSelectedSetsAutoPlayMode();
    }

    /**
     * Builds the write-mode preview. The selected list ids are resolved to list models and the
     * profile id is taken from the first one, so at least one list must be selected or get(0)
     * throws. Known and difficult counts are computed only when the profile has both an I_KNOW and
     * a DIFFICULT list; otherwise they are left unset on the result and the word and phrase counts
     * stay 0. Unlike the other modes, no card mode is set, shuffle comes from
     * isWriteShuffleCards(), and difficult cards are fetched with the third flag true.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsWrite() {
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);
        boolean isShuffleEnabled = isWriteShuffleCards();
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        if (knowListModel != null && difficultListModel != null) {
            //cards of the known-words list
            List<MemoCardModel> knownCards = new ArrayList<>();
            // Links of the known-words list are turned into card ids, then loaded as cards; any
            // exception while loading is logged and leaves knownCards empty, so every card then
            // falls through to the difficult check.
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            // The third argument is true only in this write preview; the other previews pass
            // false.
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, true);
            // The cards the counts are taken over come from the inherited getCardsForWrite().
            List<MemoCardModel> selectedCards = getCardsForWrite();

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            // Logging only; it does not change the counts.
            for (int i = 0; i < selectedCards.size(); i++) {
                Log.d("checkOrder", "from: " + selectedCards.get(i).getTextFrom() + " order: " + selectedCards.get(i).getOrderNumber());
            }

            // Ids go into sets so each membership test below is a hash lookup instead of a scan.
            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // Known is tested first, so a card in both lists counts once, as known. Each card also
            // counts as either a phrase or a word, and a card appearing twice in selectedCards
            // counts twice. Example: 5 cards, 2 known (one also difficult), 1 only difficult, 1
            // phrase give known 2, difficult 1, phrases 1, words 4.
            for (MemoCardModel memoCard : selectedCards) {

                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        // Computed outside the if, so it is 0 when either special list is missing.
        allWordsInGeneralCount = allPhrasesCount + allWordsCount;

        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Guess-mode preview, same counting as the write preview but over getCards(false). The card
     * mode is read from the int setting on each call, with COMPLEX_MODE as fallback, rather than
     * from CARD_MODE, and shuffle comes from the shuffle setting with false as fallback. Selection
     * must be non-empty, as the profile id comes from the first list.
     */
    private PreviewInfoSelectedSetDO getPreviewInfoSelectedSetGuessMode() {
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);
        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean isShuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        if (knowListModel != null && difficultListModel != null) {
            //cards of the known-words list
            List<MemoCardModel> knownCards = new ArrayList<>();
            // Known ids come from the join rows of the I_KNOW list; a failure while loading the
            // cards is logged and leaves the known count at 0.
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            // false as the third argument here, unlike the write preview.
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, false);
            List<MemoCardModel> selectedCards = getCards(false);

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // Known wins over difficult for a card in both lists; every card adds to exactly one
            // of the phrase or word counts.
            for (MemoCardModel memoCard : selectedCards) {
                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        // 0 when the I_KNOW or DIFFICULT list is missing, because the counting loop never ran.
        allWordsInGeneralCount = allPhrasesCount + allWordsCount;

        // cardMode is set here, so this result carries a mode; the write preview does not set one.
        result.setCardMode(cardMode);
        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Learn-mode preview over getCards(true); otherwise the same steps as the guess preview, plus
     * debug logging. The log at the start already reads get(0), so an empty selection fails there,
     * before any counting.
     */
    private PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsLearn() {
        Timber.d("getPreviewInfoAboutSelectedSetsLearn() -> ");
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);
        Timber.d("getPreviewInfoAboutSelectedSetsLearn() -> allMemoListModels.cards = " + allMemoListModels.get(0).getTotalCountWords());

        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean isShuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        // Both special lists are required for any counts; without them only the list models, mode
        // and shuffle flag are filled.
        if (knowListModel != null && difficultListModel != null) {
            Timber.d("getPreviewInfoAboutSelectedSetsLearn() -> IKnowModel!=null && DifficultModel!=null");
            //cards of the known-words list
            List<MemoCardModel> knownCards = new ArrayList<>();
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            // Difficult cards are gathered from the DIFFICULT list alone, with the third flag
            // false.
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, false);
            List<MemoCardModel> selectedCards = getCards(true);

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            Timber.d("getPreviewInfoAboutSelectedSetsLearn() -> selectedCards.size = " + selectedCards.size());
            // Log output only; counts are unaffected.
            for (int i = 0; i < selectedCards.size(); i++) {
                Log.d("checkOrder", "from: " + selectedCards.get(i).getTextFrom() + " order: " + selectedCards.get(i).getOrderNumber());
            }

            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // Classification mirrors the other previews: known before difficult, phrase versus
            // word by part of speech.
            for (MemoCardModel memoCard : selectedCards) {
                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        allWordsInGeneralCount = allPhrasesCount + allWordsCount;
        Timber.d("getPreviewInfoAboutSelectedSetsLearn() -> allWordsInGeneralCount=" + allWordsInGeneralCount);
        result.setCardMode(cardMode);
        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Learn-hearing preview: identical counting, with the cards taken from
     * getCardsForHearing(true) and the mode and shuffle read from the same settings as the learn
     * preview.
     */
    private PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsLearnHearing() {
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);

        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean isShuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        if (knowListModel != null && difficultListModel != null) {

            List<MemoCardModel> knownCards = new ArrayList<>();
            // Known cards are resolved through the join table; a load failure is logged and
            // counted as no known cards.
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, false);
            // true picks the learn-hearing card set; the guess-hearing preview passes false.
            List<MemoCardModel> selectedCards = getCardsForHearing(true);

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // Each selected card adds to at most one of known or difficult, and to exactly one of
            // phrase or word.
            for (MemoCardModel memoCard : selectedCards) {

                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        // Sum of phrases and words, so it equals the number of selected cards when both special
        // lists exist and 0 otherwise.
        allWordsInGeneralCount = allPhrasesCount + allWordsCount;

        result.setCardMode(cardMode);
        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Auto-play preview: the cards come from getCardsForAutoPlay(), and everything else matches
     * the guess preview, including the card-mode and shuffle settings.
     */
    private PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsAutoPlayMode() {
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);
        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean isShuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        // Requires at least one selected list, since the profile id is read from the first.
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        if (knowListModel != null && difficultListModel != null) {

            List<MemoCardModel> knownCards = new ArrayList<>();
            // Same known-card lookup; an exception here only empties knownCards.
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, false);
            // The selection source is the only difference from the guess preview.
            List<MemoCardModel> selectedCards = getCardsForAutoPlay();

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // A card in both special lists is counted as known only.
            for (MemoCardModel memoCard : selectedCards) {

                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        allWordsInGeneralCount = allPhrasesCount + allWordsCount;

        result.setCardMode(cardMode);
        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Guess-hearing preview over getCardsForHearing(false); steps and settings as in the
     * learn-hearing preview.
     */
    private PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSetsGuessHearing() {
        PreviewInfoSelectedSetDO result = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedIds = getSelectedListIds();
        List<MemoListModel> allMemoListModels = memoListDBHelper.getListsByIds(selectedIds, true);
        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean isShuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        String langProfileId = allMemoListModels.get(0).getLanguageProfileId();
        MemoListModel knowListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        int allWordsInGeneralCount = 0;
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordCount = 0;
        int difficultWordCount = 0;

        if (knowListModel != null && difficultListModel != null) {
            //cards of the known-words list
            List<MemoCardModel> knownCards = new ArrayList<>();
            List<CardToListModel> cards = cardToListDBHelper.getCardsForList(knowListModel.getMemoListId(), true);
            try {
                List<String> cardsKnownIds = new ArrayList<>();
                for (CardToListModel kl :
                        cards) {
                    cardsKnownIds.add(kl.getMemoCardId());
                }
                knownCards = memoCardDBHelper.getCardsByIds(cardsKnownIds, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            List<String> listIds = new ArrayList<>();
            listIds.add(difficultListModel.getMemoListId());
            // Difficult cards with the third flag false, as in every preview but the write one.
            List<MemoCardModel> cardsFromDiff = getCardsByListIds(true, listIds, false);
            List<MemoCardModel> selectedCards = getCardsForHearing(false);

            Set<String> knownCardIds = new HashSet<>();
            Set<String> difficultCardIds = new HashSet<>();

            for (MemoCardModel knownCard : knownCards) {
                knownCardIds.add(knownCard.getMemoCardId());
            }

            for (MemoCardModel difficultCard : cardsFromDiff) {
                difficultCardIds.add(difficultCard.getMemoCardId());
            }

            // Known first, then difficult; phrase or word for every card.
            for (MemoCardModel memoCard : selectedCards) {
                if (knownCardIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (difficultCardIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }

            result.setKnownWordsCount(knownWordCount);
            result.setDifficultWordsCount(difficultWordCount);
        }

        // Stays 0 if either special list was not found.
        allWordsInGeneralCount = allPhrasesCount + allWordsCount;

        result.setCardMode(cardMode);
        result.setMemoListModels(allMemoListModels);
        result.setShuffleEnabled(isShuffleEnabled);
        result.setAllPhrasesCount(allPhrasesCount);
        result.setAllWordsCount(allWordsCount);
        result.setAllWordsInGeneralCount(allWordsInGeneralCount); //words & phrases

        return result;
    }

    /**
     * Caches the target language of the current profile; with no profile it returns early and
     * leaves langTo as it was.
     */
    private void tatIso() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) {
            return;
        }
        langTo = languageDBHelper.getLanguageById(langProfileModel.getLanguageToId());
    }

    /**
     * Same as tatIso but for the source language, filling langFrom.
     */
    private void fromIso() {
        LangProfileModel langProfileModel = langProfileDBHelper.getCurrentProfile();
        if (langProfileModel == null) {
            return;
        }
        langFrom = languageDBHelper.getLanguageById(langProfileModel.getLanguageFromId());
    }

    /**
     * Loads lazily: a null langTo triggers tatIso, so this can still return null when there is no
     * current profile or getLanguageById finds nothing, and the lookup is repeated on the next
     * call.
     */
    public LanguageModel getLangTo() {
        if (langTo == null) {
            tatIso();
        }
        return langTo;
    }

    /**
     * Lazy like getLangTo, retried on every call while langFrom is null.
     */
    public LanguageModel getLangFrom() {
        if (langFrom == null) {
            fromIso();
        }
        return langFrom;
    }

    /**
     * Requires a current profile; the id is read straight from getCurrentProfile().
     */
    public String getLangProfileId() {
        return langProfileDBHelper.getCurrentProfile().getLanguageProfileId();
    }

    /**
     * TRIAL is the fallback passed to the preferences helper for the stored subscription type; the
     * resulting value is then pushed to the view state.
     */
    public void configureView() {
        SubscriptionType subscriptionType = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        getViewState().configureView(subscriptionType);
    }
}
