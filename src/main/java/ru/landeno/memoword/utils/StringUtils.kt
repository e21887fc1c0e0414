/*
 * Cleans strings with regex replacement, styles CharSequences with Android spans, and formats
 * bytes as hex. Each span helper copies the receiver into a new SpannableStringBuilder, so
 * existing spans carry over and the receiver itself is not changed. The to* variants pass the
 * whole text as the target, so the style covers all of it. Each helper returns the styled copy, so
 * calls can be chained.
 */
package ru.landeno.memoword.utils

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View

import timber.log.Timber

fun String.removeNonAlphanumericAndSpaces(): String {
    // Keeps ASCII Latin letters, the Cyrillic ranges а-я and А-Я, digits and whitespace; every
    // other character, such as punctuation or accented Latin, is deleted.
    return this.replace("[^a-zA-Zа-яА-Я0-9\\s]".toRegex(), "")
}

fun String.removeLanguageFlags(): String {
    // Deletes each standalone run of exactly two Latin letters, so "en hello" becomes " hello";
    // the surrounding spaces stay.
    return this.replace("\\b[a-zA-Z]{2}\\b".toRegex(), "")
}

fun String.removeFlags():String{
    // Matches a pair of regional indicator symbols (a flag emoji), written as code point
    // ranges.
    return this.replace("[\\x{1F1E6}-\\x{1F1FF}][\\x{1F1E6}-\\x{1F1FF}]".toRegex(), "")
}

fun String.removeSpecialCharacters():String{
    Timber.d("removeSpecialCharacters() -> string before = $this")
    // Keeps only Unicode letters and numbers, so whitespace goes too: "a-b c!" becomes "abc".
    val strResult = this.replace("[^\\p{L}\\p{N}]".toRegex(), "")
    Timber.d("removeSpecialCharacters() -> string after = $strResult")
    return strResult
}

fun String.removeSpecialCharacters(excludedChars:List<Char> = listOf()):String{
    Timber.d("removeSpecialCharacters() -> string before = $this")
    val excludesStr = if (excludedChars.isNotEmpty())
        // Each excluded character gets a backslash before it and joins the kept set; with an empty
        // list only letters, numbers and whitespace remain.
        excludedChars.joinToString("") { "\\$it" } else ""
    val strResult = this.replace(("[^\\p{L}\\p{N}\\s" + excludesStr + "]").toRegex(), "")
    Timber.d("removeSpecialCharacters() -> string after = $strResult")
    return strResult
}

fun CharSequence.addClickableSpan(string: CharSequence, click: () -> Unit): CharSequence {
    val spannable = SpannableStringBuilder(this)
    // contains guarantees that indexOf finds a match, so the range is valid; only the first
    // occurrence is styled, e.g. "o" in "Hello world" spans 4 to 5.
    if (this.contains(string)) {
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) = click()
            },
            indexOf(string.toString()), indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.addBackgroundColorSpan(string: CharSequence, color: Int): CharSequence {
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(
            BackgroundColorSpan(color),
            indexOf(string.toString()),
            indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.addColorSpan(string: CharSequence, color: Int): CharSequence {
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(
            ForegroundColorSpan(color),
            indexOf(string.toString()),
            indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.addBoldSpan(string: CharSequence): CharSequence {
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(            //areas to bolden
            StyleSpan(Typeface.BOLD),
            indexOf(string.toString()),
            indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.addStrikeThroughSpan(string: CharSequence): CharSequence {
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(               //areas to strikethrough
            StrikethroughSpan(),
            indexOf(string.toString()),
            indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.addUnderLineSpan(string: CharSequence): CharSequence {
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(//areas to underline
            UnderlineSpan(),
            indexOf(string.toString()), indexOf(string.toString()) + string.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun CharSequence.toUnderLineSpan(): CharSequence {
    return this.addUnderLineSpan(this)
}

fun CharSequence.toStrikeThroughSpan(): CharSequence {
    return this.addStrikeThroughSpan(this)
}

fun CharSequence.toColorSpan(color: Int): CharSequence {
    return this.addColorSpan(this, color)
}

fun CharSequence.changeFontSizeFor(string: CharSequence,increaseTime:Float): CharSequence {
    // May be -1, but it is only used after contains succeeds; increaseTime scales the size, so
    // 1.5f shows the match at 150%.
    val contain = toString().indexOf(string.toString())
    val spannable = SpannableStringBuilder(this)
    if (this.contains(string)) {
        spannable.setSpan(           //areas to resize
             RelativeSizeSpan(increaseTime),
             contain,
            string.length + contain, 0
        )
    }
    return spannable
}

fun CharSequence.clearSpans(): CharSequence {
    val spannable = SpannableStringBuilder(this)
    // Removes spans of every type across the whole text, including those copied from the receiver.
    spannable.getSpans(0, this.length, Any::class.java).forEach { spannable.removeSpan(it) }
    return spannable
}

fun bytesToHexString(inarray: ByteArray): String {
    val hex = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "A",
        "B",
        "C",
        "D",
        "E",
        "F"
    )
    var i: Int
    var j: Int
    var out = ""
    var array: Array<String?> = arrayOfNulls<String>(inarray.size * 2)
    j = 0
    i = j
    while (j < inarray.size) {
        // toInt sign-extends negative bytes, so masking with 0x0F keeps each nibble in 0..15: byte
        // -1 gives 15 for both nibbles, producing "FF".
        val b = inarray[j].toInt()
        // i advances twice per byte, filling the 2n slots high nibble first.
        array[i++] = hex[b shr 4 and 0x0F]
        array[i++] = hex[b and 0x0F]
        ++j
    }
    // The loop sets every slot, so no nulls are joined; empty input returns an empty string.
    array.forEach {
        out += it
    }
    return out
}
