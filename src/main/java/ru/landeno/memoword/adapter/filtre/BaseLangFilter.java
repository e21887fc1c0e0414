/*
 * Narrows the shared base-language list in
 * CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages by a case-insensitive substring
 * match on each language's full name, then puts the matches into a LangListAdapter. Android's
 * Filter runs performFiltering on a worker thread and publishResults afterwards on the UI thread,
 * so the adapter is touched only in publishResults.
 */
package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.adapter.LangListAdapter;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

import timber.log.Timber;

public class BaseLangFilter extends Filter {
    private LangListAdapter adapter;
    private List<LanguageViewModel> filterList;

    public BaseLangFilter(LangListAdapter adapter) {
        this.adapter = adapter;
        filterList = new ArrayList<>();
    }

    // для настроечного списка основных языков
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Очищаем список фильтров когда это необходимо
        filterList = new ArrayList<>();
        FilterResults filterResults = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            filterList.addAll(CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages);
        } else {
            // The query is lowercased and trimmed, so " En " and "en" both match "English"; an
            // empty or null query keeps every language.
            String constraintString = constraint.toString().toLowerCase().trim();
            for (LanguageViewModel lang : CreateLanguageProfilePresenter.LangSaver.nameBaseOfLanguages) {
                String langName = lang.getFullName();
                // Если это так, то мы бросаем язык в список
                if (langName.toLowerCase().contains(constraintString)) {
                    filterList.add(lang);
                }
            }
        }
        // A new list object is filled on each pass, and values points at it.
        filterResults.values = filterList;
        filterResults.count = filterList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // results.values arrives as a plain Object holding the list built above. clearAndAddAll
        // replaces the adapter's items, and notifyDataSetChanged then redraws the rows.
        adapter.clearAndAddAll(results.values);
        Timber.d("publishResults() -> ");
        adapter.notifyDataSetChanged();
    }
}
