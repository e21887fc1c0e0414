/*
 * Shows a filterable RecyclerView of memo lists from which the user picks one or more, recording
 * each pick by list id in selectedListIds. The constructor and updateItems copy the source list
 * into filteredList and build a SelectListFilter over the source; clearAndAddAll, the filter's
 * result callback, refills filteredList, which every count and binding reads. Clicks add or remove
 * ids in the same selectedListIds object the caller passed in, so the caller sees the selection
 * directly. The constructor also injects memoListDBHelper through the app component.
 */
package ru.landeno.memoword.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.filtre.SelectListFilter;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.MemoListDBHelper;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.enums.CardListType;
import ru.landeno.memoword.model.enums.SubscriptionType;
import ru.landeno.memoword.utils.MyWordsChecker;
import ru.landeno.memoword.utils.SharedPreferencesHelper;
import ru.landeno.memoword.utils.UIUtils;

public class SelectionOfListAdapter
        extends RecyclerView.Adapter<SelectionOfListAdapter.ViewHolder>
        implements Filterable, SelectListFilter.FilterResultListener {

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the alternative layout
     * for TYPE_INTERNAL.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_INTERNAL = 1;

    private Context context;
    private List<MemoListModel> list;
    private List<String> selectedListIds;
    private List<MemoListModel> filteredList;
    private Filter filter;
    @Inject
    MemoListDBHelper memoListDBHelper;

    public SelectionOfListAdapter(Context context, List<MemoListModel> list, List<String> selectedListIds) {
        this.context = context;
        this.list = list;
        this.selectedListIds = selectedListIds;
        // A separate copy, so filter results can clear and refill it without changing list.
        filteredList = new ArrayList<>(list);
        // The filter is given the full list rather than filteredList, so each search runs over
        // every item.
        filter = new SelectListFilter(this, list);

        // memoListDBHelper stays null until this injection runs.
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    /**
     * Rebuilds the filter over the new list and resets filteredList to all of it, so any earlier
     * filter result is dropped.
     */
    public void updateItems(List<MemoListModel> list, List<String> selectedListIds) {
        this.list = list;
        this.selectedListIds = selectedListIds;
        this.filteredList = new ArrayList<>(list);
        this.filter = new SelectListFilter(this, list);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getItemViewType(int i) {
        // Positions index filteredList, not list, because the adapter shows the filtered view.
        MemoListModel model = filteredList.get(i);
        if (model != null && isInternal(model)) {
            return TYPE_INTERNAL;
        }
        return TYPE_NORMAL;
    }

    // "My words" and the built-in card lists use the alternative layout
    private boolean isInternal(MemoListModel model) {
        // A null name or null card type id just fails that half of the test instead of throwing.
        return (model.getFullName() != null && MyWordsChecker.IsMyWords(model.getFullName())) ||
                (model.getCardTypeId() != null && (model.getCardTypeId().intValue() == CardListType.ALL_CARDS.getValue() ||
                        model.getCardTypeId().intValue() == CardListType.DIFFICULT.getValue() ||
                        model.getCardTypeId().intValue() == CardListType.I_KNOW.getValue() ||
                        model.getCardTypeId().intValue() == CardListType.REPEAT.getValue()));
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_NORMAL) {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_selection_of_list, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.recycler_view_item_selection_of_list_alt, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final MemoListModel model = filteredList.get(position);
        if (model == null) {
            return;
        }


        holder.titleView.setText(model.getFullName());
        holder.subtitleView.setText(model.getAuthor());

        // Visibility is set in both branches because holders are recycled and may still carry GONE
        // from another row.
        if (TextUtils.isEmpty(model.getAuthor())) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.VISIBLE);
        }


        holder.cardCountView.setText(String.valueOf(model.getTotalCountWords()));
        holder.wordsCountView.setText(String.valueOf(model.getCountWords()));
        holder.phrasesCountView.setText(String.valueOf(model.getCountPhrases()));

        setChecked(selectedListIds.contains(model.getMemoListId()), holder.check);

        int isCollectionVisibility = model.isCollection() ? View.VISIBLE : View.GONE;
        // The subscription type is read from preferences on every bind, falling back to TRIAL when
        // nothing is stored.
        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(holder.icnIsCollection.getContext());

        SubscriptionType subscriptionType = (SubscriptionType) preferencesHelper.getEnumValueByKey("acc_subscription_type", SubscriptionType.class, SubscriptionType.TRIAL);

        // LIMITED subscribers get the lock icon, every other type the crown; the icon is shown
        // only for collections.
        Drawable drawable = subscriptionType == SubscriptionType.LIMITED ?
                ContextCompat.getDrawable(context,R.drawable.ic_lock) : ContextCompat.getDrawable(context, R.drawable.crown);

        holder.icnIsCollection.setImageDrawable(drawable);
        holder.icnIsCollection.setVisibility(isCollectionVisibility);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deselecting is refused when this is the only selected id, so a selection never
                // drops from one to none. With [a], tapping a does nothing; with [a, b], tapping a
                // leaves [b].
                if (selectedListIds.contains(model.getMemoListId())) {
                    if (selectedListIds.size() > 1) {
                        selectedListIds.remove(model.getMemoListId());
                        setChecked(false, holder.check);
                    }
                } else {
                    // Reached only when the id is absent, so no duplicates are added.
                    selectedListIds.add(model.getMemoListId());
                    setChecked(true, holder.check);
                }
            }
        });
    }

    private void setChecked(boolean checked, ImageView view) {
        UIUtils.setArrowCheckedState(view, checked);
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    @Override
    public void clearAndAddAll(Object obj) {
        // A null result is ignored; a non-list result fails the unchecked cast inside addAll and
        // is logged, but filteredList has already been cleared by then and stays empty.
        if (obj != null) {
            try {
                filteredList.clear();
                filteredList.addAll((List<MemoListModel>) obj);
            } catch (Throwable throwable) {
                Log.e("MEMOWORD", "SelectionOfListAdapter->clearAndAddAll ERROR: " + throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Both layouts are searched with the same view ids, so each must define all of them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CustomTextView titleView, subtitleView, cardCountView, wordsCountView, phrasesCountView;
        ImageView check;


        private ImageView icnIsCollection;

        ViewHolder(View itemView) {
            super(itemView);
            check = (ImageView) itemView.findViewById(R.id.check);
            titleView = (CustomTextView) itemView.findViewById(R.id.title);
            subtitleView = (CustomTextView) itemView.findViewById(R.id.subtitle);
            cardCountView = (CustomTextView) itemView.findViewById(R.id.cards_count);
            wordsCountView = (CustomTextView) itemView.findViewById(R.id.cards_with_words_count);
            phrasesCountView = (CustomTextView) itemView.findViewById(R.id.cards_with_phrases_count);
            icnIsCollection = (ImageView) itemView.findViewById(R.id.icn_iscollection);
        }

    }
}
