/*
 * Holds autoplay state for a card set: both languages, card list, current position, profile id and
 * the isFirstFrom flag.
 */
package ru.landeno.memoword.model

import ru.landeno.memoword.model.dbmodel.LanguageModel
import ru.landeno.memoword.model.dbmodel.MemoCardModel

class SavedAutoplaySetsSettings(
    var langFrom: LanguageModel,
    var langTo: LanguageModel,
    var currentPosition: Int,
    var cardsList: List<MemoCardModel>,
    var langProfileId: String,
    var isFirstFrom: Boolean
)
