/*
 * Filters the fixed list of MemoCardModel cards given at construction, keeping cards whose
 * from-text or to-text contains the query, ignoring case. Matching cards go to a
 * ListDetailedAdapter. performFiltering builds a fresh list on each pass on Android's worker
 * thread, and publishResults replaces the adapter's contents and notifies it on the UI thread. An
 * empty or null query returns every card.
 */
package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import org.parceler.apache.commons.lang.StringUtils;

import ru.landeno.memoword.adapter.ListDetailedAdapter;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public class ListDetailFilter extends Filter {
    private ListDetailedAdapter adapter;
    private List<MemoCardModel> filterList;
    private List<MemoCardModel> firstList;

    public ListDetailFilter(ListDetailedAdapter adapter, List<MemoCardModel> firstList) {
        this.adapter = adapter;
        this.firstList = firstList;
        filterList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filterList = new ArrayList<>();

        FilterResults filterResults = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            // Добавляем весь список, так как фильтр еще не применяется
            filterList.addAll(firstList);
        } else {
            String constraintString = constraint.toString().toLowerCase();
            for (MemoCardModel memoCardModel : firstList) {
                boolean flag = false;
                String nameFirst = memoCardModel.getTextFrom();
                nameFirst = nameFirst.replaceAll("\u00a0", " ");
                // Если это так, то мы бросаем карточку в список
                if (StringUtils.containsIgnoreCase(nameFirst, constraintString)) {
                    flag = true;
                }
                // The to-text is checked only when the from-text did not match. A card that
                // matches on both sides is therefore added once, not twice.
                if (!flag) {
                    String nameSecond = memoCardModel.getTextTo();
                    nameSecond = nameSecond.replaceAll("\u00a0", " ");
                    if (StringUtils.containsIgnoreCase(nameSecond, constraintString)) {
                        filterList.add(memoCardModel);
                    }
                } else {
                    filterList.add(memoCardModel);
                }
            }
        }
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
