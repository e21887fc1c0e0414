package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.adapter.LearnLangListAdapter;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;

/**
 * Mirrors BaseLangFilter over LangSaver's learned-language list, without the log call.
 */
public class LearnLangFilter extends Filter {
    private LearnLangListAdapter adapter;
    private List<LanguageViewModel> filterList;

    public LearnLangFilter(LearnLangListAdapter adapter) {
        this.adapter = adapter;
        filterList = new ArrayList<>();
    }

    // для настроечного списка изучаемых языков
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // Очищаем список фильтров когда это необходимо
        filterList = new ArrayList<>();
        FilterResults filterResults = new FilterResults();
        // Null or empty input restores the full learned-language list.
        if (constraint == null || constraint.length() == 0) {
            filterList.addAll(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages);
        } else {
            // Lowercased and trimmed, so surrounding spaces in the query never block a match.
            String constraintString = constraint.toString().toLowerCase().trim();
            for (LanguageViewModel lang : CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages) {
                String langName = lang.getFullName();
                // Если это так, то мы бросаем язык в список
                if (langName.toLowerCase().contains(constraintString)) {
                    filterList.add(lang);
                }
            }
        }
        // filterList is a new list on each pass, and the returned values is that same
        // object.
        filterResults.values = filterList;
        filterResults.count = filterList.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.clearAndAddAll(results.values);
        adapter.notifyDataSetChanged();
    }
}
