/*
 * Presenter for the GUESSING_HEAR learning mode, built on BaseLearningPresenter, whose list and
 * card queries the methods here combine. inject fills the helper fields and passes them on to the
 * base before the query methods can use them. The answer-pool and preview methods mix the selected
 * lists, or every list, with the I_KNOW and DIFFICULT lists, steered by two guess-mode settings
 * and a card-mode setting. A separate counter and timestamp in shared preferences decide how many
 * times checkIfShowingAvailable answers true for a LIMITED subscription.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.CardCountHelper;
import ru.landeno.memoword.helpers.CardToListDBHelper;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.LangProfileDBHelper;
import ru.landeno.memoword.helpers.MemoCardDBHelper;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.helpers.SyncHelper;
import ru.landeno.memoword.model.PreviewInfoSelectedSetDO;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.CardModes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenterinterface.GuessHearingInterface;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

/**
 * The cards, I_KNOW_LIST, DIFFICULT_LIST and dictionaryHelper members used below come from
 * BaseLearningPresenter.
 */
public class GuessHearingPresenter extends BaseLearningPresenter<GuessHearingInterface> {

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    /**
     * Two fields share the MemoListDBHelper type; inject hands this one to the base, while
     * memoListDBHelper below is also queried directly here.
     */
    @Inject
    MemoListDBHelper cardListDBHelper;

    @Inject
    MemoListDBHelper memoListDBHelper;

    @Inject
    MemoCardDBHelper memoCardDBHelper;

    @Inject
    CardToListDBHelper cardToListDBHelper;

    @Inject
    ActionDBHelper actionDBHelper;

    @Inject
    SyncHelper syncHelper;

    @Inject
    CardCountHelper cardCountHelper;

    /**
     * Only checkIfShowingAvailable reads or writes it, and inject does not pass it to the base
     * presenter.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    protected void inject() {
        // This call must come first, because the assignments below copy fields it fills and would
        // otherwise copy nulls.
        Memoword.getInstance().getmAppComponent().inject(this);
        // hand the injected helpers over to the base presenter
        this.dictionaryHelper = dictionaryDbHelper;
        // After the line above, dictionaryHelper and dictionaryDbHelper refer to the same object,
        // so getPreviewInfoSelectedSetGuessMode can read settings through either one.
        super.langProfileDBHelper = langProfileDBHelper;
        super.cardListDBHelper = cardListDBHelper;
        super.memoListDBHelper = memoListDBHelper;
        super.memoCardDBHelper = memoCardDBHelper;
        super.cardToListDBHelper = cardToListDBHelper;
        super.actionDBHelper = actionDBHelper;
        super.syncHelper = syncHelper;
        super.cardCountHelper = cardCountHelper;
    }

    public void setCards(List<MemoCardModel> cards) {
        // Keeps the caller's list reference in the inherited cards field, so later changes the
        // caller makes to that list show through.
        this.cards = cards;
    }

    public boolean isMemorized(MemoCardModel cardModel) {
        // Loads only the cards of the I_KNOW list and matches on memoCardId, so a different object
        // for the same card still counts as memorized.
        List<String> ids = new ArrayList<>();
        ids.add(I_KNOW_LIST.getMemoListId());
        return ListUtils.contains(getCardsByListIds(false, ids, false), memoCardModel -> memoCardModel.getMemoCardId().equals(cardModel.getMemoCardId()));
    }

    public MemoCardModel getCardById(String id) {
        return memoCardDBHelper.getCardById(id);
    }

    public List<MemoCardModel> getAllAnswerCards() {
        List<MemoCardModel> cards;
        try {
            ArrayList<String> selectedListIds;
            // With the same-list setting on, answer cards come from the selected lists; otherwise
            // they come from every list.
            if (isShowAnswerFromaSameListGuessMode()) {
                selectedListIds = getSelectedListIds();
            } else {
                selectedListIds = getAllListsIds();
            }
            cards = memoCardDBHelper.getGroupedListOfCards(selectedListIds, "memoCardId");
            if (isShowOnlyLearnedCardsGuessMode()) {
                List<MemoCardModel> knownCards = memoCardDBHelper.getGroupedListOfCards(I_KNOW_LIST.getMemoListId(), "memoCardId");
                // Keeps only cards that are also in the I_KNOW list; List.contains matches through
                // MemoCardModel.equals, not by comparing ids.
                List<MemoCardModel> learnedWords = ListUtils.filter(cards, knownCards::contains);
                return learnedWords;
            }
            return cards;
        } catch (Exception e) {
            // A failure in any query is logged and the method returns null, so callers must handle
            // a null pool as well as an empty one.
            Log.e("CARD_ARRAY", e.getMessage() + e.getStackTrace());
        }
        return null;
    }

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.GUESSING_HEAR;
    }

    public List<String> getDifficultCardIds(List<MemoCardModel> cards) {
        // Turns the cards into ids, asks which of those ids are also in the DIFFICULT list, and
        // turns the result back into ids; for example, cards a, b and c with only b difficult give
        // [b].
        List<String> cardIds = memoCardDBHelper.getCardIdsForList(cards);
        List<MemoCardModel> difTasks = memoCardDBHelper.getGroupedCardsByIdsInList(cardIds, "memoCardId", DIFFICULT_LIST.getMemoListId());
        return memoCardDBHelper.getCardIdsForList(difTasks);
    }

    public PreviewInfoSelectedSetDO getPreviewInfoSelectedSetGuessMode() {
        PreviewInfoSelectedSetDO previewInfoSelectedSet = new PreviewInfoSelectedSetDO();
        List<MemoListModel> memoListModels = memoListDBHelper.getListsByIds(getSelectedListIds(), true);
        // Uses the stored card-mode setting, with COMPLEX_MODE's value as the default.
        CardModes cardModes = CardModes.valueFor(
                dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));

        int countOfKnownCards = 0;
        int countOfDifficultCards = 0;
        int allPhrasesCount = 0;
        int allWordsCount = 0;


        boolean shuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);

        // Needs at least one selected list, because get(0) throws on an empty result; the I_KNOW
        // and DIFFICULT lists are looked up with the first list's language profile only.
        String langProfileId = memoListModels.get(0).getLanguageProfileId();
        MemoListModel knownListProfile = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultListProfile = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        List<String> memoListIds = new ArrayList<>();

        // If the profile lacks either special list, this block is skipped: the known and difficult
        // counts are never set, and the phrase and word totals stay 0.
        if (knownListProfile != null && difficultListProfile != null) {
            memoListIds.add(knownListProfile.getMemoListId());

            List<MemoCardModel> dynamicEntries = new ArrayList<>();

            List<CardToListModel> statEntries = cardToListDBHelper.getCardsForList(knownListProfile.getMemoListId(), true);

            // Known cards are read through card-to-list links and then loaded by id; if this
            // throws, the error is logged, dynamicEntries stays empty and the known count becomes
            // 0.
            try {
                List<String> ids = new ArrayList<>();
                for (CardToListModel statEntry : statEntries) {
                    ids.add(statEntry.getMemoCardId());
                }
                dynamicEntries = memoCardDBHelper.getCardsByIds(ids, true);
            } catch (Exception e) {
                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            memoListIds.clear();
            memoListIds.add(difficultListProfile.getMemoListId());
            List<MemoCardModel> difTasks = getCardsByListIds(true, memoListIds, false);

            // These are the cards the hearing mode works with; only these are counted, so known or
            // difficult cards outside them do not change any total.
            List<MemoCardModel> memoListModelList = getCardsForHearing(false);

            // Id sets make each membership test below constant-time and ignore duplicate ids.
            Set<String> knownCardsId = new HashSet<>();
            Set<String> difficultCardsId = new HashSet<>();
            int slPhrasesCount = 0;
            int slWordsCount = 0;

            for (MemoCardModel listModel : dynamicEntries) {
                knownCardsId.add(listModel.getMemoCardId());
            }
            for (MemoCardModel listModel : difTasks) {
                difficultCardsId.add(listModel.getMemoCardId());
            }
            for (MemoCardModel card : memoListModelList) {
                // A card found in both sets counts as known only; with known ids {a, b, c},
                // difficult ids {c, d} and cards a to e, the known count is 3 and the difficult
                // count is 1.
                if (knownCardsId.contains(card.getMemoCardId())) {
                    countOfKnownCards++;
                } else if (difficultCardsId.contains(card.getMemoCardId())) {
                    countOfDifficultCards++;
                }
                // Any part of speech other than PHRASE counts as a word, so phrases plus words
                // always equal the number of cards counted.
                if (card.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    slPhrasesCount++;
                } else {
                    slWordsCount++;
                }
            }
            allPhrasesCount += slPhrasesCount;
            allWordsCount += slWordsCount;

            previewInfoSelectedSet.setKnownWordsCount(countOfKnownCards);
            previewInfoSelectedSet.setDifficultWordsCount(countOfDifficultCards);
        }
        previewInfoSelectedSet.setCardMode(cardModes);
        previewInfoSelectedSet.setMemoListModels(memoListModels);
        previewInfoSelectedSet.setShuffleEnabled(shuffleEnabled);
        previewInfoSelectedSet.setAllPhrasesCount(allPhrasesCount);
        previewInfoSelectedSet.setAllWordsCount(allWordsCount);
        // The general total is phrases plus words, which is the size of memoListModelList when
        // both special lists exist and 0 otherwise.
        previewInfoSelectedSet.setAllWordsInGeneralCount(allPhrasesCount + allWordsCount);
        return previewInfoSelectedSet;
    }

    public boolean checkIfShowingAvailable() {
        // A missing subscription type reads as TRIAL; only LIMITED is restricted, and every other
        // type returns true at once.
        SubscriptionType type = sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);
        if (type == SubscriptionType.LIMITED) {
            // The counter is incremented before the check, so three calls pass: stored values 0, 1
            // and 2 become 1, 2 and 3 and are saved.
            int limit = sharedPreferencesHelper.getIntValueByKey("learn_guess_cards_count") + 1;
            if (limit <= 3) {
                Log.d("limit", "limit = " + limit);
                sharedPreferencesHelper.saveIntValueByKey("learn_guess_cards_count", limit);
            } else {
                // From the fourth call on, the counter is not saved, so it stays at 3 until the
                // reset below.
                long time = sharedPreferencesHelper.getLongValueByKey("learn_guess_cards_count_time");
                // A zero time means none has been stored yet; the window then starts now, and this
                // call is refused.
                if (time == 0) {
                    sharedPreferencesHelper.saveLongValueByKey("learn_guess_cards_count_time", System.currentTimeMillis());
                    time = System.currentTimeMillis();
                }
                // a day has passed: reset the counter
                if (time + 86400000 < System.currentTimeMillis()) {
                    // 86400000 ms is 24 hours; the reset returns true, and with the counter back
                    // at 0 the next three calls pass again.
                    Log.d("limit", "time < now");
                    sharedPreferencesHelper.saveLongValueByKey("learn_guess_cards_count_time", System.currentTimeMillis());
                    sharedPreferencesHelper.saveIntValueByKey("learn_guess_cards_count", 0);
                } else {
                    // Each refused call stores the current time, so the 24-hour wait is counted
                    // from the latest refused call rather than the first.
                    Log.d("limit", "time > now");
                    sharedPreferencesHelper.saveLongValueByKey("learn_guess_cards_count_time", System.currentTimeMillis());
                    return false;
                }
            }
        }
        return true;
    }

}
