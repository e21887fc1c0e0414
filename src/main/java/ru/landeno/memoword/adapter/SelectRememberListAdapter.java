/*
 * Shows memo lists for selection, with filtering and several lists selectable at once.
 * selectedListIds belongs to the caller and is edited in place when rows are tapped. The "all
 * cards" list and the other lists exclude each other, and the last selection is never simply
 * removed. SelectListFilter calls clearAndAddAll with its results to replace the shown rows.
 * Built-in lists use a different row layout, chosen through getItemViewType.
 */
package ru.landeno.memoword.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.filtre.SelectListFilter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.utils.MyWordsChecker;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class SelectRememberListAdapter extends RecyclerView.Adapter<SelectRememberListAdapter.ViewHolder> implements Filterable, SelectListFilter.FilterResultListener {

    /**
     * The unfiltered lists; the same list is handed to the filter as its source.
     */
    private List<MemoListModel> listsToSelect = null;
    /**
     * The rows actually shown. It is a separate copy, so filtering never changes listsToSelect.
     */
    private List<MemoListModel> filteredList;
    private SelectListFilter filter;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_INTERNAL = 1;

    /**
     * The first list whose card type id is ALL_CARDS, found once in the constructor; it becomes
     * the selection when the last other list is deselected.
     */
    private MemoListModel allCardsList = null;

    /**
     * The caller's list of selected ids, changed in place, so the caller sees each change without
     * a callback.
     */
    private List<String> selectedListIds;

    public SelectRememberListAdapter(List<MemoListModel> listsToSelect, List<String> selectedListIds) {
        Memoword.getInstance().getmAppComponent().inject(this);

        this.listsToSelect = listsToSelect;
        this.filteredList = new ArrayList<>(listsToSelect);
        this.selectedListIds = selectedListIds;
        this.filter = new SelectListFilter(this, listsToSelect);

        for (MemoListModel item : listsToSelect) {
            // getCardTypeId is checked for null first because comparing it with an int value
            // unboxes it.
            if (item.getCardTypeId() != null && item.getCardTypeId() == CardListType.ALL_CARDS.getValue()) {
                allCardsList = item;
                break;
            }
        }
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public void clearAndAddAll(Object o) {
        if (o != null) {
            filteredList.clear();
            filteredList.addAll((List<MemoListModel>) o);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type is read from filteredList, the same list used for binding and counting, so
        // positions match.
        MemoListModel list = filteredList.get(position);
        if (list != null) {
            return isInternal(list) ? TYPE_INTERNAL : TYPE_NORMAL;
        }
        return TYPE_NORMAL;
    }

    private boolean isInternal(MemoListModel list) {
        // A list counts as built-in when MyWordsChecker recognizes its name, or when its card type
        // is ALL_CARDS, DIFFICULT, I_KNOW or REPEAT.
        return (list.getFullName() != null && MyWordsChecker.IsMyWords(list.getFullName()))
                || (list.getCardTypeId() != null &&
                (list.getCardTypeId() == CardListType.ALL_CARDS.getValue()
                        || list.getCardTypeId() == CardListType.DIFFICULT.getValue()
                        || list.getCardTypeId() == CardListType.I_KNOW.getValue()
                        || list.getCardTypeId() == CardListType.REPEAT.getValue())
                );
    }


    @NonNull
    @Override
    public SelectRememberListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built-in lists are inflated from the alternate layout; both layouts must contain every
        // view id that ViewHolder looks up.
        View view = viewType == TYPE_NORMAL
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_selection_of_list, parent, false)
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_selection_of_list_alt, parent, false);
        return new SelectRememberListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectRememberListAdapter.ViewHolder holder, int position) {
        final MemoListModel model = filteredList.get(position);
        holder.titleView.setText(model.getFullName());
        holder.subtitleView.setText(model.getAuthor());

        if (TextUtils.isEmpty(model.getAuthor()))
            holder.subtitleView.setVisibility(View.GONE);
        else
            holder.subtitleView.setVisibility(View.VISIBLE);

        holder.cardCountView.setText(String.valueOf(model.getTotalCountWords()));
        holder.wordsCountView.setText(String.valueOf(model.getCountWords()));
        holder.phrasesCountView.setText(String.valueOf(model.getCountPhrases()));

        // The check state is rebuilt from selectedListIds on each bind, because reused holders
        // would otherwise keep another row's state.
        if (this.selectedListIds.contains(model.getMemoListId())) {
            setChecked(true, holder.check);
        } else {
            setChecked(false, holder.check);
        }

        // The icon is shown only for collections, but its drawable is chosen for every row.
        int iconVisibility = model.isCollection() ? View.VISIBLE : View.GONE;

        // Limited subscriptions show a lock instead of the crown
        Drawable drawable;
        // A new SharedPreferencesHelper reads the stored subscription type on each bind,
        // defaulting to TRIAL when nothing is stored.
        if (new SharedPreferencesHelper(holder.icnIsInCollection.getContext()).getEnumValueByKey("acc_subscription_type",
                SubscriptionType.class,
                SubscriptionType.TRIAL) == SubscriptionType.LIMITED) {
            drawable = ContextCompat.getDrawable(holder.icnIsInCollection.getContext(), R.drawable.ic_lock);
        } else {
            drawable = ContextCompat.getDrawable(holder.icnIsInCollection.getContext(), R.drawable.crown);
        }

        holder.icnIsInCollection.setImageDrawable(drawable);
        holder.icnIsInCollection.setVisibility(iconVisibility);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedListIds.contains(model.getMemoListId())) {
                    // With several lists selected, tapping a selected one just deselects it; for
                    // example [A, B] becomes [B].
                    if (selectedListIds.size() > 1) {
                        selectedListIds.remove(model.getMemoListId());
                        notifyDataSetChanged();
                    } else {
                        // Deselecting the only selected list swaps it for all cards, so [A]
                        // becomes [allCards]. When the only selection is already all cards,
                        // nothing changes.
                        if (model != allCardsList) {
                            selectedListIds.remove(model.getMemoListId());
                            selectedListIds.add(allCardsList.getMemoListId());

                            notifyDataSetChanged();
                        }
                    }
                } else {
                    // Choosing all cards drops every other selection, so [A, B] becomes
                    // [allCards].
                    if (model == allCardsList) {
                        selectedListIds.clear();
                        selectedListIds.add(model.getMemoListId());
                    } else {
                        // Choosing any other list removes all cards if it was selected, so
                        // [allCards] becomes [B].
                        selectedListIds.add(model.getMemoListId());
                        if (selectedListIds.contains(allCardsList.getMemoListId())) {
                            selectedListIds.remove(allCardsList.getMemoListId());
                        }
                    }

                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Only forwards the state to UIUtils; the row's text colors are left unchanged here.
     */
    private void setChecked(boolean isChecked, ImageView imageCheckBox) {
        UIUtils.setArrowCheckedState(imageCheckBox, isChecked);
    }

    @Override
    public int getItemCount() {
        // The count follows the filtered rows, not listsToSelect.
        return filteredList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView check;
        CustomTextView titleView;
        CustomTextView subtitleView;
        CustomTextView cardCountView;
        CustomTextView wordsCountView;
        CustomTextView phrasesCountView;
        ImageView icnIsInCollection;

        ViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.check);
            titleView = (CustomTextView) itemView.findViewById(R.id.title);
            subtitleView = (CustomTextView) itemView.findViewById(R.id.subtitle);
            cardCountView = (CustomTextView) itemView.findViewById(R.id.cards_count);
            wordsCountView = (CustomTextView) itemView.findViewById(R.id.cards_with_words_count);
            phrasesCountView = (CustomTextView) itemView.findViewById(R.id.cards_with_phrases_count);
            icnIsInCollection = (ImageView) itemView.findViewById(R.id.icn_iscollection);
        }
    }

}
