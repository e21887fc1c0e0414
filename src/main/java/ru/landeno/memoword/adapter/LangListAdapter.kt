/*
 * Shows either the base or the learn language list from CreateLanguageProfilePresenter.LangSaver
 * as rows where one language can be chosen, and supports search through BaseLangFilter. languages
 * holds the full list and is where selection is stored, while filteredLangs holds the rows
 * actually shown and is replaced wholesale by clearAndAddAll. Tapping a row marks only that
 * language as selected in languages, calls onSetTitles, redraws all rows and then calls
 * onHideKeyboard. Binding copies each row's checked state from languages.
 */
package ru.landeno.memoword.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import org.parceler.apache.commons.collections.Predicate

import ru.landeno.memoword.CustomTextView
import ru.landeno.memoword.R
import ru.landeno.memoword.adapter.filtre.BaseLangFilter
import ru.landeno.memoword.model.viewmodel.LanguageViewModel
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter
import ru.landeno.memoword.utils.UIUtils

import timber.log.Timber

class LangListAdapter(
    val isBase: Boolean,
    val onHideKeyboard: () -> Unit,
    val onSetTitles: () -> Unit
) : RecyclerView.Adapter<LangListAdapter.ViewHolder>(), Filterable {

    private val holderMap = hashMapOf<Int, ViewHolder>()
    /**
     * distinctBy keeps the first entry for each languageId and drops any later duplicates.
     */
    val languages: List<LanguageViewModel> = if (isBase) {
        CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages.distinctBy(LanguageViewModel::languageId)
    } else {
        CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages.distinctBy(LanguageViewModel::languageId)
    }
    private var filteredLangs: MutableList<LanguageViewModel> = mutableListOf()

    init {
        if (filteredLangs.size == 0) {
            // Prioritized languages come first, followed by all languages sorted by their letters only
            val prioritized = languages.filter { it.isPrioritized }
            // The sort key drops every non-letter character, so "2 Español" sorts as "Español".
            val others = languages.sortedBy { it.fullName.replace("[^\\p{L}]".toRegex(), "") }
                .toMutableList()
            // Prioritized entries go at the front while still staying in the sorted list, so with
            // prioritized [A] and all [A, B] the rows are A, A, B.
            others.addAll(0, prioritized)
            filteredLangs.addAll(others)
        }
    }

    override fun getFilter(): Filter {
        return BaseLangFilter(this)
    }

    @Suppress("UNCHECKED_CAST")
    fun clearAndAddAll(obj: Any?) {
        filteredLangs.clear()
        // Only the List type is checked at the cast, and element types fail only on access; this
        // method does not notify the adapter.
        filteredLangs.addAll(obj as List<LanguageViewModel>)
    }

    private fun setChecked(isTrue: Boolean, check: ImageView) {
        Timber.d("setChecked() -> ")
        UIUtils.setArrowCheckedState(check, isTrue)
    }

    private fun check(id: Int, checks: Boolean) {
        // Single selection: every language is cleared except the one whose id matches.
        languages.forEach { it.isSelected = it.languageId == id }
        val predicate = Predicate { o -> (o as LanguageViewModel).isSelected }
        onSetTitles.invoke()
        Timber.d("holderMap = $holderMap")
        // A full redraw is needed so the previously checked row also loses its check mark.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycle_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model: LanguageViewModel = filteredLangs[position]
        // first throws if no language in languages has this id, so filtered rows must come from
        // that list.
        languages.first { it.languageId == model.languageId }.let {
            model.isSelected = it.isSelected
            // Keeps the most recently bound holder for each language id.
            holderMap[model.languageId] = holder
            holder.check.tag = model.fullName
            holder.imgVoiceAnd.visibility =
                if (model.isVoiceAnd) View.VISIBLE else View.INVISIBLE
            if (model.fullName != null) {
                // Shows the name starting from its first space
                val name =
                    model.fullName.substring(model.fullName.indexOf(" "))
                holder.text.text = name
            }
            val selected = model.isSelected
            if (selected) {
                Timber.d("setChecked() - 3")
                setChecked(true, holder.check)
            } else {
                Timber.d("setChecked() - 1")
                setChecked(false, holder.check)
            }
            // The listener is set again on every bind, so a reused holder always acts on its
            // current model.
            holder.all.setOnClickListener {
                Timber.d("onBindViewHolder() -> langId=${model.languageId}, name=${model.fullName}")
                check(model.languageId, true)
                onHideKeyboard.invoke()
            }
        }
    }

    override fun getItemCount(): Int {
        return filteredLangs.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var imgVoiceAnd: ImageView = v.findViewById(R.id.img_voice_and)
        var all: LinearLayout = v.findViewById(R.id.all)
        var check: ImageView = v.findViewById(R.id.btn_check)
        var text: CustomTextView = v.findViewById(R.id.texts)
    }
}
