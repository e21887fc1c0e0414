/*
 * Builds and shows a full-screen AlertDialog that lists RememberFragment.listsForSelect, with a
 * search field and an apply button. The adapter receives a copy of
 * RememberFragment.SelectedListIds, and only apply writes that copy back into the shared
 * selection. Apply first checks premium lists through the fragment, then replaces the selection,
 * drops the cached cards, clears learn data and calls reloadCurrentFragment. Typing in the search
 * field, or pressing Enter, reruns the adapter's filter.
 */
package ru.landeno.memoword.ui.select_set_dialog

import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.landeno.memoword.R
import ru.landeno.memoword.adapter.SelectRememberListAdapter
import ru.landeno.memoword.helpers.ClearDBHelper
import ru.landeno.memoword.model.enums.SubscriptionType
import ru.landeno.memoword.ui.fragment.BaseCardFragment
import ru.landeno.memoword.ui.fragment.RememberFragment
import ru.landeno.memoword.utils.OwnShowListener

/**
 * fragment supplies the context, resources, subscription check and keyboard hiding, and
 * reloadCurrentFragment runs only after a successful apply.
 */
class SelectSetDialog (val fragment: BaseCardFragment, val subscriptionType: SubscriptionType, val reloadCurrentFragment: () -> Unit) {
    fun show(){
        // Each call to show builds a new dialog and view, and nothing is kept between calls.
        val dialog = AlertDialog.Builder(fragment.requireContext()).create()
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.dialog_selection_of_list, null)
        dialog.setView(view)
        dialog.setOnShowListener(OwnShowListener(dialog))
        dialog.window!!.setBackgroundDrawable(ColorDrawable(ResourcesCompat.getColor(fragment.resources, R.color.dialog_overlay_window_color, null)))

        val closeBtn: ImageView = view.findViewById(R.id.close_btn)
        closeBtn.setOnClickListener { dialog.dismiss() }

        val recyclerView: RecyclerView = view.findViewById(R.id.recycler_view)

        val linearLayoutManager = LinearLayoutManager(fragment.requireContext())

        // The copy means closing the dialog without applying leaves
        // RememberFragment.SelectedListIds unchanged.
        val listIds = ArrayList(RememberFragment.SelectedListIds)
        val adapter = SelectRememberListAdapter(RememberFragment.listsForSelect, listIds)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter


        val apply: LinearLayout = view.findViewById(R.id.apply_btn)
        apply.setOnClickListener {
            // Selected lists that require the premium product
            val listPremium = RememberFragment.listsForSelect.filter { listIds.contains(it.memoListId) && (it.productId != null && it.productId == 8 ) }
            // Only the first premium list, or null when none is chosen, goes to the check. For
            // example, ids {3, 5} where list 5 has productId 8 passes list 5. If the check fails,
            // the dialog stays open and the shared state is untouched.
            if (!fragment.checkSubsAndProductId(subscriptionType, listPremium.firstOrNull())) return@setOnClickListener
            // The selection is replaced, and the cached cards and learn data are cleared, before
            // reloadCurrentFragment runs, so the reload sees the new state.
            RememberFragment.SelectedListIds.clear()
            RememberFragment.SelectedListIds.addAll(listIds)
            RememberFragment.cardModelList = null
            ClearDBHelper.clearLearnData()
            reloadCurrentFragment()
            dialog.dismiss()
        }

        val edit : AutoCompleteTextView = view.findViewById(R.id.search_edit)
        edit.addTextChangedListener(object : TextWatcher{
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                adapter.filter.filter(charSequence)
            }

            override fun afterTextChanged(editable: Editable) {
                // With both callbacks, the filter runs twice for each edit: once with the changed
                // sequence and once with the field's full text.
                adapter.filter.filter(edit.text)
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        })

        // On key release, Enter hides the keyboard and refilters. Returning false leaves the key
        // event unconsumed, so normal handling continues.
        edit.setOnKeyListener {_: View, keyCode: Int, keyEvent: KeyEvent  ->
            if (keyEvent.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    fragment.hideSoftInput()
                    adapter.filter.filter(edit.text)
                }
            }
            false
        }
        dialog.show()

        val displayMetrics = fragment.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val height = displayMetrics.heightPixels

        // Sizing comes after show() and sets the window to the full display width and height in
        // pixels.
        dialog.window!!.setLayout(width, height)
    }
}
