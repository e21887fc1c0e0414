/*
 * Builds one AlertDialog in the constructor and reopens that same dialog on every show call. Each
 * edit of the search field is passed to the list adapter's filter. The keyboard's done or search
 * key calls onHideKeyboard, and the apply button only dismisses the dialog. isBase, onHideKeyboard
 * and onSetTitles are handed straight to LangListAdapter and are not used anywhere else here.
 */
package ru.landeno.memoword.ui.create_lang_profile

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.landeno.memoword.R
import ru.landeno.memoword.adapter.LangListAdapter
import ru.landeno.memoword.utils.OwnShowListener
import ru.landeno.memoword.utils.UIUtils

/**
 * Language picker for one side of a language profile (base or learned), with a search field.
 * Tapping a language selects it at once and calls onSetTitles; the dialog is built once, so it
 * keeps the search text and selection between openings.
 */
class ChooseLangDialog(
    isBase: Boolean,
    private val context: Context,
    onHideKeyboard: () -> Unit,
    onSetTitles: () -> Unit
) {
    /**
     * Created eagerly, so init can attach the view, show listener and window background before the
     * first show.
     */
    val baseDialog: AlertDialog = AlertDialog.Builder(context, R.style.AlertDialogLayout_DialogTheme_AdjustPan).create()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_choose_lang, null)
        baseDialog.setView(view)
        baseDialog.setOnShowListener(OwnShowListener(baseDialog))
        // Paints the window background with the overlay colour. A Dialog builds its window when it
        // is constructed, so the !! holds here.
        baseDialog.window!!.setBackgroundDrawable(ColorDrawable(ResourcesCompat.getColor(context.resources, R.color.dialog_overlay_window_color, null)))

        val adapter = LangListAdapter(isBase, onHideKeyboard, onSetTitles)
        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter

        val search: EditText = view.findViewById(R.id.search_edit)
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Filter.filter works on a background thread and publishes its results to the
                // adapter later, so the list can lag a keystroke behind.
                adapter.filter.filter(s)
            }

            override fun afterTextChanged(s: Editable) {}
        })
        search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                onHideKeyboard()
            }
            // Returning false does not consume the action, so the editor still runs its default
            // handling after the keyboard callback.
            false
        }

        view.findViewById<View>(R.id.apply_btn).setOnClickListener { baseDialog.dismiss() }
    }

    fun show() {
        baseDialog.show()
        UIUtils.setDialogFullWidth(context, baseDialog)
    }
}
