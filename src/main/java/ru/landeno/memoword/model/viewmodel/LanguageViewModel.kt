package ru.landeno.memoword.model.viewmodel

/**
 * A language row of the profile language pickers. Java sees the Boolean properties as
 * isSelected()/setSelected(), isPrioritized()/setPrioritized() and isVoiceAnd()/setVoiceAnd().
 */
class LanguageViewModel {
    var languageId: Int = 0
    var isoCode: String? = null
    var fullName: String = ""
    var isSelected: Boolean = false
    var isPrioritized: Boolean = false
    var isVoiceAnd: Boolean = false
}
