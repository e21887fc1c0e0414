/*
 * Runs a learning session on top of BaseLearningPresenter, with LEARNING as the mode and its
 * helper fields filled from the app's Dagger component in inject(). The inherited card list, set
 * via setCards, is matched against the I-know and difficult lists to produce id lists.
 * revertCardFromList unlinks a card from one of those lists, queues the removed link in the
 * inherited linksToSync collection and refreshes that list's card count.
 * getPreviewInfoAboutSelectedSet reads settings and lists to build the pre-session summary, and
 * countCards keeps a view counter in shared preferences.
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
import ru.landeno.memoword.presenterinterface.LearnInterface;
import ru.landeno.memoword.utils.SharedPreferencesHelper;

import timber.log.Timber;

public class LearnPresenter extends BaseLearningPresenter<LearnInterface>
{
	private static final String TAG = "LearnPresenter";
	@Inject
	MemoCardDBHelper memoCardDBHelper;

	@Inject
	CardToListDBHelper cardToListDBHelper;

	@Inject
	DictionaryDbHelper dictionaryDbHelper;

	@Inject
	LangProfileDBHelper langProfileDBHelper;

	/**
	 * The members injector fills this field and memoListDBHelper from one MemoListDBHelper
	 * provider, and inject() copies each into its own base-class field.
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
	protected void inject()
	{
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
	 * Reports LEARNING as the mode for the inherited learning logic.
	 */
	@Override
	protected LearnModes GetLearnMode()
	{
		return LearnModes.LEARNING;
	}

	public void setFromOtherView(boolean fromOtherView)
	{
	}

	/**
	 * Maps the current cards to ids and passes them, with the column name memoCardId and the
	 * I-know list's id, to getGroupedCardsByIdsInList. The returned cards are then mapped back to
	 * ids.
	 */
	public List<String> getKnownCardIds()
	{
		List<String> cardIds = memoCardDBHelper.getCardIdsForList(cards);
		List<MemoCardModel> groupedCards = memoCardDBHelper.getGroupedCardsByIdsInList(cardIds, "memoCardId", I_KNOW_LIST.getMemoListId());
		cardIds = memoCardDBHelper.getCardIdsForList(groupedCards);
		return cardIds;
	}

	/**
	 * Same steps as getKnownCardIds, but matched against DIFFICULT_LIST.
	 */
	public List<String> getDifficultCardIds()
	{
		List<String> cardIds = memoCardDBHelper.getCardIdsForList(cards);
		List<MemoCardModel> groupedCards = memoCardDBHelper.getGroupedCardsByIdsInList(cardIds, "memoCardId", DIFFICULT_LIST.getMemoListId());
		cardIds = memoCardDBHelper.getCardIdsForList(groupedCards);
		return cardIds;
	}

	/**
	 * Reads the integer setting remembering_mode_card_mode, with COMPLEX_MODE's value as the
	 * default, and converts it with CardModes.valueFor. getPreviewInfoAboutSelectedSet repeats the
	 * same lookup.
	 */
	@Override
	public CardModes getCardMode()
	{
		getSelectedListIds();
		return  CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
	}

	/**
	 * Uses true as the default for the remembering_mode_difficult_words setting.
	 */
	public boolean isCardInHardListShownOften()
	{
		return dictionaryHelper.getBooleanSetting("remembering_mode_difficult_words", true);
	}

	public void revertCardFromDifficultList(final MemoCardModel card)
	{
		revertCardFromList(card, DIFFICULT_LIST);
	}

	public void revertCardFromIKnowList(final MemoCardModel card)
	{
		revertCardFromList(card, I_KNOW_LIST);
	}

	/**
	 * Acts only when DeleteLink returns the removed link. Any queued sync entry with the same
	 * memoCardListId is swapped for that link, so repeated reverts of one link replace each other
	 * instead of piling up, and the list's card count is recomputed. A null result leaves
	 * linksToSync and the counts untouched.
	 */
	private void revertCardFromList(MemoCardModel card, MemoListModel list)
	{
		CardToListModel link = cardToListDBHelper.DeleteLink(card.getMemoCardId(), list.getMemoListId());
		if (link != null)
		{
			final CardToListModel deletedLink = link;
			Predicate predicate = new Predicate()
			{
				@Override
				public boolean evaluate(Object o)
				{
					return ((CardToListModel) o).getMemoCardListId().equals(deletedLink.getMemoCardListId());
				}
			};
			// find returns the first element the predicate accepts, or null when none does.
			CardToListModel linkInSync = (CardToListModel) CollectionUtils.find(linksToSync, predicate);

			if (linkInSync != null)
				linksToSync.remove(linkInSync);

			linksToSync.add(link);

			cardCountHelper.UpdateListCardsCount(list.getMemoListId());
		}
	}

	@Override
	protected void onFirstViewAttach()
	{
		super.onFirstViewAttach();
	}

	/**
	 * Replaces the inherited card list that getKnownCardIds and getDifficultCardIds read; the
	 * reference is stored as given.
	 */
	public void setCards(List<MemoCardModel> cards)
	{
		this.cards = cards;
	}

	/**
	 * Builds the summary shown before a session: the selected lists, card mode, shuffle flag and
	 * word and phrase totals. Known and difficult counts are added when both special lists exist.
	 * It expects at least one selected id and at least one loaded list, because element 0 of each
	 * is read without a check.
	 */
	public PreviewInfoSelectedSetDO getPreviewInfoAboutSelectedSet()
	{
		PreviewInfoSelectedSetDO previewInfoSelectedSetDO = new PreviewInfoSelectedSetDO();
		ArrayList<String> selectedListIds = getSelectedListIds();
		Timber.d("getPreviewInfoAboutSelectedSet() -> 1selectedListIds="+selectedListIds);
		Timber.d("getPreviewInfoAboutSelectedSet() -> selectedListIds.size() == 1="+(selectedListIds.size() == 1));
		Timber.d("getPreviewInfoAboutSelectedSet() -> selectedListIds.get(0).equals(\"all-cards-memo-list-id\")="+selectedListIds.get(0).equals("all-cards-memo-list-id"));

		// A lone all-cards-memo-list-id is replaced by every id from getAllListsIds(); if that id
		// appears alongside others, the ids are passed on unchanged.
		if (selectedListIds.size() == 1 && selectedListIds.get(0).equals("all-cards-memo-list-id"))
		{
			selectedListIds = getAllListsIds();
		}
		Timber.d("getPreviewInfoAboutSelectedSet() -> 2selectedListIds="+selectedListIds);

		List<MemoListModel> listsTemp = memoListDBHelper.getListsByIds(selectedListIds, true);
		CardModes cardMode = CardModes.valueFor(dictionaryHelper.getIntSetting("remembering_mode_card_mode", CardModes.COMPLEX_MODE.getValue()));
		boolean shuffleCard = dictionaryDbHelper.getBooleanSetting("remembering_mode_shuffle_cards", false);
		// The I-know and difficult lists are looked up for the first list's language profile only,
		// so with lists from several profiles only that profile's special lists are used.
		String languageProfileId = listsTemp.get(0).getLanguageProfileId();
		MemoListModel iKnowList = memoListDBHelper.getByCardType(languageProfileId, CardListType.I_KNOW);
		MemoListModel difficultList = memoListDBHelper.getByCardType(languageProfileId, CardListType.DIFFICULT);
		List<String> listIdsTmp = new ArrayList<>();
		int wordCount = 0;
		int phraseCount = 0;
		// If either special list is missing, no counting runs: known and difficult counts stay
		// unset and the word and phrase totals stay 0.
		if (iKnowList != null && difficultList != null)
		{
			int iKnownWordCount = 0;
			int difficultCount = 0;
			List<MemoCardModel> iKnowListCards = new ArrayList<>();
			List<CardToListModel> bindings = cardToListDBHelper.getCardsForList(iKnowList.getMemoListId(), true);
			// Collects the card ids from the I-know bindings and loads those cards. An exception
			// is logged and leaves iKnowListCards empty, so every card then falls to the
			// difficult-or-neither branch.
			try
			{
				List<String> sourceCardIds = new ArrayList<>();
				for (CardToListModel binding : bindings)
				{
					CardToListModel ctlm = binding;
					sourceCardIds.add(ctlm.getMemoCardId());
				}
				iKnowListCards = memoCardDBHelper.getCardsByIds(sourceCardIds, true);
			} catch (Exception e)
			{
				Log.e("CardsList", e.getMessage() + e.getStackTrace());
			}

			listIdsTmp.clear();
			listIdsTmp.add(difficultList.getMemoListId());
			// Difficult cards are fetched through the inherited getCardsByListIds with a
			// one-element id list.
			List<MemoCardModel> difficultListCards = getCardsByListIds(true, listIdsTmp, false);
			List<MemoCardModel> allCardsForSets = getCards(true);
			Set<String> iKnowListCardIds = new HashSet<>();
			Set<String> cardInHardSet = new HashSet<>();
			for (MemoCardModel iKnowListCard : iKnowListCards)
			{
				iKnowListCardIds.add(iKnowListCard.getMemoCardId());
			}
			for (MemoCardModel difficultListCard : difficultListCards)
			{
				cardInHardSet.add(difficultListCard.getMemoCardId());
			}
			// Each card in allCardsForSets counts once as known or difficult, with I-know taking
			// precedence, and once as phrase or word. Example: A in both lists, B difficult and a
			// phrase, C in neither gives known 1, difficult 1, phrases 1, words 2.
			for (MemoCardModel cardModel : allCardsForSets)
			{
				if (iKnowListCardIds.contains(cardModel.getMemoCardId()))
				{
					iKnownWordCount++;
				} else
				{
					if (cardInHardSet.contains(cardModel.getMemoCardId()))
					{
						difficultCount++;
					}
				}
				if (cardModel.getPartOfSpeechId() == PartsOfSpeech.PHRASE.getValue())
				{
					phraseCount++;
				}else
					wordCount++;
			}
			previewInfoSelectedSetDO.setKnownWordsCount(iKnownWordCount);
			previewInfoSelectedSetDO.setDifficultWordsCount(difficultCount);
		}

		previewInfoSelectedSetDO.setCardMode(cardMode);
		previewInfoSelectedSetDO.setMemoListModels(listsTemp);
		previewInfoSelectedSetDO.setShuffleEnabled(shuffleCard);
		previewInfoSelectedSetDO.setAllPhrasesCount(phraseCount);
		previewInfoSelectedSetDO.setAllWordsCount(wordCount);
		// Equals the size of allCardsForSets, since every card is counted as exactly one of word
		// or phrase.
		previewInfoSelectedSetDO.setAllWordsInGeneralCount(wordCount + phraseCount);
		return previewInfoSelectedSetDO;
	}

	public void countCards(){
		//пользователь посмотрел очередную карточку: увеличиваем счетчик просмотров
		//и сохраняем его в SharedPreferences
		int values = sharedPreferencesHelper.getIntValueByKey("session_card_views_learn");

		// The pre-increment stores one more than was read, so a stored 4 becomes 5.
		sharedPreferencesHelper.saveIntValueByKey("session_card_views_learn",++values);
	}
}
