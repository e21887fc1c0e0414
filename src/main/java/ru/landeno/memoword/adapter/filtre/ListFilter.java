/*
 * Filters the MemoListModel lists given at construction by a case-insensitive substring match on
 * the list's full name, then its note, then its author, and sends the matches to a ListsAdapter. A
 * list is kept as soon as one field matches, and the later fields are skipped. The same filterList
 * object is cleared and refilled on every pass and handed out as results.values, so the adapter
 * receives that one shared object each time.
 */
package ru.landeno.memoword.adapter.filtre;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.adapter.ListsAdapter;
import ru.landeno.memoword.model.dbmodel.MemoListModel;

public class ListFilter extends Filter {
    private ListsAdapter adapter;
    private List<MemoListModel> filterList;
    private List<MemoListModel> firstList;

    public ListFilter(ListsAdapter adapter, List<MemoListModel> firstList) {
        this.adapter = adapter;
        this.firstList = firstList;
        filterList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // The list is cleared rather than replaced, so the object returned by the previous pass is
        // emptied here as well.
        filterList.clear();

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
                // Note and author may be null, and a null field is skipped rather than matched.
                // Both have non-breaking spaces turned into plain spaces and are trimmed before
                // the check, while the name is only lowercased and trimmed. For example, the query
                // "smith" keeps a list whose only match is the author "J. Smith".
                if (!flag && memoListModel.getNote() != null) {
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
