/*
 * RecyclerView holder for a row with a single value TextView, which ButterKnife.bind fills from
 * itemView in the constructor.
 */
package ru.landeno.memoword.adapter.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.landeno.memoword.R;

public class PreviewInfoSetViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.value_text_view)
    public TextView tvValue;

    public PreviewInfoSetViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
