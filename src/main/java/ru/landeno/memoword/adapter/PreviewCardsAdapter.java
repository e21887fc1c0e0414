/*
 * Shows memo cards as simple two-line rows. setCards copies the given cards into the list this
 * adapter owns, and each row puts the card's target text as title over its source text as
 * subtitle.
 */
package ru.landeno.memoword.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;

public class PreviewCardsAdapter extends RecyclerView.Adapter<PreviewCardsAdapter.PreviewCardViewHolder> {

    /**
     * Starts empty, so the list shows no rows until setCards is called.
     */
    private List<MemoCardModel> cards = new ArrayList<>();

    @NonNull
    @Override
    public PreviewCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_simple_card, parent, false);
        return new PreviewCardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewCardViewHolder holder, int position) {
        holder.bindItem(cards.get(position));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    public void setCards(List<MemoCardModel> cards) {
        this.cards.clear();
        // The elements are copied, so later changes to the caller's list do not reach the rows
        // until setCards is called again.
        this.cards.addAll(cards);

        // The earlier rows are replaced, so the whole list is announced as changed.
        notifyDataSetChanged();
    }

    public static class PreviewCardViewHolder extends RecyclerView.ViewHolder {
        CustomTextView title;
        CustomTextView subTitle;

        public PreviewCardViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.subTitle = itemView.findViewById(R.id.subtitle);
        }

        /**
         * The title shows getTextTo and the subtitle getTextFrom, so the target text is the more
         * prominent line.
         */
        void bindItem(MemoCardModel card) {
            this.title.setText(card.getTextTo());
            this.subTitle.setText(card.getTextFrom());
        }
    }
}
