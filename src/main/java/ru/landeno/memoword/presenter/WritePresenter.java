/*
 * Drives the writing learning mode on top of BaseLearningPresenter: it reports LearnModes.WRITING,
 * copies its injected helpers into the base class fields, and reads the card mode from a stored
 * setting. It checks which of the inherited cards sit in the I-know and difficult service lists.
 * It can also take a card back out of either list, queuing the deleted link in the inherited
 * linksToSync and recounting that list. getPreviewInfoAboutSelectedSet builds the summary object
 * for the selected lists: known, difficult, phrase and word counts plus the shuffle flag.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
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
import ru.landeno.memoword.presenterinterface.WriteInterface;

public class WritePresenter extends BaseLearningPresenter<WriteInterface> {
@Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    /**
     * Both cardListDBHelper and memoListDBHelper have type MemoListDBHelper; the injector fills
     * both from one provider, and inject() hands each to its own base field.
     */
    @Inject
    MemoListDBHelper cardListDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    ActionDBHelper actionDBHelper;
    @Inject
    SyncHelper syncHelper;
    @Inject
    CardCountHelper cardCountHelper;

    private static final String TAG = "WritePresenter";

    @Override
    protected LearnModes GetLearnMode() {
        return LearnModes.WRITING;
    }

    @Override
    protected void inject() {
        // Must come first: the component fills this class's @Inject fields, and the assignments
        // below would copy nulls into the base class if they ran before it.
        Memoword.getInstance().getmAppComponent().inject(this);
        // dictionaryHelper is the base field that getCardMode reads its setting from.
        this.dictionaryHelper = dictionaryDbHelper;
        super.langProfileDBHelper = langProfileDBHelper;
        super.cardListDBHelper = cardListDBHelper;
        super.memoListDBHelper = memoListDBHelper;
        super.memoCardDBHelper = memoCardDBHelper;
        super.cardToListDBHelper = cardToListDBHelper;
        super.actionDBHelper = actionDBHelper;
        super.syncHelper = syncHelper;
        super.cardCountHelper = cardCountHelper;
    }


    // Возвращает cardsId карточек, находящихся в списке выученных слов
    public List<String> getKnownCardIds() {
        //получаем только id
        List<String> cardsId = memoCardDBHelper.getCardIdsForList(cards);
        //получаем все карточки выученных слов из группы cardsId
        List<MemoCardModel> memoCardModelsInList = memoCardDBHelper.getGroupedCardsByIdsInList(cardsId, "memoCardId", I_KNOW_LIST.getMemoListId());
        //возвращаем список выученных слов
        return memoCardDBHelper.getCardIdsForList(memoCardModelsInList);
    }

    // Возвращает cardsId слов, которые необходимо изучить
    public List<String> getDifficultCardIds() {
        //получаем только id
        List<String> cardsId = memoCardDBHelper.getCardIdsForList(cards);
        //получаем карточки сгруппированные по ID в списке
        List<MemoCardModel> memoCardModelsInList = memoCardDBHelper.getGroupedCardsByIdsInList(cardsId, "memoCardId", DIFFICULT_LIST.getMemoListId());
        //возвращаем список незученных слов
        return memoCardDBHelper.getCardIdsForList(memoCardModelsInList);
    }

    /**
     * Reads the integer setting remembering_mode_card_mode through dictionaryHelper, passing
     * COMPLEX_MODE's value as the default argument, and maps the number back through
     * CardModes.valueFor.
     */
    @Override
    public CardModes getCardMode() {
        //получаем список выбранных списков
        getSelectedListIds();
        return CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode",CardModes.COMPLEX_MODE.getValue()));
    }


    public void revertCardFromDifficultList(MemoCardModel memoCardModel) {
        revertCardFromList(memoCardModel, DIFFICULT_LIST);
    }

    public void revertCardFromIKnowList(MemoCardModel memoCardModel) {
        revertCardFromList(memoCardModel, I_KNOW_LIST);
    }

    /**
     * Deletes the card's link to fromList. Only when a link was actually deleted does it record
     * that link for sync and refresh the list's card counter; a null result leaves linksToSync and
     * the counters untouched.
     */
    private void revertCardFromList(MemoCardModel memoCardModel, MemoListModel fromList) {
        final CardToListModel deletedLink = cardToListDBHelper.DeleteLink(memoCardModel.getMemoCardId(), fromList.getMemoListId());
        if (deletedLink != null) {
            // Matches entries by memoCardListId, so an entry already queued for the same link is
            // found even when it is a different object.
            Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(Object item) {
                    String id = ((CardToListModel)item).getMemoCardListId();
                    return id.equals(deletedLink.getMemoCardListId());
                }
            };
            // find returns the first match or null. Removing it before adding keeps one queued
            // entry per link id; for example, a queued link L1 from an earlier change is replaced
            // by the deleted L1.
            CardToListModel toRemove = (CardToListModel)CollectionUtils.find(linksToSync, predicate);
            if (toRemove != null) {
                linksToSync.remove(toRemove);
            }
            linksToSync.add(deletedLink);

            //пересчитаем счетчики в списках
            cardCountHelper.UpdateListCardsCount(fromList.getMemoListId());
        }
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    public void setCards(List<MemoCardModel> cards) {
        this.cards = cards;
    }

    /**
     * Counts are taken over getCardsForWrite(), not over the raw lists. Example: cards A to E,
     * where A and B are in I-know, B and C are in difficult and E is a phrase, give known 2,
     * difficult 1, phrases 1, words 4 and total 5.
     */
    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSet() {
        PreviewInfoSelectedSetDO previewInfoSelectedSetDO = new PreviewInfoSelectedSetDO();
        ArrayList<String> selectedListIds = getSelectedListIds();
        List<MemoListModel> memoListModels = memoListDBHelper.getListsByIds(selectedListIds, true);

        int knownWordCount = 0;
        int difficultWordCount = 0;
        int allPhrasesCount = 0;
        int allWordsCount = 0;
        boolean shuffleEnabled = isWriteShuffleCards();
        // getListsByIds must return at least one list, because the language profile of the first
        // one picks both service lists.
        String langID = memoListModels.get(0).getLanguageProfileId();
        //получим два служебных списка
        MemoListModel memoListIKnowWords = memoListDBHelper.getByCardType(langID, CardListType.I_KNOW);
        // If either service list is missing for this language, the counting branch is skipped and
        // every count stays 0, while lists and the shuffle flag are still set.
        MemoListModel memoListDifficult = memoListDBHelper.getByCardType(langID, CardListType.DIFFICULT);
        //id служебного списка для выборки его карточек
        List<String> selectedListIdsForServiceLists = new ArrayList<>();
        //проверим наличие служебных списков
        if (memoListIKnowWords != null && memoListDifficult != null) {

            // Starts empty so that an exception in the try block leaves the known count at 0
            // instead of aborting the preview; the assignment inside only happens once loading
            // succeeds.
            List<MemoCardModel> memoCardModelsIKnow = new ArrayList<>();

            List<CardToListModel> cardToListModels = cardToListDBHelper.getCardsForList(memoListIKnowWords.getMemoListId(), true);
            try {
                List<String> cardsId = new ArrayList<>();
                for (CardToListModel cardToListModel : cardToListModels) {
                    cardsId.add(cardToListModel.getMemoCardId());
                }

                memoCardModelsIKnow = memoCardDBHelper.getCardsByIds(cardsId, true);
            } catch (Exception ex) {
                Log.e("CardsList", "Failed to load known cards", ex);
            }

            selectedListIdsForServiceLists.clear();
            // Only the difficult list's id is used here; known cards were loaded separately
            // through their links.
            selectedListIdsForServiceLists.add(memoListDifficult.getMemoListId());

            List<MemoCardModel> memoCardModelsAll = getCardsByListIds(true, selectedListIdsForServiceLists, true);
            //все выбранные карточки для обучения
            List<MemoCardModel> memoCardModels = getCardsForWrite();
            // Hash sets make each membership test in the counting loop a lookup rather than a scan
            // of the card lists.
            Set<String> memoCardModelsIKnowIds = new HashSet<>();
            Set<String> memoCardModelsDifficultIds = new HashSet<>();
            //вывод в лог порядка карточек (oderNumber)
            for (int i = 0; i < memoCardModels.size(); i++) {
                Log.d("checkOrder", "from: " + memoCardModels.get(i).getTextFrom() + " order: " + memoCardModels.get(i).getOrderNumber());
            }

            for (MemoCardModel model : memoCardModelsIKnow) {
                memoCardModelsIKnowIds.add(model.getMemoCardId());
            }
            //все карточки из служебного списка трудных слов
            for (MemoCardModel model : memoCardModelsAll) {
                memoCardModelsDifficultIds.add(model.getMemoCardId());
            }

            for (MemoCardModel memoCard : memoCardModels) {
                // I-know wins over difficult: a card in both lists counts only as known, so known
                // plus difficult never exceeds the number of cards.
                if (memoCardModelsIKnowIds.contains(memoCard.getMemoCardId())) {
                    knownWordCount++;
                } else if (memoCardModelsDifficultIds.contains(memoCard.getMemoCardId())) {
                    difficultWordCount++;
                }

                // Phrase or word is counted for every card, independent of its known or difficult
                // status.
                if (memoCard.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }
            // These two setters run only inside the branch; otherwise the object keeps whatever
            // defaults it has.
            previewInfoSelectedSetDO.setKnownWordsCount(knownWordCount);
            previewInfoSelectedSetDO.setDifficultWordsCount(difficultWordCount);
        }
        previewInfoSelectedSetDO.setMemoListModels(memoListModels);
        previewInfoSelectedSetDO.setShuffleEnabled(shuffleEnabled);
        previewInfoSelectedSetDO.setAllPhrasesCount(allPhrasesCount);
        previewInfoSelectedSetDO.setAllWordsCount(allWordsCount);
        // Total is words plus phrases, which equals the number of cards counted, e.g. 4 + 1 = 5.
        previewInfoSelectedSetDO.setAllWordsInGeneralCount(allWordsCount + allPhrasesCount);

        return previewInfoSelectedSetDO;
    }

}
