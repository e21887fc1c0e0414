package ru.landeno.memoword.utils

import ru.landeno.memoword.model.dbmodel.CardToListModel
import ru.landeno.memoword.model.dbmodel.MemoCardModel
import ru.landeno.memoword.model.dbmodel.MemoListModel
import ru.landeno.memoword.model.enums.CardListType

/**
 * Helpers over the lists of one language profile and their cards. The "all cards" list is not
 * read from the database: it is generated from the profile's lists under a fixed id.
 */
object MemoListModelExtensions {

    private const val ALL_CARDS_LIST_ID = "all-cards-memo-list-id"

    private fun MemoListModel.isAllCardsList(): Boolean =
        memoListId == ALL_CARDS_LIST_ID || cardTypeId == CardListType.ALL_CARDS.value

    /**
     * A user list: no type, or a type that is none of the system lists.
     */
    private fun MemoListModel.isUserList(): Boolean =
        cardTypeId.let { it == null || !CardListType.hasValue(it) }

    fun containsAllCardsList(lists: List<MemoListModel>): Boolean = lists.any { it.isAllCardsList() }

    /**
     * A new, mutable list without the stored or generated "all cards" list.
     */
    fun removeAllCardsList(lists: List<MemoListModel>): MutableList<MemoListModel> =
        lists.filterNot { it.isAllCardsList() }.toMutableList()

    /**
     * The "all cards" list of the profile the lists belong to. It keeps the name, note and
     * dates of the profile's stored "all cards" list, and its counts are the sums over the active
     * user lists: every card lives in at least one of them, while the system lists ("I know",
     * "Difficult", "Repeat") only hold cards that are in a user list too.
     */
    fun createAllCardsMemoListModelFromList(lists: List<MemoListModel>): MemoListModel {
        val stored = lists.firstOrNull { it.cardTypeId == CardListType.ALL_CARDS.value }
        val source = stored ?: lists.firstOrNull()
        val userLists = lists.filter { it.isUserList() && it.getIsActive() }

        val allCards = MemoListModel(true)
        allCards.memoListId = ALL_CARDS_LIST_ID
        allCards.cardTypeId = CardListType.ALL_CARDS.value
        allCards.isDefault = false
        allCards.author = ""
        if (source != null) {
            allCards.languageProfileId = source.languageProfileId
            allCards.languageFromId = source.languageFromId
            allCards.languageToId = source.languageToId
        }
        if (stored != null) {
            allCards.fullName = stored.fullName
            allCards.note = stored.note
            allCards.isRememberSelected = stored.isRememberSelected
            allCards.insertDate = stored.insertDate
            allCards.updateDate = stored.updateDate
        }
        allCards.countWords = userLists.sumOf { it.countWords }
        allCards.countPhrases = userLists.sumOf { it.countPhrases }
        allCards.totalCountWords = userLists.sumOf { it.totalCountWords }
        return allCards
    }

    /**
     * One card per memoCardId, in memoCardId order, so that the cards line up with the links
     * sorted by sortByMemoCardId.
     */
    fun removeDuplicates(cards: List<MemoCardModel>): MutableList<MemoCardModel> =
        cards.distinctBy { it.memoCardId }.sortedBy { it.memoCardId }.toMutableList()

    fun sortByMemoCardId(links: List<CardToListModel>): MutableList<CardToListModel> =
        links.sortedBy { it.memoCardId }.toMutableList()

    /**
     * Oldest cards first (cards without a date first of all); cards added at the same time keep
     * their order number.
     */
    fun sortByDateAndOrderNumber(cards: List<MemoCardModel>): MutableList<MemoCardModel> =
        cards.sortedWith(compareBy<MemoCardModel>({ it.insertDate }, { it.orderNumber })).toMutableList()
}
