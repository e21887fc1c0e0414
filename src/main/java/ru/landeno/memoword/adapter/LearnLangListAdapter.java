/*
 * Shows the languages a user can choose to learn in a RecyclerView where one language is selected
 * at a time. The constructor builds the display list from the presenter's shared LangSaver list:
 * prioritized languages first, then every language sorted by the letters of its name, so
 * prioritized ones also appear in their sorted place. getFilter hands the adapter to
 * LearnLangFilter, and clearAndAddAll replaces the shown list. A row tap moves the selected flag
 * in the shared list, refreshes the check icons of bound holders and tells the fragment to update
 * titles and hide the keyboard.
 */
package ru.landeno.memoword.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.apache.commons.collections.CollectionUtils;
import org.parceler.apache.commons.collections.Predicate;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.filtre.LearnLangFilter;
import ru.landeno.memoword.model.viewmodel.LanguageViewModel;
import ru.landeno.memoword.presenter.CreateLanguageProfilePresenter;
import ru.landeno.memoword.presenterinterface.CreateLanguageProfileInterface;
import ru.landeno.memoword.utils.UIUtils;

public class LearnLangListAdapter extends RecyclerView.Adapter<LearnLangListAdapter.ViewHolder> implements Filterable {
    private List<LanguageViewModel> filteredLangs;
    CreateLanguageProfileInterface fragment;
    private HashMap<Integer, ViewHolder> holderMap;

    public LearnLangListAdapter(CreateLanguageProfileInterface fragment) {
        filteredLangs = new ArrayList<>();
        this.fragment = fragment;
        if (filteredLangs.size() == 0) {
            List<LanguageViewModel> prioritizedLanguages = new ArrayList<>();
            for (LanguageViewModel model : CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages)
                if (model.isPrioritized())
                    prioritizedLanguages.add(model);
            // Sorts a copy so the shared LangSaver list keeps its own order.
            List<LanguageViewModel> copyLanguageViewModels = new ArrayList<>(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages);
            // Sort by name, comparing letters only
            Collections.sort(copyLanguageViewModels, (lhs, rhs) -> {
                // Only letters are compared, so "(US) English" sorts as "USEnglish"; compareTo is
                // case-sensitive, so uppercase letters sort before lowercase.
                String name1 = lhs.getFullName().replaceAll("[^\\p{L}]", "");
                String name2 = rhs.getFullName().replaceAll("[^\\p{L}]", "");
                return name1.compareTo(name2);
            });
            // Puts the prioritized languages at the top, in their original order.
            copyLanguageViewModels.addAll(0, prioritizedLanguages);
            filteredLangs.addAll(copyLanguageViewModels);
        }
        holderMap = new HashMap<>();
    }

    @Override
    public Filter getFilter() {
        return new LearnLangFilter(this);
    }

    /**
     * The argument must be a List of LanguageViewModel or the cast fails; no notify is sent, so
     * the caller must refresh the view.
     */
    public void clearAndAddAll(Object obj) {
        filteredLangs.clear();
        filteredLangs.addAll((List<LanguageViewModel>) obj);
    }

    private void setChecked(boolean check, ImageView imageView) {
        UIUtils.setArrowCheckedState(imageView, check);
    }

    /**
     * Selection state lives on the shared models, not in this adapter, so it survives filtering.
     */
    private void check(final int id, boolean check) {
        Predicate selectedPredicate = o -> ((LanguageViewModel) o).isSelected();
        // find returns the first selected model or null, so only one previous selection is
        // cleared.
        LanguageViewModel vm = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages, selectedPredicate);
        if (vm != null) vm.setSelected(false);
        if (check) {
            Predicate idPredicate = o -> ((LanguageViewModel) o).getLanguageId() == id;
            vm = (LanguageViewModel) CollectionUtils.find(CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages, idPredicate);
            if (vm != null) vm.setSelected(true);
        }
        fragment.setTitles(false);
        // holderMap maps each language id to the holder last bound for it, so only rows bound at
        // least once get their icon updated here.
        for (Map.Entry<Integer, ViewHolder> e : holderMap.entrySet()) {
            for (LanguageViewModel model : CreateLanguageProfilePresenter.LangSaver.nameLearnOfLanguages) {
                if (model.getLanguageId() == e.getKey()) {
                    setChecked(model.isSelected(), e.getValue().check);
                    break;
                }
            }
        }
        // Rebinding every row also corrects holders that the map now links to another language.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LanguageViewModel model = filteredLangs.get(position);
        // Overwrites any earlier holder for this id, because recycled holders are rebound to new
        // positions.
        holderMap.put(model.getLanguageId(), holder);
        if (model.isVoiceAnd())
            holder.imgVoiceAnd.setVisibility(View.VISIBLE);
        else
            holder.imgVoiceAnd.setVisibility(View.INVISIBLE);

        if (model.getFullName() != null)
            holder.text.setText(model.getFullName().substring(model.getFullName().indexOf(" ")));
        if (model.isSelected())
            setChecked(true, holder.check);
        else
            setChecked(false, holder.check);
        // A tap always selects, so tapping the selected row keeps it selected.
        holder.all.setOnClickListener(v -> {
            setChecked(true, holder.check);
            check(model.getLanguageId(), true);
            fragment.hideKeyboard();
        });
    }

    @Override
    public int getItemCount() {
        return filteredLangs.size();
    }

    /**
     * Caches the row's views once so binding doesn't search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgVoiceAnd;
        LinearLayout all;
        ImageView check;
        CustomTextView text;

        ViewHolder(View itemView) {
            super(itemView);
            imgVoiceAnd = (ImageView) itemView.findViewById(R.id.img_voice_and);
            all = (LinearLayout) itemView.findViewById(R.id.all);
            check = (ImageView) itemView.findViewById(R.id.btn_check);
            text = (CustomTextView) itemView.findViewById(R.id.texts);
        }
    }
}
