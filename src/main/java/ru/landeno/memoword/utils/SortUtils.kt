/*
 * Orders cards by insertDate, using updateDate when insertDate is null, then by textTo.
 */
package ru.landeno.memoword.utils

import ru.landeno.memoword.model.dbmodel.MemoCardModel

object SortUtils {
    fun sortCards(cards: List<MemoCardModel>): List<MemoCardModel> {
        return cards.sortedWith(
            compareBy<MemoCardModel>(
            ) { it.insertDate ?: it.updateDate }.thenBy {
            it.textTo
        })
    }
}
