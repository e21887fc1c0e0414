/*
 * Runs the LEARNING_HEAR learning mode on top of BaseLearningPresenter. After Dagger fills its
 * helper fields, inject() hands the same instances to the base class so the shared learning logic
 * uses them. It finds which of the current cards are in the known or difficult lists and can take
 * a card out of either list, queuing the removed link in linksToSync. It also builds a preview of
 * the selected lists with word, phrase, known and difficult counts, and limits how many cards a
 * LIMITED subscription may show. The cards, the special lists and linksToSync are state inherited
 * from the base presenter.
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
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.presenterinterface.LearnHearingInterface;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

public class LearnHearingPresenter extends BaseLearningPresenter<LearnHearingInterface> {

    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    DictionaryDbHelper dictionaryDbHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;
    /**
     * Both this field and memoListDBHelper are MemoListDBHelper, and the injector fills them from
     * one provider; each is then copied to the base-class field of the same name.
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
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void inject() {
        // Must run before the assignments below, because the @Inject fields stay null until the
        // component fills them and the base class would otherwise receive nulls.
        Memoword.getInstance().getmAppComponent().inject(this);
        // The base presenter reads its own fields, not these, so each helper is mirrored there;
        // dictionaryDbHelper becomes the base dictionaryHelper, which
        // getPreviewInfoAboutSelectedSet reads for the card mode.
        super.dictionaryHelper = dictionaryDbHelper;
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
    protected LearnModes GetLearnMode() {
        return LearnModes.LEARNING_HEAR;
    }

    /**
     * Replaces the inherited cards reference; the known and difficult lookups below work on
     * whatever list was set here.
     */
    public void setCards(List<MemoCardModel> cards) {
        this.cards = cards;
    }

    public List<String> getKnownCardIds() {
        // Turns the current cards into ids, asks the database which of those are linked to
        // I_KNOW_LIST, and returns those ids; cards not in that list are left out, so an empty
        // cards list gives an empty result.
        List<String> memoCardIds = memoCardDBHelper.getCardIdsForList(cards);
        List<MemoCardModel> memoCardModels = memoCardDBHelper.getGroupedCardsByIdsInList(memoCardIds, "memoCardId", I_KNOW_LIST.getMemoListId());
        return memoCardDBHelper.getCardIdsForList(memoCardModels);
    }

    public List<String> getDifficultCardIds() {
        // Same lookup as getKnownCardIds, but against DIFFICULT_LIST.
        List<String> memoCardIds = memoCardDBHelper.getCardIdsForList(cards);
        List<MemoCardModel> memoCardModels = memoCardDBHelper.getGroupedCardsByIdsInList(memoCardIds, "memoCardId", DIFFICULT_LIST.getMemoListId());
        return memoCardDBHelper.getCardIdsForList(memoCardModels);
    }

    public void revertCardFromDifficultList(final MemoCardModel memoCard) {
        revertCardFromList(memoCard, DIFFICULT_LIST);
    }

    public void revertCardFromIKnowList(final MemoCardModel memoCard) {
        revertCardFromList(memoCard, I_KNOW_LIST);
    }

    private void revertCardFromList(final MemoCardModel memoCard, final MemoListModel list) {
        // DeleteLink returns the removed link or null; on null nothing is queued and the list
        // count is left as it is.
        final CardToListModel deletedLink = cardToListDBHelper.DeleteLink(memoCard.getMemoCardId(), list.getMemoListId());
        if(deletedLink != null) {
            final Predicate predicate = new Predicate() {
                @Override
                public boolean evaluate(final Object o) {
                    return ((CardToListModel)o).getMemoCardListId().equals(deletedLink.getMemoCardListId());
                }
            };
            // Any queued entry with the same memoCardListId is dropped first, so linksToSync keeps
            // one entry for this link, the deleted one.
            final CardToListModel linkToRemove = (CardToListModel) CollectionUtils.find(linksToSync, predicate);
            if(linkToRemove != null) {
                linksToSync.remove(linkToRemove);
            }
            linksToSync.add(deletedLink);

            // Recounts only the list the card left.
            cardCountHelper.UpdateListCardsCount(list.getMemoListId());
        }
    }

    public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSet() {
        PreviewInfoSelectedSetDO previewInfoSelectedSetDO = new PreviewInfoSelectedSetDO();
        int allWordsCount = 0;
        int allPhrasesCount = 0;
        int knownWordsCount = 0;
        int difficultWordsCount = 0;
        ArrayList<String> selectedListIds = getSelectedListIds();
        // The language profile comes from the first of these lists, so at least one selected list
        // must exist or get(0) throws.
        List<MemoListModel> memoListModels = memoListDBHelper.getListsByIds(selectedListIds, true);
        // Card mode falls back to COMPLEX_MODE and shuffle to false when unset; both go into the
        // result even when the counting below is skipped.
        CardModes cardModes = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
        boolean shuffleEnabled = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
        String langProfileId = memoListModels.get(0).getLanguageProfileId();

        MemoListModel iKnowMemoListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.I_KNOW);
        MemoListModel difficultMemoListModel = memoListDBHelper.getByCardType(langProfileId, CardListType.DIFFICULT);

        List<String> listIds = new ArrayList<>();
        // Unless both the I_KNOW and DIFFICULT lists exist for this profile, the whole counting
        // block is skipped and every count in the result stays 0.
        if(iKnowMemoListModel != null && difficultMemoListModel != null) {
            List<MemoCardModel> iKnowMemoCardModels = new ArrayList<>();
            List<CardToListModel> iknowLinks = cardToListDBHelper.getCardsForList(iKnowMemoListModel.getMemoListId(), true);
            // A failure while loading the known cards is logged and leaves iKnowMemoCardModels
            // empty, so knownWordsCount ends at 0 while the other counts still run.
            try{
                List<String> cardIds = new ArrayList<>();
                for (CardToListModel mci : iknowLinks) {
                    cardIds.add(mci.getMemoCardId());
                }
                iKnowMemoCardModels = memoCardDBHelper.getCardsByIds(cardIds, true);
            } catch (Exception e) { Log.e("CardsList", e.getMessage() + e.getStackTrace()); }
            List<MemoCardModel> difficultMemoCardModels;
            listIds.clear();
            listIds.add(difficultMemoListModel.getMemoListId());
            difficultMemoCardModels = getCardsByListIds(true, listIds, false);

            List<MemoCardModel> cardsForHearing = getCardsForHearing(true);

            // Sets give a constant-time membership test for each hearing card below.
            Set<String> iKnownIds = new HashSet<>();
            Set<String> difficultIds = new HashSet<>();

            for (MemoCardModel memoCardModel : iKnowMemoCardModels) {
                iKnownIds.add(memoCardModel.getMemoCardId());
            }
            for (MemoCardModel memoCardModel : difficultMemoCardModels) {
                difficultIds.add(memoCardModel.getMemoCardId());
            }

            for (MemoCardModel memoCardModel : cardsForHearing) {
                // Known wins over difficult: a card in both lists adds only to knownWordsCount.
                // Example: 5 hearing cards, 2 known, 1 difficult and 1 phrase give known 2,
                // difficult 1, phrases 1, words 4.
                if(iKnownIds.contains(memoCardModel.getMemoCardId())) {
                    knownWordsCount++;
                } else if(difficultIds.contains(memoCardModel.getMemoCardId())) {
                    difficultWordsCount++;
                }
                if(memoCardModel.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    allPhrasesCount++;
                } else {
                    allWordsCount++;
                }
            }


            previewInfoSelectedSetDO.setKnownWordsCount(knownWordsCount);
            previewInfoSelectedSetDO.setDifficultWordsCount(difficultWordsCount);

        }

        previewInfoSelectedSetDO.setCardMode(cardModes);
        previewInfoSelectedSetDO.setMemoListModels(memoListModels);
        previewInfoSelectedSetDO.setShuffleEnabled(shuffleEnabled);
        previewInfoSelectedSetDO.setAllPhrasesCount(allPhrasesCount);
        previewInfoSelectedSetDO.setAllWordsCount(allWordsCount);
        // Each hearing card counts as either a phrase or a word, so this total equals the number
        // of hearing cards, e.g. 1 + 4 = 5.
        previewInfoSelectedSetDO.setAllWordsInGeneralCount(allWordsCount + allPhrasesCount);
        return previewInfoSelectedSetDO;
    }

    public void setFromOtherView(boolean fromOtherView) {

    }

    // Limited subscriptions get three cards, then must wait a day since the last attempt.
    public boolean checkIfShowingAvailable(){
        // Only LIMITED is limited; an unset type reads as TRIAL, and every other type falls
        // through to return true.
        if(sharedPreferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL) == SubscriptionType.LIMITED){
            int count = sharedPreferencesHelper.getIntValueByKey("learn_hearing_cards_count");
            count++;
            // Calls 1 to 3 save the new count and are allowed.
            if(count <= 3) {
                Log.d("limit", "limit = " + count);
                sharedPreferencesHelper.saveIntValueByKey("learn_hearing_cards_count", count);
                return true;
            }else{
                long time = sharedPreferencesHelper.getLongValueByKey("learn_hearing_cards_count_time");
                // On the first refused call no time is stored yet, so now is saved; the check
                // below then finds less than a day has passed and refuses.
                if(time == 0) {
                    sharedPreferencesHelper.saveLongValueByKey("learn_hearing_cards_count_time", System.currentTimeMillis());
                    time = System.currentTimeMillis();
                }

                // 24 * 60 * 60 * 1000 is 86,400,000 ms, one day, and fits in int. Once a day has
                // passed since the stored time, count and time are reset and this call is allowed
                // without being counted, so three counted calls follow.
                if(time + 24 * 60 * 60 * 1000 < System.currentTimeMillis()) {
                    Log.d("limit", "time < now");
                    sharedPreferencesHelper.saveLongValueByKey("learn_hearing_cards_count_time", System.currentTimeMillis());
                    sharedPreferencesHelper.saveIntValueByKey("learn_hearing_cards_count", 0);
                } else {
                    Log.d("limit", "time > now");
                    // Each refused call moves the stored time to now, so the day is measured from
                    // the latest refused attempt, not the first.
                    sharedPreferencesHelper.saveLongValueByKey("learn_hearing_cards_count_time", System.currentTimeMillis());
                    return false;
                }
            }
        }

        return true;
    }
}
