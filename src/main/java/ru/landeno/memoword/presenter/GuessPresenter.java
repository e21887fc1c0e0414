/*
 * Runs the guessing learning mode: it reports GUESSING as its mode and passes its injected
 * database helpers to the base learning presenter, whose inherited queries then use them.
 * getAllAnswerCards picks answer candidates from the selected lists or from every list, depending
 * on a setting, and can narrow them to cards in the I-know list.
 * getPreviewInfoSelectedSetGuessMode counts known, difficult, word and phrase cards for the
 * selected set and packs the counts with two settings into one preview object. countCards raises a
 * session view counter kept in shared preferences.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import moxy.InjectViewState;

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
import ru.landeno.memoword.presenterinterface.GuessInterface;
import ru.landeno.memoword.utils.ListUtils;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

@InjectViewState
public class GuessPresenter extends BaseLearningPresenter<GuessInterface> {
    /**
     * After inject this is also stored as the inherited dictionaryHelper, so
     * getPreviewInfoSelectedSetGuessMode reads its settings through one object by two names.
     */
    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.GUESSING;
    }

    @Inject
    LangProfileDBHelper langProfileDBHelper;

    /**
     * Both this field and memoListDBHelper have type MemoListDBHelper, and the injector fills both
     * from the same provider.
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
     * Only countCards uses this helper, and inject does not pass it to the base class.
     */
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    private static final String TAG = "GuessPresenter";

    public MemoCardModel getCardById(String id){
        return memoCardDBHelper.getCardById(id);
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

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Returns null rather than an empty list if any step throws, after logging under "CARD_ARRAY",
     * so callers must handle null.
     */
    public List<MemoCardModel> getAllAnswerCards(){
        ArrayList<String> ansListsIds = new ArrayList<>();
        try {
            if (isShowAnswerFromaSameListGuessMode()) {
                ansListsIds = getSelectedListIds();
            } else {
                ansListsIds = getAllListsIds();
            }
            List<MemoCardModel> answers = memoCardDBHelper.getGroupedListOfCards(ansListsIds, "memoCardId");

            if (isShowOnlyLearnedCardsGuessMode()){
                // An answer is kept only if List.contains finds it in the I-know cards, which
                // compares MemoCardModel objects with equals rather than by id.
                List<MemoCardModel> listOfIknowCardIds = memoCardDBHelper.getGroupedListOfCards(I_KNOW_LIST.getMemoListId(), "memoCardId");
                return ListUtils.filter(answers, iknowCardIds->{return  listOfIknowCardIds.contains(iknowCardIds);});
            }
            return answers;

        } catch (Exception e) {
            Log.e("CARD_ARRAY", e.getMessage() + e.getStackTrace());
        }
        return null;
    }



    /**
     * Turns the cards into ids, asks the helper which of those ids appear in DIFFICULT_LIST, and
     * turns the cards it returns back into ids.
     */
    public List<String> getDifficultCardIds(List<MemoCardModel> cardModels){
        List<String> cardIds = memoCardDBHelper.getCardIdsForList(cardModels);
        List<MemoCardModel> difficultCards = memoCardDBHelper.getGroupedCardsByIdsInList(cardIds, "memoCardId", DIFFICULT_LIST.getMemoListId());
        List<String> difficultCardIds = memoCardDBHelper.getCardIdsForList(difficultCards);
        return difficultCardIds;
    }

    /**
     * Loads every card of the I-know list on each call and compares memoCardId strings one by one,
     * so the cost grows with the size of that list.
     */
    public boolean isMemorized(MemoCardModel currentCard){
        List<String> wordIds = new ArrayList<>();
        wordIds.add(I_KNOW_LIST.getMemoListId());
        List<MemoCardModel> learningorkingCards = getCardsByListIds(false,wordIds,false);

        return ListUtils.contains(learningorkingCards, memorizedWord ->
                memorizedWord.getMemoCardId().equals(currentCard.getMemoCardId()));
    }

    public void setCards(List<MemoCardModel> cards) {
        this.cards = cards;
    }



    /**
     * The selected lists must not be empty, because get(0) below would throw; the language profile
     * is taken from the first selected list only.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoSelectedSetGuessMode(){
        PreviewInfoSelectedSetDO infoSelectedSetDO = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedListIds = getSelectedListIds();

        List<MemoListModel> selectedLists = memoListDBHelper.getListsByIds(selectedListIds,true);

        // The card mode defaults to COMPLEX_MODE and shuffling defaults to false when the settings
        // are absent.
        CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode",CardModes.COMPLEX_MODE.getValue()));
        boolean shuffleCardsEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards",false);

        String langProfileId = selectedLists.get(0).getLanguageProfileId();
        MemoListModel iKnowMemoList = memoListDBHelper.getByCardType(langProfileId,CardListType.I_KNOW);
        MemoListModel difKnowMemoList = memoListDBHelper.getByCardType(langProfileId,CardListType.DIFFICULT);

        List<String> listIds = new ArrayList<>();
        List<MemoCardModel> knownCards = new ArrayList<>();

        int knownWords = 0;
        int difficultWords = 0;

        int allWordsCount = 0;
        int allPhrasesCount = 0;

        // If either the I-know list or the difficult list is missing, the known and difficult
        // counts are never set and the word and phrase counts stay 0.
        if (iKnowMemoList != null && difKnowMemoList != null) {
            listIds.add(iKnowMemoList.getMemoListId());
            List<CardToListModel> knownCardsInList = cardToListDBHelper.getCardsForList(iKnowMemoList.getMemoListId(), true);
            // If loading the known cards fails, knownCards stays empty and every card then falls
            // through to the difficult check or to no count at all.
            try {
                List<String> knownMemoIds = new ArrayList<String>();
                for(CardToListModel item: knownCardsInList ) {
                    knownMemoIds.add(item.getMemoCardId());
                }

                knownCards =  memoCardDBHelper.getCardsByIds(knownMemoIds, true);
            } catch (Exception e) {

                Log.e("CardsList", e.getMessage() + e.getStackTrace());
            }

            // Clearing leaves only the difficult list's id, so the next query reads just that
            // list.
            listIds.clear();
            listIds.add(difKnowMemoList.getMemoListId());
            List<MemoCardModel> difShownCards = getCardsByListIds(true, listIds, false);
            List<MemoCardModel> allCards = getCards(false);

            Set<String> iknowWordsId = new HashSet<>();
            Set<String> difkowWordsId = new HashSet<>();

            for(MemoCardModel familiarCard: knownCards)
                iknowWordsId.add(familiarCard.getMemoCardId());

            for(MemoCardModel difficultCard: difShownCards)
                difkowWordsId.add(difficultCard.getMemoCardId());


            // Because of else-if, a card in both sets counts only as known. With allCards {a,b,c},
            // I-know {a,b} and difficult {b,c}, the result is known 2 and difficult 1.
            for(MemoCardModel card: allCards)
                if(iknowWordsId.contains(card.getMemoCardId()))
                    knownWords++;
                else if(difkowWordsId.contains(card.getMemoCardId()))
                    difficultWords++;

            // Any part of speech other than PHRASE counts as a word, so the two counts always add
            // up to allCards.size().
            for(MemoCardModel card: allCards)
                if(card.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue())
                    allPhrasesCount++;
                else
                    allWordsCount++;

            infoSelectedSetDO.setKnownWordsCount(knownWords);
            infoSelectedSetDO.setDifficultWordsCount(difficultWords);
        }

        // These setters run whether or not the branch above ran, so the preview always carries the
        // mode, the lists and the shuffle flag.
        infoSelectedSetDO.setCardMode(cardMode);
        infoSelectedSetDO.setMemoListModels(selectedLists);
        infoSelectedSetDO.setShuffleEnabled(shuffleCardsEnabled);
        infoSelectedSetDO.setAllPhrasesCount(allPhrasesCount);
        infoSelectedSetDO.setAllWordsCount(allWordsCount);
        infoSelectedSetDO.setAllWordsInGeneralCount(allPhrasesCount + allWordsCount);
        return infoSelectedSetDO;
    }

    /**
     * Reads the stored count, adds one and writes it back under "session_card_views_guess", so
     * each call adds exactly one view.
     */
    public void countCards(){
        String SESSION_CARD_VIEWS_GUESSING = "session_card_views_guess";
        int sessionCards = sharedPreferencesHelper.getIntValueByKey(SESSION_CARD_VIEWS_GUESSING);
        sessionCards++;
        sharedPreferencesHelper.saveIntValueByKey(SESSION_CARD_VIEWS_GUESSING, sessionCards);
    }
}
