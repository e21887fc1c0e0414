/*
 * Builds the set of cards shown in each learning mode from the lists selected in RememberFragment,
 * and moves single cards between the profile's known, difficult and repeat lists. The constructor
 * calls inject() and then initData(), which reads the current profile, two settings snapshots and
 * the three standard lists, so the helper fields must already be set when inject() returns. Each
 * builder loads cards through getCardsByListIds, filters them by dictionaryHelper settings, picks
 * a share of difficult cards, orders or shuffles the result and stores it in cards and
 * uniqueCount. The public getters also cache the result in static fields of RememberPresenter
 * together with a settings hash, which the reuse overloads compare before rebuilding.
 */
package ru.landeno.memoword.presenter;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import moxy.MvpPresenter;
import moxy.MvpView;

import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.ui.fragment.RememberFragment;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.MemoListModelExtensions;

import timber.log.Timber;

/**
 * Generic over the Moxy view type. inject() is left empty and GetLearnMode() returns null in this
 * class, and every builder result is kept in the protected cards field that subclasses can read.
 */
public class BaseLearningPresenter<T extends MvpView> extends MvpPresenter<T> {

    /**
     * Card-count threshold that getLearnCards and getLearnCardsHearing compare the loaded card
     * count against.
     */
    private static final int DEFAULT_LIMIT = 200;

    /**
     * No helper is assigned in this class. initData dereferences langProfileDBHelper,
     * dictionaryHelper and cardListDBHelper as soon as inject() returns, and the other methods use
     * the rest, so an overriding inject() has to fill all of them.
     */
    DictionaryDbHelper dictionaryHelper;
    ActionDBHelper actionDBHelper;
    MemoCardDBHelper memoCardDBHelper;
    MemoListDBHelper memoListDBHelper;
    CardToListDBHelper cardToListDBHelper;
    SyncHelper syncHelper;
    LangProfileDBHelper langProfileDBHelper;
    CardCountHelper cardCountHelper;
    /**
     * Has the same type as memoListDBHelper but is a separate field. Only initData reads this one,
     * to find the standard lists, while card building goes through memoListDBHelper.
     */
    MemoListDBHelper cardListDBHelper;

    /**
     * Holds the result of the most recent builder call. Each builder assigns it and then returns
     * it, so callers and subclasses see the same list object.
     */
    protected List<MemoCardModel> cards;
    /**
     * Stays null when no current profile exists, and initData still queries the standard lists
     * with that null id.
     */
    protected String profileId;
    /**
     * The three standard lists are found by card type in initData and stay null if the profile has
     * no list of that type. Any later call that reads their ids then throws, which the card
     * builders turn into an empty result.
     */
    protected MemoListModel I_KNOW_LIST;
    protected MemoListModel DIFFICULT_LIST;
    /**
     * Both flags are read once in initData and never refreshed, unlike
     * isDontShowLearnCardsLearnMode, which rereads the same known-list key on every call.
     * getAllCards and isRepeatDifficultCards use these snapshots.
     */
    protected boolean isCardInHardListShownOften;
    protected boolean isCardNotShownFromKnownList;
    protected MemoListModel REPEAT_LIST;
    /**
     * Size of the latest built set. In getAllCards it is taken before doubleCards appends the
     * repeated difficult cards, so it counts distinct cards rather than entries.
     */
    protected int uniqueCount = 0;
    /**
     * Links created or deleted by updateCardWithIKnowList wait here and are uploaded as one batch
     * once more than ten have collected.
     */
    List<CardToListModel> linksToSync = new ArrayList<>();

    /**
     * inject() must run before initData(), because initData immediately reads the profile, the
     * settings and the standard lists through the injected helpers.
     */
    public BaseLearningPresenter() {
        inject();
        initData();
    }

    /**
     * Number of cards a session asks for: the learn size setting (20 when unset) or the guess size
     * setting (200 when unset).
     */
    protected int getShowCardsCount(boolean isLearn) {
        if (isLearn) {
            return dictionaryHelper.getIntSetting("learn_mode_size", 20);
        } else {
            return dictionaryHelper.getIntSetting("guess_mode_size", 200);
        }
    }

    protected int getShowCardsLearnHearingCount() {
        return dictionaryHelper.getIntSetting("learn_hearing_mode_size", 20);
    }

    /**
     * Write-mode target size, 50 when unset. It feeds both getWriteCards and
     * calcSettingsHashCodeWrite.
     */
    protected int getShowCardsWriteCount() {
        return dictionaryHelper.getIntSetting("WRITE_MODE_SIZE", 50);
    }

    public boolean isShuffleCards() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
    }

    public boolean isWriteShuffleCards() {
        return dictionaryHelper.getBooleanSetting("WRITE_MODE_SHUFFLE_CARDS", true);
    }

    /**
     * Inverts the stored flag. With the default (true, do not show correctly written cards) this
     * returns false, and getWriteCards then drops cards already written.
     */
    public boolean hasIncludeAlreadyWritten() {
        return !dictionaryHelper.getBooleanSetting("WRITE_DONT_SHOW_CORRECTLY_WRITTEN", true);
    }

    public boolean showOnlyLearnedWrite() {
        return dictionaryHelper.getBooleanSetting("WRITE_SHOW_ONLY_LEARNED", true);
    }

    /**
     * Sets profileId, the two settings snapshots and the standard list fields. A missing current
     * profile is only logged, and execution continues with a null profileId.
     */
    private void initData() {
        LangProfileModel currentProfile = langProfileDBHelper.getCurrentProfile();
        if (currentProfile != null) {
            profileId = currentProfile.getLanguageProfileId();
        } else {
            Log.e("MEMOWORD", "BaseLearningPresenter->initData Error!: currentProfile==null");
        }

        isCardNotShownFromKnownList = dictionaryHelper.getBooleanSetting("remembering_mode_not_show_known_list", true);
        isCardInHardListShownOften = dictionaryHelper.getBooleanSetting("remembering_mode_difficult_words", true);

        List<MemoListModel> standartLists = cardListDBHelper.getStandartListsByProfileId(profileId);
        // When several standard lists share a type, the last one in the returned order wins. A
        // null result leaves all three fields null.
        if (standartLists != null)
            for (MemoListModel list : standartLists) {
                if (CardListType.I_KNOW.getValue() == list.getCardTypeId()) {
                    I_KNOW_LIST = list;
                } else if (CardListType.DIFFICULT.getValue() == list.getCardTypeId()) {
                    DIFFICULT_LIST = list;
                } else if (CardListType.REPEAT.getValue() == list.getCardTypeId()) {
                    REPEAT_LIST = list;
                }
            }
    }

    /**
     * Returns the cached list only when reuse is requested, the cache was built for the same
     * isLearn value, the cache is non-empty, and the settings hash matches. For example, switching
     * from guess to learn fails the flag check, and changing the learn size from 20 to 30 normally
     * changes the hash, so both fall through to a full rebuild.
     */
    public List<MemoCardModel> getCards(boolean isLearn, boolean reuse) {
        Log.d("learnCards", "BaseLearningPresenter getCardsParameters");
        if (reuse
                && RememberPresenter.savedCardsForLearn == isLearn
                && RememberPresenter.savedCardsList != null
                && RememberPresenter.savedCardsList.size() > 0
                && RememberPresenter.settingsHashCode == calcSettingsHashCode(isLearn)) {
            // The cached list object itself is returned, not a copy, so changes made by the caller
            // are visible to the next reuse.
            uniqueCount = RememberPresenter.savedCardsList.size();
            return RememberPresenter.savedCardsList;
        }
        return getCards(isLearn);
    }

    /**
     * Hearing counterpart of getCards(boolean, boolean). It uses the separate hearing cache fields
     * and calcSettingsHashCodeHearing.
     */
    public List<MemoCardModel> getCardsForHearing(boolean isLearn, boolean reuse) {
        Log.d("learnCards", "BaseLearningPresenter getCardsParameters");
        if (reuse
                && RememberPresenter.savedCardsForHearing == isLearn
                && RememberPresenter.savedCardsHearingList != null
                && RememberPresenter.savedCardsHearingList.size() > 0
                && RememberPresenter.settingsHashCodeHearing == calcSettingsHashCodeHearing(isLearn)) {
            uniqueCount = RememberPresenter.savedCardsHearingList.size();
            return RememberPresenter.savedCardsHearingList;
        }
        return getCardsForHearing(isLearn);
    }

    /**
     * Builds a fresh set and overwrites the shared cache, so the reuse overload hands out this
     * list until the mode or a hashed setting changes. The hash is computed after the build, from
     * the settings as they are now.
     */
    public List<MemoCardModel> getCards(boolean isLearn) {
        Log.d("learnCards", "BaseLearningPresenter getCardsWithParameters");
        List<MemoCardModel> learnCards = isLearn ? getLearnCards() : getGuessCards();
        RememberPresenter.savedCardsList = learnCards;
        RememberPresenter.savedCardsForLearn = isLearn;
        RememberPresenter.settingsHashCode = calcSettingsHashCode(isLearn);
        uniqueCount = learnCards.size();
        Log.d("devlog-hash", "isLearn: " + isLearn + "; hashCode=" + RememberPresenter.settingsHashCode);
        return learnCards;
    }

    public List<MemoCardModel> getCardsForHearing(boolean isLearn) {
        // Only the learn branch has its own hearing builder. Guessing by ear uses getGuessCards,
        // the same selection as ordinary guessing.
        List<MemoCardModel> learnCards = isLearn ? getLearnCardsHearing() : getGuessCards();
        RememberPresenter.savedCardsHearingList = learnCards;
        RememberPresenter.savedCardsForHearing = isLearn;
        RememberPresenter.settingsHashCodeHearing = calcSettingsHashCodeHearing(isLearn);
        uniqueCount = learnCards.size();
        Log.d("devlog-hash", "isLearn: " + isLearn + "; hashCode=" + RememberPresenter.settingsHashCodeHearing);
        return learnCards;
    }

    /**
     * Auto-play stores its result with the flag set to true. This class only writes the auto-play
     * cache and has no reuse overload for it.
     */
    public List<MemoCardModel> getCardsForAutoPlay() {
        List<MemoCardModel> learnCards = getAutoPlayCards();
        RememberPresenter.savedCardsAutoPlayList = learnCards;
        RememberPresenter.savedCardsForAutoPlay = true;
        RememberPresenter.settingsHashCodeAutoPlay = calcSettingsHashCodeAutoPlay();
        uniqueCount = learnCards.size();
        Log.d("devlog-hash", "isAutoPlay: " + true + "; hashCode=" + RememberPresenter.settingsHashCodeAutoPlay);
        return learnCards;
    }

    /**
     * Same caching pattern as auto-play, for the write-mode set from getWriteCards.
     */
    public List<MemoCardModel> getCardsForWrite() {
        List<MemoCardModel> learnCards = getWriteCards();
        RememberPresenter.savedCardsWriteList = learnCards;
        RememberPresenter.savedCardsForWrite = true;
        RememberPresenter.settingsHashCodeWrite = calcSettingsHashCodeWrite();
        uniqueCount = learnCards.size();
        Log.d("devlog-hash", "is write: " + true + "; hashCode=" + RememberPresenter.settingsHashCodeWrite);
        return learnCards;
    }

    /**
     * Fingerprint of the settings that shape a learn or guess set. The first element is the
     * isLearn flag, so the two branches start from different leading values. List ids are joined
     * with ';', so the selection [a, b] contributes "a;b" and reordering it gives another string.
     */
    public int calcSettingsHashCode(boolean isLearn) {
        if (isLearn) {
            int count = getShowCardsCount(true);
            String listIds = TextUtils.join(";", getSelectedListIds());
            boolean dontShowLearned = isDontShowLearnCardsLearnMode();
            boolean shuffle = isShuffleCards();
            int cardMode = getCardMode().getValue();
            boolean showWords = isShowWords();
            boolean showPhrases = isShowPhrases();

            int hash = hash(true, count, listIds, dontShowLearned, shuffle, cardMode, showWords, showPhrases);
            Log.d("devlog-hash", "got hash for isLearn=" + isLearn + ": hash=" + hash);
            return hash;
        } else {
            // Guess branch: hashes the only-learned and same-list-answers flags in place of the
            // card mode setting.
            int count = getShowCardsCount(false);
            String listIds = TextUtils.join(";", getSelectedListIds());
            boolean onlyLearned = isShowOnlyLearnedCardsGuessMode();
            boolean answersFromSameList = isShowAnswerFromaSameListGuessMode();
            boolean shuffle = isShuffleCards();
            boolean showWords = isShowWords();
            boolean showPhrases = isShowPhrases();

            int hash = hash(false, count, listIds, onlyLearned, answersFromSameList, shuffle, showWords, showPhrases);
            Log.d("devlog-hash", "got hash for isLearn=" + isLearn + ": hash=" + hash);
            return hash;
        }
    }

    /**
     * Same layout as calcSettingsHashCode, but the learn branch takes the hearing size and the
     * hearing known-list key. The guess branch is identical to calcSettingsHashCode(false),
     * matching that both guess paths build through getGuessCards.
     */
    public int calcSettingsHashCodeHearing(boolean isLearn) {
        if (isLearn) {
            int count = getShowCardsLearnHearingCount();
            String listIds = TextUtils.join(";", getSelectedListIds());
            boolean dontShowLearned = isDontShowLearnCardsLearnHearingMode();
            boolean shuffle = isShuffleCards();
            int cardMode = getCardMode().getValue();
            boolean showWords = isShowWords();
            boolean showPhrases = isShowPhrases();

            int hash = hash(true, count, listIds, dontShowLearned, shuffle, cardMode, showWords, showPhrases);
            Log.d("devlog-hash", "got hash for isLearn=" + isLearn + ": hash=" + hash);
            return hash;
        } else {
            int count = getShowCardsCount(false);
            String listIds = TextUtils.join(";", getSelectedListIds());
            boolean onlyLearned = isShowOnlyLearnedCardsGuessMode();
            boolean answersFromSameList = isShowAnswerFromaSameListGuessMode();
            boolean shuffle = isShuffleCards();
            boolean showWords = isShowWords();
            boolean showPhrases = isShowPhrases();

            int hash = hash(false, count, listIds, onlyLearned, answersFromSameList, shuffle, showWords, showPhrases);
            Log.d("devlog-hash", "got hash for isLearn=" + isLearn + ": hash="
                    + hash + " guess cards size: " + count);
            return hash;
        }
    }

    /**
     * Hashes the inverted show-learned auto-play flag and takes its count from the hearing size
     * setting. Otherwise it uses the same values and order as the learn branches.
     */
    public int calcSettingsHashCodeAutoPlay() {

        int count = getShowCardsLearnHearingCount();
        String listIds = TextUtils.join(";", getSelectedListIds());
        boolean dontShowLearned = !isShowLearnedAutoPlayMode();
        boolean shuffle = isShuffleCards();
        int cardMode = getCardMode().getValue();
        boolean showWords = isShowWords();
        boolean showPhrases = isShowPhrases();

        int hash = hash(true, count, listIds, dontShowLearned, shuffle, cardMode, showWords, showPhrases);
        Log.d("devlog-hash", "got hash for isAutoPlay=true: hash=" + hash);
        return hash;
    }

    /**
     * Hashes nine values instead of eight. All come from the write-mode keys except the card mode,
     * and their order matters because Arrays.hashCode is position-sensitive.
     */
    public int calcSettingsHashCodeWrite() {

        int count = getShowCardsWriteCount();
        String listIds = TextUtils.join(";", getSelectedListIds());
        boolean onlyLearned = showOnlyLearnedWrite();
        boolean excludeWritten = !hasIncludeAlreadyWritten();
        boolean shuffle = isWriteShuffleCards();
        int cardMode = getCardMode().getValue();
        boolean showWords = isWriteShowWords();
        boolean showPhrases = isWriteShowPhrases();

        int hash = hash(true, count, listIds, onlyLearned, shuffle, excludeWritten, cardMode, showWords, showPhrases);
        Log.d("devlog-hash", "got hash for isAutoPlay=true: hash=" + hash);
        return hash;
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as 31 * result + element.hashCode(), so
     * order counts. For example, hash(1, 2) = 31 * 32 + 2 = 994, while hash(2, 1) = 31 * 33 + 1 =
     * 1024. Boxed booleans contribute 1231 or 1237.
     */
    private static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /**
     * Reads the stored card-mode number, defaulting to COMPLEX_MODE's value, and maps it back to
     * the enum through valueFor.
     */
    public CardModes getCardMode() {
        return CardModes.valueFor(
                dictionaryHelper.getIntSetting("remembering_mode_card_mode",
                        CardModes.COMPLEX_MODE.getValue()));
    }

    public boolean isShowAnswerFromaSameListGuessMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_answers_from_same_list", false);
    }

    public boolean isShowLearnedAutoPlayMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_show_learned_auto_play", true);
    }

    /**
     * Picks up to the learn size of cards. With one selected list, its type can choose a path
     * (only difficult cards, or keep known cards). Otherwise difficult cards fill about half the
     * set and the rest comes from other cards. Any exception, such as a null standard list field,
     * is logged and yields an immutable empty list.
     */
    private List<MemoCardModel> getLearnCards() {
        Log.d("learnCards", "BaseLearningPresenter getLearnCards");
        boolean isCustomList = false, isKnownList = false, isDifficultList = false;
        try {
            List<String> selectedListIds = getSelectedListIds();
            if (selectedListIds.size() == 1) {
                // Only a single selection is typed, so with several lists all three flags stay
                // false. Reading the type also forces the static RememberFragment.cardMode to
                // MIX_MODE, which getAllCards later compares against COMPLEX_MODE.
                MemoListModel list = memoListDBHelper
                        .getListsByIds(selectedListIds, false).get(0);
                RememberFragment.cardMode = CardModes.MIX_MODE;
                // Standard list types: 752 keeps known cards, 753 shows only difficult cards
                switch (list.getCardTypeId() != null ? list.getCardTypeId() : 0) {
                    case 752:
                        isKnownList = true;
                        break;
                    case 753:
                        isDifficultList = true;
                        break;
                    case 754:
                        break;
                    default:
                        isCustomList = true;
                        break;
                }
            }
            boolean shuffle = isShuffleCards();
            // Remembering-mode word/phrase filters apply here, because isGuess and write are both
            // false.
            List<MemoCardModel> rawCards = getCardsByListIds(false, selectedListIds, false);
            if (rawCards.size() > DEFAULT_LIMIT || !isCustomList) {
                getShowCardsCount(true);
            }
            // Known cards are dropped when the setting asks for it, except when the single
            // selection has the known-list type.
            if (!isKnownList && isDontShowLearnCardsLearnMode()) {
                rawCards = cardToListDBHelper.removeCardsFromList(rawCards, I_KNOW_LIST.getMemoListId());
            }
            List<MemoListModel> selectedListModels = memoListDBHelper.getListsByIds(
                    selectedListIds, false);

            // Lists are ordered by insert date. The TreeMap uses the same comparator, so its
            // entries are visited oldest list first, and it keeps one entry per distinct insert
            // date.
            Comparator<MemoListModel> memoListModelComparable = (o1, o2) ->
                    o1.getInsertDate().compareTo(o2.getInsertDate());

            Collections.sort(selectedListModels, memoListModelComparable);
            // Store mapping between MemoCardModel and its parent MemoListModel
            Map<MemoCardModel, MemoListModel> cardModelMap = new HashMap<>();

            TreeMap<MemoListModel, List<MemoCardModel>> modelListMap
                    = new TreeMap<>(memoListModelComparable);
            Timber.d("getLearnCards() -> selectedListModels = " + selectedListModels.size());
            // A card found in several selected lists ends up mapped to the last of them in date
            // order, since each put overwrites the previous one. The card comparator below relies
            // on this mapping.
            for (MemoListModel model : selectedListModels) {
                List<MemoCardModel> cardsListModels =
                        cardToListDBHelper.getCardsFromListById(rawCards, model.getMemoListId());
                for (MemoCardModel cardModel : cardsListModels) {
                    cardModelMap.put(cardModel, model);
                }
                modelListMap.put(model,
                        MemoListModelExtensions.INSTANCE.sortByDateAndOrderNumber(cardsListModels));
            }
            int totalCardsCount = rawCards.size();
            int uniqueCount = totalCardsCount;
            int countToLearn = getShowCardsCount(true);
            boolean evenMoreCardsRequired = countToLearn > uniqueCount;
            // hardCount is half the requested size, or half of what is available when fewer cards
            // exist. For example, asking for 20 out of 50 cards gives 10, and out of 12 cards
            // gives 6.
            int hardCount = evenMoreCardsRequired ? uniqueCount / 2 : countToLearn / 2;

            // Difficult cards are the loaded cards that are linked to the standard difficult list.
            // Their ids drive the hard/other split below.
            List<MemoCardModel> difficultCards = cardToListDBHelper.getCardsFromListById(
                    rawCards, DIFFICULT_LIST.getMemoListId());
            Collections.sort(difficultCards, (lhs, rhs)
                    -> lhs.getInsertDate().compareTo(rhs.getInsertDate()) * 1);
            Set<String> difficultCardsIds = new HashSet<>();
            for (MemoCardModel card : difficultCards) {
                difficultCardsIds.add(card.getMemoCardId());
            }

            List<MemoCardModel> learnHardCards = new ArrayList<>(uniqueCount);
            List<MemoCardModel> otherCards = new ArrayList<>(uniqueCount);
            List<MemoListModel> setOfCardsFolders = new ArrayList<>();

            // A lone difficult-type selection shows only difficult cards, shuffled or oldest
            // first, cut to the learn size. The cut is a subList view of that list.
            if (isDifficultList) {
                List<MemoCardModel> onlyCardsFromHardList = cardToListDBHelper
                        .getCardsFromListById(rawCards, DIFFICULT_LIST.getMemoListId());
                if (isShuffleCards()) {
                    Collections.shuffle(onlyCardsFromHardList);
                } else {
                    Collections.sort(onlyCardsFromHardList,
                            (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate()));
                    Log.d("devlog", "fsdfs");
                }
                cards = onlyCardsFromHardList.size() > countToLearn
                        ? onlyCardsFromHardList.subList(0, countToLearn) : onlyCardsFromHardList;
            } else if (!shuffle) {
                Timber.d("getLearnCards() -> without shuffle");
                boolean exit = false;
                for (Map.Entry<MemoListModel, List<MemoCardModel>> folderEntry
                        : modelListMap.entrySet()) {
                    List<MemoCardModel> entryValue = folderEntry.getValue();

                    for (MemoCardModel card : entryValue) {
                        if (!exit && difficultCardsIds.contains(card.getMemoCardId())) {
                            learnHardCards.add(card);
                            if (learnHardCards.size() == hardCount)
                                exit = true;
                        } else {
                            otherCards.add(card);
                        }
                        if (exit && learnHardCards.size() + otherCards.size() >= countToLearn)
                            break;
                    }
                    if (exit && learnHardCards.size() + otherCards.size() >= countToLearn) {
                        break;
                    }
                }

                // Trims the other cards so that hard plus other cards add up to at most the
                // requested size.
                int needOtherCardsCount = countToLearn - learnHardCards.size();
                otherCards = otherCards.subList(0, Math.min(otherCards.size(), needOtherCardsCount));
                List<MemoCardModel> statsPreviousScore = new ArrayList<>(learnHardCards);
                statsPreviousScore.addAll(otherCards);

                // Collections.sort is stable, so this shuffle only changes the order of cards the
                // comparator rates equal, such as two cards in the same list with the same order
                // number.
                Collections.shuffle(statsPreviousScore);
                // Sort by list, then by order number (insert date when both are unnumbered)
                Comparator<MemoCardModel> cardComparable = (o1, o2) -> {
                    MemoListModel l1 = cardModelMap.get(o1);
                    MemoListModel l2 = cardModelMap.get(o2);

                    // Within one list, numbered cards compare by order-number difference, so an
                    // unnumbered card (0) sorts before one numbered 3 (0 - 3 = -3). Insert date
                    // decides only when both numbers are 0.
                    int compare = memoListModelComparable.compare(l1, l2);
                    if (compare == 0) {
                        if (o1.getOrderNumber() == 0 && o2.getOrderNumber() == 0)
                            compare = o1.getInsertDate().compareTo(o2.getInsertDate()) * 1;
                        else
                            compare = o1.getOrderNumber() - o2.getOrderNumber();
                    }
                    return compare;
                };
                Collections.sort(statsPreviousScore, cardComparable);
                this.cards = statsPreviousScore;

                Timber.d("getLearnCards() -> cards.size = " + this.cards.size());
            } else {
                // Shuffled path: a random hardCount of the difficult cards plus random
                // non-difficult cards up to the requested size, mixed together. Difficult cards
                // beyond hardCount are left out here, unlike the ordered path, where they can land
                // in otherCards.
                List<MemoCardModel> hardCardsTemp = new ArrayList<>(difficultCards);
                Collections.shuffle(hardCardsTemp);
                learnHardCards = hardCardsTemp.subList(0, Math.min(hardCardsTemp.size(), hardCount));

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                List<MemoCardModel> otherCardsTemp = ListUtils.filter(rawCards,
                        card -> !difficultCardsIds.contains(card.getMemoCardId()));
                Collections.shuffle(otherCardsTemp);
                List<MemoCardModel> otherAdditionalCards = otherCardsTemp.subList(0,
                        Math.min(otherCardsTemp.size(), needOtherCardsCount));
                learnHardCards.addAll(otherAdditionalCards);

                Collections.shuffle(learnHardCards);
                cards = learnHardCards;
            }

            // The explicit this is needed because the local uniqueCount above shadows the field.
            this.uniqueCount = this.cards.size();

            for (MemoCardModel card : cards) {
                Timber.d("getLearnCards() -> card=" + card.getTextFrom()
                        + ",orderNumber = " + card.getOrderNumber());
            }

        } catch (Exception e) {
            Log.e("CARD_ARRAY_LEARN", "" + e.getMessage());
            // emptyList is immutable, so callers must not add to or shuffle the result of a failed
            // build.
            cards = Collections.emptyList();
        }

        return cards;
    }

    /**
     * Write-mode builder using the same hard/other split as getLearnCards, driven by the write
     * settings. The only single-list type it distinguishes is the difficult one, and it never
     * removes known cards from the pool.
     */
    private List<MemoCardModel> getWriteCards() {
        Log.d("writeMode", "BaseLearningPresenter getWriteCards");
        boolean isDifficultList = false;
        try {
            List<String> selectedListIds = getSelectedListIds();
            if (selectedListIds.size() == 1) {
                MemoListModel list = memoListDBHelper
                        .getListsByIds(selectedListIds, false).get(0);
                RememberFragment.cardMode = CardModes.MIX_MODE;
                int type = list.getCardTypeId() != null ? list.getCardTypeId() : 0;
                isDifficultList = type == 753;
            }

            // write=true switches getCardsByListIds to the write-mode word/phrase settings.
            List<MemoCardModel> cardsTemp = getCardsByListIds(false, selectedListIds, true);
            boolean includeAlreadyWritten = hasIncludeAlreadyWritten();
            boolean showOnlyLearned = showOnlyLearnedWrite();

            // With only-learned on, the pool shrinks to cards linked to the known list. Cards
            // already marked as written are then dropped unless the include setting is on.
            List<MemoCardModel> targetCards = showOnlyLearned
                    ? cardToListDBHelper.getCardsFromListById(cardsTemp, I_KNOW_LIST.getMemoListId())
                    : cardsTemp;

            if (!includeAlreadyWritten) {
                List<MemoCardModel> temp = new ArrayList<>();
                for (MemoCardModel card : targetCards) {
                    if (!card.getWrite()) {
                        temp.add(card);
                    }
                }
                targetCards = temp;
            }

            List<MemoListModel> selectedListModels = memoListDBHelper.getListsByIds(selectedListIds, false);
            Comparator<MemoListModel> memoListModelComparable =
                    (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate());
            Collections.sort(selectedListModels, memoListModelComparable);
            TreeMap<MemoListModel, List<MemoCardModel>> modelListMap = new TreeMap<>(memoListModelComparable);
            Map<MemoCardModel, MemoListModel> cardModelMap = new HashMap<>();
            for (MemoListModel model : selectedListModels) {
                List<MemoCardModel> cardsListModels =
                        cardToListDBHelper.getCardsFromListById(targetCards, model.getMemoListId());
                for (MemoCardModel cardModel : cardsListModels) {
                    cardModelMap.put(cardModel, model);
                }
                // Unlike getLearnCards, each list is ordered by order number alone before the
                // walk.
                Collections.sort(cardsListModels,
                        (left, right) -> left.getOrderNumber() - right.getOrderNumber());
                modelListMap.put(model, cardsListModels);
            }

            int totalCardsCount = targetCards.size();
            int uniqueCount = totalCardsCount;
            int countToLearn = getShowCardsWriteCount();
            boolean evenMoreCardsRequired = countToLearn > uniqueCount;
            // With the default size of 50, hardCount is 25, or half the pool when it holds fewer
            // than 50 cards.
            int hardCount = evenMoreCardsRequired ? uniqueCount / 2 : countToLearn / 2;


            List<MemoCardModel> difficultCards = cardToListDBHelper.getCardsFromListById(targetCards, DIFFICULT_LIST.getMemoListId());
            Collections.sort(difficultCards, (lhs, rhs) -> lhs.getInsertDate().compareTo(rhs.getInsertDate()) * 1);
            Set<String> difficultCardsIds = new HashSet<>();
            for (MemoCardModel card : difficultCards) {
                difficultCardsIds.add(card.getMemoCardId());
            }

            List<MemoCardModel> learnHardCards = new ArrayList<>(uniqueCount);
            List<MemoCardModel> otherCards = new ArrayList<>(uniqueCount);
            List<MemoListModel> setOfCardsFolders = new ArrayList<>();


            // The shuffle choice comes from the write shuffle key, read again here rather than
            // cached.
            if (isDifficultList) {
                List<MemoCardModel> onlyCardsFromHardList = cardToListDBHelper.getCardsFromListById(targetCards, DIFFICULT_LIST.getMemoListId());
                if (isWriteShuffleCards()) {
                    Collections.shuffle(onlyCardsFromHardList);
                } else {
                    Collections.sort(onlyCardsFromHardList, (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate()));
                    Log.d("devlog", "fsdfs");
                }
                cards = onlyCardsFromHardList.size() > countToLearn ? onlyCardsFromHardList.subList(0, countToLearn) : onlyCardsFromHardList;
            } else if (!isWriteShuffleCards()) {
                boolean exit = false;
                for (Map.Entry<MemoListModel, List<MemoCardModel>> folderEntry : modelListMap.entrySet()) {
                    List<MemoCardModel> entryValue = folderEntry.getValue();

                    for (MemoCardModel card : entryValue) {
                        if (!exit && difficultCardsIds.contains(card.getMemoCardId())) {
                            learnHardCards.add(card);
                            if (learnHardCards.size() == hardCount) exit = true;
                        } else {
                            otherCards.add(card);
                        }
                        if (exit && learnHardCards.size() + otherCards.size() >= countToLearn) break;
                    }
                    if (exit && learnHardCards.size() + otherCards.size() >= countToLearn) {
                        break;
                    }
                }

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                otherCards = otherCards.subList(0, Math.min(otherCards.size(), needOtherCardsCount));
                List<MemoCardModel> statsPreviousScore = new ArrayList<>(learnHardCards);

                statsPreviousScore.addAll(otherCards);

                Collections.shuffle(statsPreviousScore);
                // Sort by list, then by order number (insert date when both are unnumbered)
                Comparator<MemoCardModel> cardComparable = (o1, o2) -> {
                    MemoListModel l1 = cardModelMap.get(o1);
                    MemoListModel l2 = cardModelMap.get(o2);

                    int compare = memoListModelComparable.compare(l1, l2);
                    if (compare == 0) {
                        if (o1.getOrderNumber() == 0 && o2.getOrderNumber() == 0)
                            compare = o1.getInsertDate().compareTo(o2.getInsertDate()) * 1;
                        else
                            compare = o1.getOrderNumber() - o2.getOrderNumber();
                    }
                    return compare;
                };
                Collections.sort(statsPreviousScore, cardComparable);
                this.cards = statsPreviousScore;
            } else {
                List<MemoCardModel> hardCardsTemp = new ArrayList<>(difficultCards);
                Collections.shuffle(hardCardsTemp);
                learnHardCards = hardCardsTemp.subList(0, Math.min(hardCardsTemp.size(), hardCount));

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                List<MemoCardModel> otherCardsTemp = ListUtils.filter(targetCards, card -> !difficultCardsIds.contains(card.getMemoCardId()));
                Collections.shuffle(otherCardsTemp);
                List<MemoCardModel> otherAdditionalCards = otherCardsTemp.subList(0, Math.min(otherCardsTemp.size(), needOtherCardsCount));
                learnHardCards.addAll(otherAdditionalCards);

                Collections.shuffle(learnHardCards);
                cards = learnHardCards;
            }

            this.uniqueCount = this.cards.size();
        } catch (Exception e) {
            Log.e("writeMode", "" + e.getMessage());
            cards = Collections.emptyList();
        }

        return cards;
    }

    /**
     * Same algorithm as getLearnCards, with three differences: the known-list removal uses the
     * hearing key, lists are ordered by order number only, and the size comes from the hearing
     * size setting (20 when unset).
     */
    private List<MemoCardModel> getLearnCardsHearing() {
        boolean isCustomList = false, isKnownList = false, isDifficultList = false;

        try {
            List<String> selectedListIds = getSelectedListIds();
            if (selectedListIds.size() == 1) {
                MemoListModel list = memoListDBHelper
                        .getListsByIds(selectedListIds, false).get(0);
                RememberFragment.cardMode = CardModes.MIX_MODE;
                // Standard list types: 752 keeps known cards, 753 shows only difficult cards
                switch (list.getCardTypeId() != null ? list.getCardTypeId() : 0) {
                    case 752:
                        isKnownList = true;
                        break;
                    case 753:
                        isDifficultList = true;
                        break;
                    case 754:
                        break;
                    default:
                        isCustomList = true;
                        break;
                }
            }

            boolean shuffle = isShuffleCards();


            List<MemoCardModel> cardsTemp = getCardsByListIds(false, selectedListIds, false);
            if (cardsTemp.size() > DEFAULT_LIMIT || !isCustomList) {
                getShowCardsCount(true);
            }

            // Known cards stay in the pool when the single selection has the known-list type or
            // the hearing setting is off.
            List<MemoCardModel> cardsIKnow = !isKnownList && isDontShowLearnCardsLearnHearingMode()
                    ? cardToListDBHelper.removeCardsFromList(cardsTemp, I_KNOW_LIST.getMemoListId())
                    : cardsTemp;
            List<MemoListModel> selectedListModels = memoListDBHelper.getListsByIds(selectedListIds, false);
            Comparator<MemoListModel> memoListModelComparable =
                    (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate());
            Collections.sort(selectedListModels, memoListModelComparable);
            TreeMap<MemoListModel, List<MemoCardModel>> modelListMap = new TreeMap<>(memoListModelComparable);
            Map<MemoCardModel, MemoListModel> cardModelMap = new HashMap<>();
            for (MemoListModel model : selectedListModels) {
                List<MemoCardModel> cardsListModels =
                        cardToListDBHelper.getCardsFromListById(cardsIKnow, model.getMemoListId());
                for (MemoCardModel cardModel : cardsListModels) {
                    cardModelMap.put(cardModel, model);
                }
                Collections.sort(cardsListModels,
                        (lhs, rhs) -> lhs.getOrderNumber() - rhs.getOrderNumber());
                modelListMap.put(model, cardsListModels);
            }

            int totalCardsCount = cardsIKnow.size();
            int uniqueCount = totalCardsCount;
            int countToLearn = getShowCardsLearnHearingCount();
            boolean evenMoreCardsRequired = countToLearn > uniqueCount;
            int hardCount = evenMoreCardsRequired ? uniqueCount / 2 : countToLearn / 2;
            // hardCount and the difficult set are both computed from the pool after known cards
            // are removed.
            List<MemoCardModel> difficultCards = cardToListDBHelper.getCardsFromListById(cardsIKnow, DIFFICULT_LIST.getMemoListId());
            Collections.sort(difficultCards, (lhs, rhs) -> lhs.getInsertDate().compareTo(rhs.getInsertDate()) * 1);
            Set<String> difficultCardsIds = new HashSet<>();
            for (MemoCardModel card : difficultCards) {
                difficultCardsIds.add(card.getMemoCardId());
            }

            List<MemoCardModel> learnHardCards = new ArrayList<>(uniqueCount);
            List<MemoCardModel> otherCards = new ArrayList<>(uniqueCount);
            List<MemoListModel> setOfCardsFolders = new ArrayList<>();

            if (isDifficultList) {
                List<MemoCardModel> onlyCardsFromHardList = cardToListDBHelper.getCardsFromListById(cardsIKnow, DIFFICULT_LIST.getMemoListId());
                if (isShuffleCards()) {
                    Collections.shuffle(onlyCardsFromHardList);
                } else {
                    Collections.sort(onlyCardsFromHardList, (lhs, rhs) -> lhs.getInsertDate().compareTo(rhs.getInsertDate()));
                    Log.d("devlog", "fsdfs");
                }
                cards = onlyCardsFromHardList.size() > countToLearn
                        ? onlyCardsFromHardList.subList(0, countToLearn)
                        : onlyCardsFromHardList;
            } else if (!shuffle) {
                // Ordered walk, identical to getLearnCards: difficult cards first up to hardCount,
                // then anything, stopping at the hearing size.
                boolean exit = false;
                for (Map.Entry<MemoListModel, List<MemoCardModel>> folderEntry : modelListMap.entrySet()) {
                    List<MemoCardModel> entryValue = folderEntry.getValue();

                    for (MemoCardModel card : entryValue) {
                        if (!exit && difficultCardsIds.contains(card.getMemoCardId())) {
                            learnHardCards.add(card);
                            if (learnHardCards.size() == hardCount) exit = true;
                        } else {
                            otherCards.add(card);
                        }
                        if (exit && learnHardCards.size() + otherCards.size() >= countToLearn)
                            break;
                    }
                    if (exit && learnHardCards.size() + otherCards.size() >= countToLearn) {
                        break;
                    }
                }

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                otherCards = otherCards.subList(0, Math.min(otherCards.size(), needOtherCardsCount));
                List<MemoCardModel> statsPreviousScore = new ArrayList<>(learnHardCards);
                statsPreviousScore.addAll(otherCards);
                Collections.shuffle(statsPreviousScore);
                // Sort by list, then by order number (insert date when both are unnumbered)
                Comparator<MemoCardModel> cardComparable = (o1, o2) -> {
                    MemoListModel l1 = cardModelMap.get(o1);
                    MemoListModel l2 = cardModelMap.get(o2);

                    int compare = memoListModelComparable.compare(l1, l2);
                    if (compare == 0) {
                        if (o1.getOrderNumber() == 0 && o2.getOrderNumber() == 0)
                            compare = o1.getInsertDate().compareTo(o2.getInsertDate()) * 1;
                        else
                            compare = o1.getOrderNumber() - o2.getOrderNumber();
                    }
                    return compare;
                };
                Collections.sort(statsPreviousScore, cardComparable);
                this.cards = statsPreviousScore;

            } else {
                List<MemoCardModel> hardCardsTemp = new ArrayList<>(difficultCards);
                Collections.shuffle(hardCardsTemp);
                learnHardCards = hardCardsTemp.subList(0, Math.min(hardCardsTemp.size(), hardCount));
                int needOtherCardsCount = countToLearn - learnHardCards.size();
                List<MemoCardModel> otherCardsTemp = ListUtils.filter(cardsIKnow, card -> !difficultCardsIds.contains(card.getMemoCardId()));
                Collections.shuffle(otherCardsTemp);
                List<MemoCardModel> otherAdditionalCards
                        = otherCardsTemp.subList(0, Math.min(otherCardsTemp.size(), needOtherCardsCount));
                learnHardCards.addAll(otherAdditionalCards);
                Collections.shuffle(learnHardCards);
                cards = learnHardCards;

            }

            this.uniqueCount = this.cards.size();
        } catch (Exception e) {
            Log.e("CARD_ARRAY_LEARN", "" + e.getMessage());
            cards = Collections.emptyList();
        }

        return cards;
    }

    /**
     * Auto-play builder using the same split with a fixed target of 500 cards. hardCount is
     * therefore 250, or half the pool when it holds fewer than 500 cards.
     */
    private List<MemoCardModel> getAutoPlayCards() {
        boolean isKnownList = false, isDifficultList = false;

        try {
            List<String> selectedListIds = getSelectedListIds();
            if (selectedListIds.size() == 1) {
                MemoListModel list = memoListDBHelper
                        .getListsByIds(selectedListIds, false).get(0);
                RememberFragment.cardMode = CardModes.MIX_MODE;
                // A single list of any type other than the two checked counts the same as several
                // lists.
                int type = list.getCardTypeId() != null ? list.getCardTypeId() : 0;
                // Standard list types: 752 keeps known cards, 753 shows only difficult cards
                if (type == 752) {
                    isKnownList = true;
                } else if (type == 753) {
                    isDifficultList = true;
                }
            }


            boolean shuffle = isShuffleCards();

            List<MemoCardModel> cardsTemp = getCardsByListIds(false, selectedListIds, false);

            // Known cards are removed only when the show-learned auto-play setting is off. This
            // reads the same key as isShowLearnedAutoPlayMode.
            List<MemoCardModel> cardsIKnow = !isKnownList && !isShowLearnCardsAutoPlayMode()
                    ? cardToListDBHelper.removeCardsFromList(cardsTemp, I_KNOW_LIST.getMemoListId())
                    : cardsTemp;

            List<MemoListModel> selectedListModels = memoListDBHelper
                    .getListsByIds(selectedListIds, false);
            Comparator<MemoListModel> memoListModelComparable =
                    (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate());
            Collections.sort(selectedListModels, memoListModelComparable);
            TreeMap<MemoListModel, List<MemoCardModel>> modelListMap = new TreeMap<>(memoListModelComparable);
            Map<MemoCardModel, MemoListModel> cardModelMap = new HashMap<>();
            for (MemoListModel model : selectedListModels) {
                List<MemoCardModel> cardsListModels =
                        cardToListDBHelper.getCardsFromListById(cardsIKnow, model.getMemoListId());
                for (MemoCardModel cardModel : cardsListModels) {
                    cardModelMap.put(cardModel, model);
                }
                Collections.sort(cardsListModels,
                        (lhs, rhs) -> lhs.getOrderNumber() - rhs.getOrderNumber());
                modelListMap.put(model, cardsListModels);
            }

            int totalCardsCount = cardsIKnow.size();
            int uniqueCount = totalCardsCount;
            int countToLearn = 500;
            boolean evenMoreCardsRequired = countToLearn > uniqueCount;
            int hardCount = evenMoreCardsRequired ? uniqueCount / 2 : countToLearn / 2;

            List<MemoCardModel> difficultCards = cardToListDBHelper.getCardsFromListById(cardsIKnow, DIFFICULT_LIST.getMemoListId());
            Collections.sort(difficultCards, (lhs, rhs) -> lhs.getInsertDate().compareTo(rhs.getInsertDate()) * 1);
            Set<String> difficultCardsIds = new HashSet<>();
            for (MemoCardModel card : difficultCards) {
                difficultCardsIds.add(card.getMemoCardId());
            }

            List<MemoCardModel> learnHardCards = new ArrayList<>(uniqueCount);
            List<MemoCardModel> otherCards = new ArrayList<>(uniqueCount);
            List<MemoListModel> setOfCardsFolders = new ArrayList<>();

            if (isDifficultList) {
                List<MemoCardModel> onlyCardsFromHardList = cardToListDBHelper.getCardsFromListById(cardsIKnow, DIFFICULT_LIST.getMemoListId());
                if (shuffle) {
                    Collections.shuffle(onlyCardsFromHardList);
                } else {
                    Collections.sort(onlyCardsFromHardList, (o1, o2) -> o1.getInsertDate().compareTo(o2.getInsertDate()));
                    Log.d("devlog", "fsdfs");
                }
                cards = onlyCardsFromHardList.size() > countToLearn
                        ? onlyCardsFromHardList.subList(0, countToLearn)
                        : onlyCardsFromHardList;
            } else if (!shuffle) {
                boolean exit = false;
                for (Map.Entry<MemoListModel, List<MemoCardModel>> folderEntry : modelListMap.entrySet()) {
                    List<MemoCardModel> entryValue = folderEntry.getValue();

                    for (MemoCardModel card : entryValue) {
                        if (!exit && difficultCardsIds.contains(card.getMemoCardId())) {
                            learnHardCards.add(card);
                            if (learnHardCards.size() == hardCount) exit = true;
                        } else {
                            otherCards.add(card);
                        }
                        if (exit && learnHardCards.size() + otherCards.size() >= countToLearn)
                            break;
                    }
                    if (exit && learnHardCards.size() + otherCards.size() >= countToLearn) {
                        break;
                    }
                }

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                otherCards = otherCards.subList(0, Math.min(otherCards.size(), needOtherCardsCount));
                List<MemoCardModel> statsPreviousScore = new ArrayList<>(learnHardCards);
                statsPreviousScore.addAll(otherCards);
                Collections.shuffle(statsPreviousScore);
                Comparator<MemoCardModel> cardComparable = (o1, o2) -> {
                    // Sort by list, then by order number (insert date when both are unnumbered)
                    MemoListModel l1 = cardModelMap.get(o1);
                    MemoListModel l2 = cardModelMap.get(o2);

                    int compare = memoListModelComparable.compare(l1, l2);
                    if (compare == 0) {
                        if (o1.getOrderNumber() == 0 && o2.getOrderNumber() == 0)
                            compare = o1.getInsertDate().compareTo(o2.getInsertDate()) * 1;
                        else
                            compare = o1.getOrderNumber() - o2.getOrderNumber();
                    }
                    return compare;
                };
                Collections.sort(statsPreviousScore, cardComparable);
                this.cards = statsPreviousScore;
            } else {
                List<MemoCardModel> hardCardsTemp = new ArrayList<>(difficultCards);
                Collections.shuffle(hardCardsTemp);
                learnHardCards = hardCardsTemp.subList(0, Math.min(hardCardsTemp.size(), hardCount));

                int needOtherCardsCount = countToLearn - learnHardCards.size();
                List<MemoCardModel> otherCardsTemp = ListUtils.filter(cardsIKnow, card -> !difficultCardsIds.contains(card.getMemoCardId()));
                Collections.shuffle(otherCardsTemp);
                List<MemoCardModel> otherAdditionalCards
                        = otherCardsTemp.subList(0, Math.min(otherCardsTemp.size(), needOtherCardsCount));
                learnHardCards.addAll(otherAdditionalCards);

                Collections.shuffle(learnHardCards);
                cards = learnHardCards;
            }

            this.uniqueCount = this.cards.size();
        } catch (Exception e) {
            Log.e("CARD_ARRAY_LEARN", "" + e.getMessage());
            cards = Collections.emptyList();
        }

        return cards;
    }

    /**
     * Guess-mode set: all cards of the selection with remembering-mode filters, optionally limited
     * to known cards, optionally shuffled, then cut to the guess size (200 when unset). No
     * difficult-card split is made here.
     */
    public List<MemoCardModel> getGuessCards() {

        try {
            List<MemoCardModel> cardsTemp = getCardsByListIds();

            int count = getShowCardsCount(false);

            boolean shuffle = isShuffleCards();

            // An empty known pool returns an immutable empty list at once and leaves uniqueCount
            // at its previous value.
            if (isShowOnlyLearnedCardsGuessMode()) {
                List<MemoCardModel> onlyLearnedCards = cardToListDBHelper.getCardsFromListById(cardsTemp, I_KNOW_LIST.getMemoListId());
                if (onlyLearnedCards.size() > 0) {
                    cards = onlyLearnedCards;
                } else {
                    return cards = Collections.emptyList();
                }
                if (shuffle) {
                    Collections.shuffle(onlyLearnedCards);
                }
                // The cut is a subList view taken after shuffling. With 350 known cards and size
                // 200, the first 200 shuffled cards are kept.
                if (onlyLearnedCards.size() >= count) {
                    cards = onlyLearnedCards.subList(0, count);
                }

                this.uniqueCount = cards.size();
                return cards;
            }

            cards = cardsTemp;

            if (shuffle) {
                // cards and cardsTemp are the same list here, so the shuffle mutates the freshly
                // built list from getCardsByListIds.
                Collections.shuffle(cards);
            }
            if (count <= cards.size()) {
                cards = cards.subList(0, count);
            }

            this.uniqueCount = this.cards.size();
        } catch (Exception e) {
            Log.e("CARD_ARRAY_GUESS", "" + e.getMessage());
            cards = Collections.emptyList();
        }

        return cards;
    }

    private boolean isDontShowLearnCardsLearnMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_not_show_known_list", true);
    }

    private boolean isDontShowLearnCardsLearnHearingMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_not_show_known_list_hearing", true);
    }

    private boolean isShowLearnCardsAutoPlayMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_show_learned_auto_play", true);
    }

    public boolean isShowOnlyLearnedCardsGuessMode() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_guess_only_learned", true);
    }

    /**
     * Builds the set from grouped card rows, filters words, phrases and known cards, samples it in
     * complex mode, and appends repeats of difficult cards when that snapshot is on. On any
     * exception it returns null, unlike the builders above, which return an empty list.
     */
    public List<MemoCardModel> getAllCards() {
        try {
            ArrayList<String> listIds = getSelectedListIds();
            List<MemoCardModel> allCards = memoCardDBHelper.getGroupedListOfCards(listIds, "memoCardId");

            // This local count is taken before any filtering. Complex mode asks for it when the
            // card mode differs from the old one.
            int uniqueCount = allCards.size();

            boolean showWords = dictionaryHelper.getBooleanSetting("remembering_mode_show_words", true);

            boolean showPhrases = dictionaryHelper.getBooleanSetting("remembering_mode_show_phrases", true);

            // Keeps phrases only if phrases are shown, and other parts of speech only if words are
            // shown. With both settings off nothing survives.
            if (!showWords || !showPhrases) {
                List<MemoCardModel> uniqueCountList = new ArrayList<>();

                for (MemoCardModel model : allCards) {
                    if ((showPhrases && model.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue())
                            || showWords && model.getPartOfSpeechId() != PartsOfSpeech.PHRASE.getValue()) {
                        uniqueCountList.add(model);
                    }
                }

                allCards = uniqueCountList;
            }

            if (isCardNotShownFromKnownList) {
                allCards = (cardToListDBHelper.removeCardsFromList(allCards, I_KNOW_LIST.getMemoListId()));
            }

            // Complex mode asks getRandomCards for the complex size setting (20 when unset) when
            // cardMode equals RememberFragment.oldMode, and for the pre-filter count otherwise.
            // Other modes take every card.
            if (RememberFragment.cardMode == CardModes.COMPLEX_MODE) {
                cards = CardCountHelper.getRandomCards(allCards, RememberFragment.cardMode
                        == RememberFragment.oldMode
                        ? dictionaryHelper.getIntSetting("complex_mode_size", 20) : uniqueCount);
            } else {
                cards = allCards;
            }

            // Set before doubling, so it counts distinct cards. For example, 10 cards plus 3
            // difficult repeats give 13 entries but a count of 10.
            this.uniqueCount = this.cards.size();
            if (isCardInHardListShownOften) {
                cards = doubleCards(cards);
            }

        } catch (Exception e) {
            Log.e("CARD_ARRAY", e.getMessage() + e.getStackTrace());
            return null;
        }

        return cards;
    }

    /**
     * Returns null in this class.
     */
    public List<MemoCardModel> getCards() {
        return null;
    }

    /**
     * Ids of the profile's custom lists, in the order the helper returns them. getSelectedListIds
     * falls back to these.
     */
    protected ArrayList<String> getAllListsIds() {
        List<MemoListModel> listModels = memoListDBHelper
                .getCustomListsByProfileId(profileId, true);

        ArrayList<String> allListsIds = new ArrayList<>();
        for (MemoListModel model : listModels) {
            allListsIds.add(model.getMemoListId());
        }
        return allListsIds;
    }

    /**
     * Linear search over the same custom lists. Returns null when no list has that id.
     */
    protected MemoListModel getMemolistModelById(String memoListId) {
        List<MemoListModel> listModels = memoListDBHelper
                .getCustomListsByProfileId(profileId, true);
        for (MemoListModel model : listModels) {
            if (model.getMemoListId().equals(memoListId)) {
                return model;
            }
        }
        return null;
    }

    /**
     * Returns RememberFragment.SelectedListIds itself, not a copy, unless it is null, empty or
     * exactly the single all-cards marker. In those cases every custom list id of the profile is
     * used. A marker mixed with other ids is returned unchanged.
     */
    protected ArrayList<String> getSelectedListIds() {
        boolean allLists = RememberFragment.SelectedListIds != null
                && RememberFragment.SelectedListIds.size() == 1
                && RememberFragment.SelectedListIds.get(0).equals("all-cards-memo-list-id");

        if (RememberFragment.SelectedListIds != null
                && RememberFragment.SelectedListIds.size() > 0
                && !allLists) {
            return RememberFragment.SelectedListIds;
        } else {
            return getAllListsIds();
        }
    }

    /**
     * Marks every passed card as repeated, then loads the grouped rows of those ids that sit in
     * the difficult list. It marks those as repeated too and appends them to the same list, which
     * it returns, so the argument must be a mutable list.
     */
    public List<MemoCardModel> doubleCards(List<MemoCardModel> cards) {
        ArrayList<String> idList = new ArrayList<>();
        for (MemoCardModel card : cards) {
            card.setRepeated(true);
            idList.add(card.getMemoCardId());
        }

        List<MemoCardModel> cardsRepeatedList = memoCardDBHelper.getGroupedCardsByIdsInList(idList,
                "memoCardId", DIFFICULT_LIST.getMemoListId());
        for (MemoCardModel card : cardsRepeatedList) {
            card.setRepeated(true);
        }
        cards.addAll(cardsRepeatedList);

        return cards;
    }

    /**
     * Logs one action for the card with the profile, mode, type and current time. A null list id
     * is stored as an empty array and any other id as a one-element array. Returns whatever
     * actionDBHelper.create returns.
     */
    public int writeActionToDb(String cardId, String memoListId, ActionTypes actionType, LearnModes mode) {
        ActionModel action = new ActionModel(true, profileId, cardId);
        action.setLearnModeId(mode.getValue());
        action.setActionTypeId(actionType.getValue());
        action.setActionDate(new Date());
        if (memoListId == null) {
            action.setMemoListIds(new String[0]);
        } else {
            action.setMemoListIds(new String[]{memoListId});
        }

        return actionDBHelper.create(action);
    }

    /**
     * Removes the card from the difficult and repeat lists, recounting each list that lost a link.
     * Outside the two guessing modes it also links the card to the known list and logs a LEARNING
     * action. Changed links are buffered in linksToSync rather than uploaded at once.
     */
    public void updateCardWithIKnowList(String cardId) {
        CardToListModel link = cardToListDBHelper.DeleteLink(cardId, DIFFICULT_LIST.getMemoListId());
        if (link != null) {
            linksToSync.add(link);
            cardCountHelper.UpdateListCardsCount(DIFFICULT_LIST.getMemoListId());
        }

        link = cardToListDBHelper.DeleteLink(cardId, REPEAT_LIST.getMemoListId());
        if (link != null) {
            linksToSync.add(link);
            cardCountHelper.UpdateListCardsCount(REPEAT_LIST.getMemoListId());
        }

        // Guessing modes only take the card out of the difficult and repeat lists and never add it
        // to the known list.
        if (GetLearnMode() != LearnModes.GUESSING
                && GetLearnMode() != LearnModes.GUESSING_HEAR) {
            // The known-list link is created with order number 0, unlike the repeat and difficult
            // lists, which append at count + 1. When CreateLink returns null, no action is logged
            // and nothing is buffered.
            link = cardToListDBHelper.CreateLink(cardId, I_KNOW_LIST.getMemoListId(), 0);
            if (link != null) {
                writeActionToDb(cardId, I_KNOW_LIST.getMemoListId(), ActionTypes.LEARNING, GetLearnMode());
                linksToSync.add(link);
                cardCountHelper.UpdateListCardsCount(I_KNOW_LIST.getMemoListId());
            }
        }

        // Links are uploaded in batches
        if (linksToSync.size() > 10) {
            syncHelper.UploadMemoCardsToLists(linksToSync);
            linksToSync.clear();
        }
    }

    /**
     * Returns null in this class. updateCardWithIKnowList uses it to tell guessing modes apart and
     * as the mode of the logged action.
     */
    protected LearnModes GetLearnMode() {
        return null;
    }

    /**
     * Shortcut for the current selection with remembering-mode word/phrase filters and write set
     * to false.
     */
    List<MemoCardModel> getCardsByListIds() {
        return getCardsByListIds(false);
    }

    /**
     * isGuess true switches to the write-mode word/phrase settings, as in the three-argument
     * overload.
     */
    List<MemoCardModel> getCardsByListIds(boolean isGuess) {
        return getCardsByListIds(isGuess, getSelectedListIds(), false);
    }

    /**
     * Concatenates the cards of each list in selection order, each list sorted by date and order
     * number. isGuess or write switches to the write-mode word/phrase settings. An empty
     * selectedListIds gives an empty result.
     */
    protected List<MemoCardModel> getCardsByListIds
            (boolean isGuess, List<String> selectedListIds, boolean write) {
        // Guess or write calls read the write-mode keys, and every other call reads the
        // remembering-mode keys.
        boolean showWords = isGuess || write
                ? isWriteShowWords()
                : isShowWords();

        boolean showPhrases = isGuess || write
                ? isWriteShowPhrases()
                : isShowPhrases();

        Timber.d("getCardsByListIds() -> listIds=" + selectedListIds);

        boolean isAllCards = !selectedListIds.isEmpty()
                && selectedListIds.get(0).equals("all-cards-memo-list-id");

        List<MemoCardModel> phrases = new ArrayList<>();
        List<String> tmpCards = new ArrayList<>();

        for (String listId : selectedListIds) {
            // For each list, the link rows give the card ids, the cards are loaded and
            // deduplicated, and order numbers are copied over from the links.
            List<CardToListModel> cardsToList = cardToListDBHelper.getCardsForList(listId, true);

            List<String> memoCardIds = new ArrayList<>();
            for (CardToListModel cardToListModel : cardsToList) {
                memoCardIds.add(cardToListModel.getMemoCardId());
            }
            List<MemoCardModel> allCards = memoCardDBHelper.getCardsByIds(memoCardIds, true);

            List<MemoCardModel> filteredCards =
                    MemoListModelExtensions.INSTANCE.removeDuplicates(allCards);
            List<CardToListModel> sortedCardsToList =
                    MemoListModelExtensions.INSTANCE.sortByMemoCardId(cardsToList);

            // Cards and links are paired by index. This requires filteredCards to come back in the
            // same memoCardId order and count as sortedCardsToList.
            for (int i = 0; i < filteredCards.size(); i++) {
                MemoCardModel memoCard = filteredCards.get(i);
                CardToListModel cardToList = sortedCardsToList.get(i);
                memoCard.setOrderNumber(cardToList.getOrderNumber());
                Timber.d("getCardsByListIds() -> card=" + memoCard.getTextFrom()
                        + ",orderNumber = " + cardToList.getOrderNumber());
            }

            // Cards are deduplicated across lists through tmpCards only while a filter is active.
            // With both kinds shown, a card in two selected lists is added twice.
            if (!showWords || !showPhrases) {
                List<MemoCardModel> filteredList = new ArrayList<>();

                for (MemoCardModel model : filteredCards) {
                    if ((showPhrases && model.getPartOfSpeechId()
                            == PartsOfSpeech.PHRASE.getValue())
                            || showWords && model.getPartOfSpeechId()
                            != PartsOfSpeech.PHRASE.getValue()) {
                        if (!tmpCards.contains(model.getMemoCardId())) {
                            tmpCards.add(model.getMemoCardId());
                            filteredList.add(model);
                        }
                    }
                }
                filteredCards = filteredList;
            }

            Timber.d("getCardsByListIds() -> isAllCards=" + isAllCards);
            // Each list is sorted on its own and appended, so the result follows selection order
            // first and date and order number within each list.
            List<MemoCardModel> sortByDateAndOrderNumber =
                    MemoListModelExtensions.INSTANCE.sortByDateAndOrderNumber(filteredCards);
            phrases.addAll(sortByDateAndOrderNumber);
        }

        for (int i = 0; i < phrases.size(); i++) {
            MemoCardModel card = phrases.get(i);
            Timber.d("getCardsByListIds() -> AFTER  card=" + card.getTextFrom()
                    + ", dateInsert= " + card.getInsertDate() + ", orderNumber = " + card.getOrderNumber());
        }

        return phrases;
    }

    private boolean isShowWords() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_show_words", true);
    }

    private boolean isShowPhrases() {
        return dictionaryHelper.getBooleanSetting("remembering_mode_show_phrases", true);
    }

    private boolean isWriteShowWords() {
        return dictionaryHelper.getBooleanSetting("WRITE_MODE_SHOW_WORDS", true);
    }

    private boolean isWriteShowPhrases() {
        return dictionaryHelper.getBooleanSetting("WRITE_MODE_SHOW_PHRASES", true);
    }

    /**
     * Moves the card from the known list to the end of the repeat list, recounting each list that
     * changed. The links are uploaded at once rather than buffered in linksToSync.
     */
    public void updateCardWithRepeatingList(String cardId) {
        List<CardToListModel> links = new ArrayList<>();
        CardToListModel link = cardToListDBHelper.DeleteLink(cardId, I_KNOW_LIST.getMemoListId());

        if (link != null) {
            links.add(link);
            cardCountHelper.UpdateListCardsCount(I_KNOW_LIST.getMemoListId());
        }
        // Appends after the current last card: with 7 cards already in the repeat list, the new
        // link gets order 8.
        int orderInList = cardToListDBHelper.getListCardsCount(REPEAT_LIST.getMemoListId()) + 1;
        link = cardToListDBHelper.CreateLink(cardId, REPEAT_LIST.getMemoListId(), orderInList);

        if (link != null) {
            links.add(link);
            cardCountHelper.UpdateListCardsCount(REPEAT_LIST.getMemoListId());
        }
        if (links.size() > 0) {
            syncHelper.UploadMemoCardsToLists(links);
        }
    }

    /**
     * Removes the card from the known and repeat lists and appends it to the difficult list at
     * count + 1. It recounts every list that changed and uploads the links immediately.
     */
    public void updateCardWithDifficultList(String cardId) {
        List<CardToListModel> links = new ArrayList<>();
        CardToListModel link = cardToListDBHelper.DeleteLink(cardId, I_KNOW_LIST.getMemoListId());
        if (link != null) {
            links.add(link);
            cardCountHelper.UpdateListCardsCount(I_KNOW_LIST.getMemoListId());
        }

        link = cardToListDBHelper.DeleteLink(cardId, REPEAT_LIST.getMemoListId());
        if (link != null) {
            links.add(link);
            cardCountHelper.UpdateListCardsCount(REPEAT_LIST.getMemoListId());
        }

        int orderInList = cardToListDBHelper.getListCardsCount(DIFFICULT_LIST.getMemoListId()) + 1;
        link = cardToListDBHelper.CreateLink(cardId, DIFFICULT_LIST.getMemoListId(), orderInList);
        if (link != null) {
            links.add(link);
            cardCountHelper.UpdateListCardsCount(DIFFICULT_LIST.getMemoListId());
        }

        if (links.size() > 0) {
            syncHelper.UploadMemoCardsToLists(links);
        }
    }

    /**
     * Size of the last built set, as set by a builder or a reuse hit. In getAllCards it is taken
     * before doubling.
     */
    public int getUniqueCountOfCards() {
        return uniqueCount;
    }

    /**
     * Rebuilds the full card list for the current selection with remembering-mode filters, only to
     * test it for emptiness.
     */
    public boolean isListEmpty() {
        List<MemoCardModel> allCards = getCardsByListIds();
        return allCards == null || allCards.isEmpty();
    }

    /**
     * Empty hook that the constructor calls first, before initData reads the helper fields.
     */
    protected void inject() {
    }

    /**
     * Reports the difficult-words snapshot taken in initData, not the current setting.
     */
    public boolean isRepeatDifficultCards() {
        return isCardInHardListShownOften;
    }
}
