/*
 * Shows a list of plain strings, one per row. The literal value "All cards" is shown as the
 * localized lists_all_cards string, while every other value is shown as it is.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.viewHolders.PreviewInfoSetViewHolder;

public class PreviewInfoSetsAdapter extends RecyclerView.Adapter<PreviewInfoSetViewHolder> {

    /**
     * Null until setValues is called; getItemCount treats that as zero rows.
     */
    private List<String> values;

    @NonNull
    @Override
    public PreviewInfoSetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_preview_info_set, parent, false);
        return new PreviewInfoSetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewInfoSetViewHolder holder, int position) {
        String item = values.get(position);
        Context context = holder.itemView.getContext();
        // The comparison is on the exact text "All cards"; any other spelling or case is shown
        // unchanged.
        if (Objects.equals(item, "All cards")) {
            holder.tvValue.setText(context.getString(R.string.lists_all_cards));
        } else {
            holder.tvValue.setText(item);
        }
    }

    @Override
    public int getItemCount() {
        return values != null ? values.size() : 0;
    }

    /**
     * Only stores the reference and does not notify, so rows already shown stay as they are until
     * the adapter is refreshed by other code.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }
}
