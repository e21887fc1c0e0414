/*
 * Filters the MemoListViewModel entries shown by a ListsToDownloadAdapter by a case-insensitive
 * substring match on full name, note and author, in that order, and replaces the adapter's
 * contents with the matches. One shared filterList is cleared and refilled on each pass and
 * returned as results.values. An empty or null query returns every entry unchanged.
 */
package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.adapter.ListsToDownloadAdapter;
import ru.landeno.memoword.model.viewmodel.MemoListViewModel;

public class ListToDownloadFilter extends Filter {
    private ListsToDownloadAdapter adapter;
    private List<MemoListViewModel> filterList;
    private List<MemoListViewModel> firstList;

    public ListToDownloadFilter(ListsToDownloadAdapter adapter, List<MemoListViewModel> firstList) {
        this.adapter = adapter;
        this.firstList = firstList;
        filterList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        filterList.clear();

        FilterResults filterResults = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            // Добавляем весь список, так как фильтр еще не применяется
            filterList.addAll(firstList);
        } else {
            String constraintString = constraint.toString().toLowerCase().trim();
            for (MemoListViewModel memoListModel : firstList) {
                boolean flag = false;
                String nameFirst = memoListModel.getFullName().toLowerCase();
                nameFirst = nameFirst.replaceAll("\u00a0", " ").trim();
                if (nameFirst.contains(constraintString)) {
                    flag = true;
                }
                if (!flag && memoListModel.getNote() != null) {
                    String noteFirst = memoListModel.getNote().toLowerCase();
                    noteFirst = noteFirst.replaceAll("\u00a0", " ").trim();
                    if (noteFirst.contains(constraintString)) {
                        flag = true;
                    }
                }
                // Only the note is null-checked. The author is read for every entry that has not
                // matched by name or note, so it must be non-null here.
                if (!flag) {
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
