/*
 * Counts loads per day: setting time resets count, and isOverLimit becomes true once today's count
 * reaches three.
 */
package ru.landeno.memoword.model

import android.text.format.DateUtils

class DayLoadedSets {
    var count: Int = 0
    var time: Long = System.currentTimeMillis()
        set(value) {
            count = 0
            field = value
        }

    fun isToday() = DateUtils.isToday(time)
    fun isOverLimit() = isToday() && count >= 3

    fun increaseCount() {
        count++
    }
}
