/*
 * Computes and stores card counts for memo lists and language profiles, and tags cards with the
 * standard list they belong to. The instance methods use four DB helpers that the constructor
 * injects through the application component, so the Memoword instance must be set up before a
 * CardCountHelper is created. UpdateListCardsCount loads a list's cards and tallies them with
 * CalculateCardsCount. It writes the totals back to the list, and copies them onto the language
 * profile when the list is the all-cards list. CountListCardsInSpecialList counts the cards a list
 * shares with one of its profile's special lists. UpdateCardTypes tags cards in memory, and
 * getRandomCards samples cards without replacement.
 */
package ru.landeno.memoword.helpers;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.PartsOfSpeech;
import ru.landeno.memoword.model.viewmodel.CardsCountContainer;

public class CardCountHelper {

    @Inject
    CardToListDBHelper cardToListDBHelper;
    @Inject
    MemoListDBHelper memoListDBHelper;
    @Inject
    MemoCardDBHelper memoCardDBHelper;
    @Inject
    LangProfileDBHelper langProfileDBHelper;


    /**
     * Until this inject call returns, all four helper fields are null.
     */
    public CardCountHelper() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Counts only active cards, and each one is either a phrase or a word, so cards = words +
     * phrases. For example, three active cards (one a phrase) plus one inactive card give (3, 2,
     * 1). An empty list gives zeros.
     */
    public static CardsCountContainer CalculateCardsCount(List<MemoCardModel> list) {
        final int cardsTotalFinal;
        final int wordsTotalFinal;
        final int phraseTotalFinal;

        int cardsTotal = 0;
        int wordsTotal = 0;
        int phraseTotal = 0;

        for (MemoCardModel terms : list) {
            if (terms.getIsActive()) {
                cardsTotal += 1;

                if (terms.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue()) {
                    phraseTotal += 1;
                } else {
                    wordsTotal += 1;
                }
            }
        }

        cardsTotalFinal = cardsTotal;
        wordsTotalFinal = wordsTotal;
        phraseTotalFinal = phraseTotal;

        return new CardsCountContainer(cardsTotalFinal, wordsTotalFinal, phraseTotalFinal);

    }

    /**
     * Returns null without writing anything when the list id is unknown. Otherwise it returns the
     * same model it updated and saved.
     */
    public MemoListModel UpdateListCardsCount(String listId) {
        Log.d("guess", "UpdateListCardsCount() listId: " + listId);

        MemoListModel tmp = memoListDBHelper.getByMemoListId(listId);
        if (tmp == null)
            return null;

        List<String> lst = new ArrayList<>();
        lst.add(listId);
        // The card query takes a list of ids, so the single id is wrapped in a one-element list;
        // memoCardId is passed as the grouping column.
        List<MemoCardModel> cards = this.memoCardDBHelper.getGroupedListOfCards(lst, "memoCardId");

        CardsCountContainer cardsCount = CalculateCardsCount(cards);

        tmp.setTotalCountWords(cardsCount.getCardsCount());
        tmp.setCountWords(cardsCount.getWordsCount());
        tmp.setCountPhrases(cardsCount.getPhrasesCount());
        // The update date is set before the save so that it is stored together with the new
        // counts.
        tmp.setUpdateDate(new Date());

        memoListDBHelper.update(tmp, false);

        Log.d("guess", "UpdateListCardsCount() list.size(): " + tmp.getTotalCountWords());
            // the "all cards" list also carries the counts of its language profile
            if (tmp.getCardTypeId() != null && tmp.getCardTypeId() == CardListType.ALL_CARDS.getValue()) {
                LangProfileModel profile = langProfileDBHelper.getLanguageProfileById(tmp.getLanguageProfileId());

                if (profile != null) {
                    profile.setCountWords(tmp.getCountWords());
                    profile.setCountPhrases(tmp.getCountPhrases());
                    profile.setTotalCountWords(tmp.getTotalCountWords());

                    langProfileDBHelper.update(profile, false);
                }
            }

        return tmp;
    }

    /*
    * calculate correct cards for special lists
    * listId - origin list id
    * */
    public int CountListCardsInSpecialList(String listId, final CardListType cardListType) {
        // Both the origin list and the special list of the given type in its profile must exist;
        // otherwise the dereferences below throw.
        MemoListModel origin = memoListDBHelper.getByMemoListId(listId);
        MemoListModel current = memoListDBHelper.getByCardType(origin.getLanguageProfileId(), cardListType);

        int count = 0;

        List<CardToListModel> originList = cardToListDBHelper.getCardsForList(origin.getMemoListId(), true);
        List<CardToListModel> currentList = cardToListDBHelper.getCardsForList(current.getMemoListId(), true);
        // For each entry of the origin list it runs a linear search of the special list, so the
        // cost grows with the product of the two sizes. A card counts only if its special-list
        // entry is active and the card itself exists and is active.
        for (final CardToListModel li : originList) {
            // CollectionUtils.find returns the first element that matches the predicate, or null
            // when none matches.
            CardToListModel pf = (CardToListModel) CollectionUtils.find(currentList, new Predicate() {
                @Override
                public boolean evaluate(Object o) {
                    if (((CardToListModel) o).getMemoCardId().equals(li.getMemoCardId())) {
                        return true;
                    }
                    return false;
                }
            });

            if (pf != null && pf.getIsActive()) {
                MemoCardModel card = memoCardDBHelper.getCardById(pf.getMemoCardId());
                if(card != null && card.getIsActive()) {
                    ++count;
                }
            }
        }

        return count;
    }


    /**
     * Requires a current profile, because lang is dereferenced right away. Cards found in none of
     * the three lists keep whatever list type they already had.
     */
    public void UpdateCardTypes(List<MemoCardModel> cards) {
        //overwrite cardListType for each card based on data from the db
        final LangProfileModel lang = langProfileDBHelper.getCurrentProfile();
        List<MemoListModel> memoLists = memoListDBHelper.getStandartListsByProfileId(lang.getLanguageProfileId());

        List<String> knowCards  = new ArrayList<>(); //by "know" list
        List<String> repeatCards  = new ArrayList<>(); //by "repeat" list
        List<String> difficultCards  = new ArrayList<>(); //by "difficult" list

        for(MemoListModel mLlist : memoLists) {
            // The all-cards list is skipped because every card would be found there, which would
            // say nothing about the card's status.
            if (mLlist.getCardTypeId() != CardListType.ALL_CARDS.getValue()) {
                List<CardToListModel> listCards = this.cardToListDBHelper.getCardsForList(mLlist.getMemoListId(), true);

                if (mLlist.getCardTypeId() == CardListType.I_KNOW.getValue()) {
                    for (CardToListModel card : listCards)
                        knowCards.add(card.getMemoCardId());
                    // Each list has a single type, so once it has matched, the remaining type
                    // checks are skipped.
                    continue;
                }
                if (mLlist.getCardTypeId() == CardListType.REPEAT.getValue()) {
                    for (CardToListModel card : listCards)
                        repeatCards.add(card.getMemoCardId());
                    continue;
                }
                if (mLlist.getCardTypeId() == CardListType.DIFFICULT.getValue()) {
                    for (CardToListModel card : listCards)
                        difficultCards.add(card.getMemoCardId());
                }
            }
        }

        // Priority is fixed here rather than by list order: I_KNOW beats DIFFICULT, which beats
        // REPEAT. A card in both the know and the repeat lists becomes I_KNOW. The contains
        // lookups are linear scans of ArrayLists.
        for (MemoCardModel cardModel : cards) {
            if (knowCards.contains(cardModel.getMemoCardId())) {
                cardModel.setCardListType(CardListType.I_KNOW);
                continue;
            }
            if (difficultCards.contains(cardModel.getMemoCardId())) {
                cardModel.setCardListType(CardListType.DIFFICULT);
                continue;
            }
            if (repeatCards.contains(cardModel.getMemoCardId())) {
                cardModel.setCardListType(CardListType.REPEAT);
            }
        }
    }

    /**
     * Removes each picked card from the caller's list, so that list shrinks and no card is picked
     * twice. It returns min(count, size) cards. For example, 5 cards with count 3 give 3 distinct
     * cards and leave 2 in the input. A count of 0 or less returns an empty list.
     */
    public static List<MemoCardModel> getRandomCards(List<MemoCardModel> cards, int count) {
        List<MemoCardModel> randomCards = new ArrayList<>();
        Random random = new Random();

        while (randomCards.size() < count && cards.size() > 0) {
            MemoCardModel randomCard = cards.get(random.nextInt(cards.size()));

            randomCards.add(randomCard);
            cards.remove(randomCard);
        }
        return randomCards;
    }
}
