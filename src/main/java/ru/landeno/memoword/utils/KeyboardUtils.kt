package ru.landeno.memoword.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    /**
     * Hides the open soft keyboard. It is hidden through the activity's focused view; when the
     * keyboard belongs to another window of the activity, such as a dialog, it is toggled off.
     */
    @Suppress("DEPRECATION")
    fun forceHideKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: activity.window.decorView
        if (!inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0) && inputMethodManager.isAcceptingText) {
            inputMethodManager.toggleSoftInput(0, 0)
        }
    }
}
