/*
 * Shows a list of languages in a RecyclerView and keeps one of them selected, marking that row's
 * check icon. Binding compares each item's ISO code with the selected item, so recycled rows show
 * the right state. Clicks and setSelectedLang move the mark from the remembered holder to the new
 * one. Holders are stored by position so setSelectedLang can reach a row on screen, and callers
 * read the choice through getSelectedItem.
 */
package ru.landeno.memoword.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.viewmodel.LanChosenViewModel;
import ru.landeno.memoword.utils.UIUtils;

public class ChooseLanguageAdapter extends RecyclerView.Adapter<ChooseLanguageAdapter.ViewHolder> {
    private List<LanChosenViewModel> list;
    /**
     * Holds the last holder bound at each position. Entries are overwritten on rebind but never
     * removed, so a stored holder may now show another row.
     */
    private SparseArray<ViewHolder> viewHolders = new SparseArray<>();
    private LanChosenViewModel selectedItem;
    private ViewHolder selectedVH;

    public ChooseLanguageAdapter(List<LanChosenViewModel> list) {
        this.list = list;
        // The first item is the default choice. An empty list leaves no selection, so
        // getSelectedItem returns null.
        if (list.size() > 0) {
            selectedItem = list.get(0);
        }
    }

    @NonNull
    @Override
    public ChooseLanguageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_app_language, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final LanChosenViewModel currentItem = list.get(position);
        // A rebound recycled holder is unchecked unless its new item has the selected ISO code.
        if (selectedItem != null && currentItem.getIso().equals(selectedItem.getIso())) {
            holder.setSelected(true);
            selectedVH = holder;
        } else {
            holder.setSelected(false);
        }
        holder.bind(list.get(position));
        holder.itemView.setOnClickListener(view -> {
            // Unchecking the previously remembered holder first keeps at most one check visible.
            if (selectedVH != null) {
                selectedVH.setSelected(false);
            }
            holder.setSelected(true);
            selectedItem = currentItem;
            selectedVH = holder;
        });
        viewHolders.put(position, holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public LanChosenViewModel getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedLang(String iso) {
        for (int i = 0; i < list.size(); i++) {
            LanChosenViewModel item = list.get(i);
            // When no item has the given code, the loop ends without changing the selection or any
            // check.
            if (item.getIso().equals(iso)) {
                if (selectedVH != null) {
                    selectedVH.setSelected(false);
                }
                selectedItem = item;
                selectedVH = viewHolders.get(i);
                // A stored holder whose adapter position differs from i was recycled for another
                // row, so it is dropped. The row gets its check when it is next bound.
                if (selectedVH != null && selectedVH.getAdapterPosition() != i) {
                    selectedVH = null;
                }
                if (selectedVH != null) {
                    selectedVH.setSelected(true);
                }
                break;
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView langName;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            langName = itemView.findViewById(R.id.title);
            check = itemView.findViewById(R.id.check);
        }

        public void bind(LanChosenViewModel langChosenViewModel) {
            langName.setText(langChosenViewModel.getName());
        }

        public void setSelected(boolean selected) {
            UIUtils.setArrowCheckedState(check, selected);
        }
    }
}
