/*
 * Shows parts of speech as a single-choice list and reports a new choice to a MemowordFragment.
 * Selection is kept per adapter position in checkedMap, seeded in the constructor from the model
 * passed in. Tapping an unselected row clears every flag, marks that row, notifies the fragment
 * and rebinds all rows. Tapping the row that is already selected does nothing.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.ui.fragment.MemowordFragment;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class PartOfSpeechAdapter extends RecyclerView.Adapter<PartOfSpeechAdapter.ViewHolder> {

    private Context context;
    private List<PartOfSpeechModel> list;
    /**
     * Keys are adapter positions from 0 to list.size() - 1 at construction; the map is never
     * rebuilt, so entries exist only for those positions.
     */
    private HashMap<Integer, Boolean> checkedMap;
    private MemowordFragment memowordFragment;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public PartOfSpeechAdapter(Context context, List<PartOfSpeechModel> list, PartOfSpeechModel selectedModel, MemowordFragment memowordFragment, SharedPreferencesHelper sharedPreferencesHelper) {
        this.context = context;
        this.list = list;
        this.memowordFragment = memowordFragment;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.checkedMap = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            // A row is marked when its id equals the selected model's id; for example, if the
            // third item's id matches, the map is {0: false, 1: false, 2: true}. With a null
            // selectedModel every flag is false.
            checkedMap.put(i, selectedModel != null && list.get(i).getPartOfSpeechId().equals(selectedModel.getPartOfSpeechId()));
        }
    }

    /**
     * The flag is applied only when it agrees with checkedMap for that position. In this file's
     * only caller the flag is the map's own value, so the early returns are not taken there.
     */
    private void setSelected(final boolean isChecked, ImageView check, final CustomTextView text, int position) {
        if (isChecked) {
            if (!checkedMap.get(position)) return;
            UIUtils.setArrowCheckedState(check, true);
            text.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        } else {
            if (checkedMap.get(position)) return;
            UIUtils.setArrowCheckedState(check, false);
            text.setTextColor(ContextCompat.getColor(context, R.color.dialog_unselected_color));
        }
    }

    @NonNull
    @Override
    public PartOfSpeechAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.recycler_view_item_part_of_speech_values, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartOfSpeechAdapter.ViewHolder holder, final int position) {
        if (checkedMap.get(position)) {
            setSelected(true, holder.check, holder.text, position);
        } else {
            setSelected(false, holder.check, holder.text, position);
        }

        holder.text.setText(list.get(position).getFullName());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unselected row reacts, so a tap can change the choice but never leave it
                // empty once a row is chosen.
                if (!checkedMap.get(position)) {
                    // All flags are cleared before this one is set so that at most one position
                    // stays true.
                    setCheckedMap();
                    checkedMap.put(position, true);
                    memowordFragment.setPartOfSpeech(list.get(position));
                    // Every row is rebound because the previously selected row, which may be
                    // elsewhere on screen, also has to repaint.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void setCheckedMap() {
        // Writing to a key that already exists does not change the HashMap's structure, so this
        // loop can update values while iterating the entry set.
        for (Map.Entry<Integer, Boolean> item : checkedMap.entrySet()) {
            if (item.getValue()) {
                checkedMap.put(item.getKey(), false);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout item;
        CustomTextView text;
        ImageView check;

        public ViewHolder(View itemView) {
            super(itemView);
            this.item = itemView.findViewById(R.id.noun_item);
            this.text = itemView.findViewById(R.id.noun_text);
            this.check = itemView.findViewById(R.id.noun_check);
        }
    }
}
