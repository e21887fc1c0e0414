/*
 * Filters the MemoListModel lists given at construction by a case-insensitive substring match on
 * full name, then optionally note, then author. Matches are reported through the
 * FilterResultListener callback instead of a concrete adapter class, so any view that implements
 * it can use this filter. Each pass builds a new result list, and publishResults hands it to the
 * listener and asks it to refresh. An empty or null query passes the whole list through.
 */
package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.model.dbmodel.MemoListModel;

public class SelectListFilter extends Filter {
    private FilterResultListener adapter;
    private List<MemoListModel> filterList;
    private List<MemoListModel> firstList;
    /**
     * Defaults to true; only the three-argument constructor can turn the note check off.
     */
    private boolean filterByNote = true;

    /**
     * Implemented by whatever displays the results. clearAndAddAll receives the raw
     * results.values, which is the List<MemoListModel> built by performFiltering, and
     * notifyDataSetChanged is called right after it.
     */
    public interface FilterResultListener {
        void clearAndAddAll(Object filterResultsValues);

        void notifyDataSetChanged();
    }

    public SelectListFilter(FilterResultListener filterResultListener, List<MemoListModel> firstList) {
        this.adapter = filterResultListener;
        this.firstList = firstList;
        filterList = new ArrayList<>();
    }

    public SelectListFilter(FilterResultListener filterResultListener, List<MemoListModel> firstList, boolean filterByNote) {
        this.adapter = filterResultListener;
        this.firstList = firstList;
        filterList = new ArrayList<>();
        this.filterByNote = filterByNote;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filterList = new ArrayList<>();

        FilterResults filterResults = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            // Добавляем весь список, так как фильтр еще не применяется
            filterList.addAll(firstList);
        } else {
            String constraintString = constraint.toString().toLowerCase().trim();
            for (MemoListModel memoListModel : firstList) {
                boolean flag = false;
                String nameFirst = memoListModel.getFullName().toLowerCase().trim();
                if (nameFirst.contains(constraintString)) {
                    flag = true;
                }
                // With filterByNote false, a list whose only match is in its note is dropped. For
                // example, the query "verbs" against the name "Week 1" and the note "verbs" keeps
                // that list only when the flag is true.
                if (!flag && filterByNote && memoListModel.getNote() != null) {
                    String noteFirst = memoListModel.getNote().toLowerCase();
                    noteFirst = noteFirst.replaceAll("\u00a0", " ").trim();
                    if (noteFirst.contains(constraintString)) {
                        flag = true;
                    }
                }
                if (!flag && memoListModel.getAuthor() != null) {
                    String authorFirst = memoListModel.getAuthor().toLowerCase();
                    authorFirst = authorFirst.replaceAll("\u00a0", " ").trim();
                    if (authorFirst.contains(constraintString)) {
                        flag = true;
                    }
                }
                if (flag) {
                    filterList.add(memoListModel);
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
