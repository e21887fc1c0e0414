/*
 * Shows a list of translation strings, each with a check arrow, and tracks which of them are
 * selected. The selection starts from a single string joined with ", ", is repainted on every bind
 * and is toggled by tapping a row. getSelectedTranslations returns the same list the taps change.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.utils.UIUtils;

public class OtherValuesAdapter extends RecyclerView.Adapter<OtherValuesAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Despite its name this is a list of the selected texts. Matching is by string equality, so
     * two rows with the same text share one state, and seeded entries absent from the list are
     * kept and returned.
     */
    private List<String> checkedMap;
    private final int selectedColor;
    private final int unselectedColor;

    /**
     * Returns the live list, not a copy, so later taps also change what a caller already holds.
     */
    public List<String> getSelectedTranslations() {
        return checkedMap;
    }

    public OtherValuesAdapter(Context context, List<String> list, String joinedTranslations) {
        this.context = context;
        this.list = list;
        this.checkedMap = new ArrayList<>();
        if (!TextUtils.isEmpty(joinedTranslations)) {
            // The separator is a comma followed by a space: "cat, dog" gives two entries, but
            // "cat,dog" stays as one entry.
            String[] translations = joinedTranslations.split(", ");
            for (int i = 0; i < translations.length; i++) {
                this.checkedMap.add(translations[i]);
            }
        }

        // Both colors are resolved once here instead of on every bind.
        this.selectedColor = ContextCompat.getColor(context, R.color.text_color);
        this.unselectedColor = ContextCompat.getColor(context, R.color.dialog_unselected_color);
    }

    @NonNull
    @Override
    public OtherValuesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_view_item_other_values, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = list.get(position);
        holder.text.setText(text);
        // Holders are reused for other rows, so the checked look is rebuilt from checkedMap on
        // each bind rather than left from a previous row.
        setChecked(checkedMap.contains(text), holder.text, holder.check);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the text captured at bind time. A selected text is removed,
                // otherwise it is added, and only this row is repainted.
                if (checkedMap.contains(text)) {
                    checkedMap.remove(text);
                    setChecked(false, holder.text, holder.check);
                } else {
                    checkedMap.add(text);
                    setChecked(true, holder.text, holder.check);
                }
            }
        });
    }

    /**
     * Sets the arrow through UIUtils and switches the text between the selected and unselected
     * colors.
     */
    private void setChecked(boolean isChecked, CustomTextView tvText, ImageView imageCheckBox) {
        UIUtils.setArrowCheckedState(imageCheckBox, isChecked);

        if (isChecked)
            tvText.setTextColor(selectedColor);
        else
            tvText.setTextColor(unselectedColor);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView text;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(R.id.text);
            this.check = itemView.findViewById(R.id.check);
        }
    }
}
