/*
 * Shows a list of base languages in a RecyclerView and lets the user pick exactly one. Rows come
 * from filteredLangs, which starts as the shared
 * CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages list and can be replaced through
 * clearAndAddAll. A row tap runs check, which moves the single isSelected flag in the shared list,
 * repaints the check marks of bound holders and rebinds every row.
 */
package ru.landeno.memoword.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import org.parceler.apache.commons.collections.CollectionUtils
import org.parceler.apache.commons.collections.Predicate

import ru.landeno.memoword.CustomTextView
import ru.landeno.memoword.R
import ru.landeno.memoword.adapter.filtre.BaseLangFilter
import ru.landeno.memoword.model.viewmodel.LanguageViewModel
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface
import ru.landeno.memoword.utils.UIUtils

class BaseLangListAdapter(var fragment: CreateLanguageProfileInterface) : RecyclerView.Adapter<BaseLangListAdapter.ViewHolder>(), Filterable {

    /**
     * Holds the same model objects as the shared list, so selection changes made in check show up
     * in these rows.
     */
    private val filteredLangs = mutableListOf<LanguageViewModel>()
    /**
     * Maps a languageId to the holder that was last bound to it, so check can update check marks
     * without a lookup by position.
     */
    private val holderMap = HashMap<Int, ViewHolder>()

    init {
        if (filteredLangs.size == 0) {
            filteredLangs.addAll(CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages)
        }
    }

    override fun getFilter(): Filter = BaseLangFilter(this)

    fun clearAndAddAll(obj: Any?) {
        filteredLangs.clear()
        // obj must be a non-null List; the element type is not verified by the cast, so a wrong
        // element type only fails later, in onBindViewHolder.
        filteredLangs.addAll(obj as List<LanguageViewModel>)
    }

    private fun setChecked(isTrue: Boolean, check: ImageView) {
        UIUtils.setArrowCheckedState(check, isTrue)
    }


    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var check: ImageView = v.findViewById(R.id.btn_check)
        var text: CustomTextView = v.findViewById(R.id.texts)
        var all: RelativeLayout = v.findViewById(R.id.all)
    }

    /**
     * Keeps a single selection: it clears the first selected model found, if any, and then selects
     * the model with the given id. The cast after find needs that id to exist in the shared list.
     */
    private fun check(id: Int, checks: Boolean) {
        val condition = Predicate { o -> (o as LanguageViewModel).isSelected }
        Log.d("BaseLangListAdapter", "condition=" + condition)

        Log.d("BaseLangListAdapter", "nameBaseOfLanguages=" + Gson().toJson(CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages))
        (CollectionUtils.find(
                CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages, condition
        ) as LanguageViewModel?)?.isSelected = false
        if (checks) {
            val checkedPredicat = Predicate { o -> (o as LanguageViewModel).languageId == id }
            val o = CollectionUtils.find(
                    CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages, checkedPredicat) as LanguageViewModel
            o.isSelected = true

        }
        fragment.setTitles(true)
        // Refresh the check marks of all bound holders from the shared language list
        for ((key, value) in holderMap) {
            for (languageWrapper in CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages) {
                if (languageWrapper.languageId == key) {
                    setChecked(languageWrapper.isSelected, value.check)
                    break
                }
            }
        }
        // Rebinds all rows, which reapplies each model's isSelected to its check mark.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycle_item, parent, false)
        return ViewHolder(v)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = filteredLangs[position]
        holderMap[model.languageId] = holder
        if (model.fullName != null) {
            holder.text.text = model.fullName
        }
        setChecked(model.isSelected, holder.check)
        // Marks the tapped row at once, before check updates the shared list and the other rows.
        holder.all.setOnClickListener {
            setChecked(true, holder.check)
            check(model.languageId, true)
            fragment.hideKeyboard()
        }

    }

    override fun getItemCount(): Int {
        return filteredLangs.size
    }
}
