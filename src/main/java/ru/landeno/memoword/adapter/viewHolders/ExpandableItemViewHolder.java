/*
 * Holds the views of one expandable RecyclerView row: a root group, a title, an ExpandableLayout
 * and the answer text inside it.
 */
package ru.landeno.memoword.adapter.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ExpandableItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root_item_view)
    public ViewGroup vgRoot;

    @BindView(R.id.title_text_view)
    public CustomTextView tvTitle;

    @BindView(R.id.text_expandable_layout)
    public ExpandableLayout elAnswer;

    @BindView(R.id.answer_text_view)
    public TextView tvAnswer;

    public ExpandableItemViewHolder(View itemView) {
        super(itemView);

        // Fills the four @BindView fields from itemView; they stay null until this runs.
        ButterKnife.bind(this, itemView);
    }
}
