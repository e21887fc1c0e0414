/*
 * Shows question-and-answer rows whose answers expand and collapse on tap. Each answer is turned
 * into HTML by replacing newlines with <br> and passing the text through
 * UIUtils.convertLinksToHtml, then parsed into styled text with tappable links. setData replaces
 * the list and redraws all rows.
 */
package ru.landeno.memoword.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.landeno.memoword.R;
import ru.landeno.memoword.adapter.itemViews.ExpandableItemView;
import ru.landeno.memoword.adapter.viewHolders.ExpandableItemViewHolder;
import ru.landeno.memoword.utils.UIUtils;

public class QARecyclerViewAdapter extends RecyclerView.Adapter<ExpandableItemViewHolder> {

    /**
     * Null until setData is called; getItemCount returns 0 in that case.
     */
    private List<ExpandableItemView> list;

    public QARecyclerViewAdapter() {
    }

    @NonNull
    @Override
    public ExpandableItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_expandable, parent, false);
        return new ExpandableItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpandableItemViewHolder holder, int position) {
        // The expanded state lives only in the holder's elAnswer view, so keeping holders out of
        // reuse stops one row's expansion from appearing on another row.
        holder.setIsRecyclable(false);

        ExpandableItemView itemView = list.get(position);

        holder.tvTitle.setText(itemView.getTitle().trim());
        // HTML parsing treats raw newlines as spaces, so they become <br> first; for example
        // "A\nB" becomes "A<br>B" and still shows on two lines.
        String htmlText = itemView.getText().replaceAll("\n", "<br>");
        htmlText = UIUtils.convertLinksToHtml(htmlText);

        Spanned spanned;
        // The overload that takes a mode flag exists from API 24. FROM_HTML_MODE_LEGACY keeps the
        // same result as the older single-argument call used below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlText,Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(htmlText);
        }

        holder.tvAnswer.setText(spanned);
        // LinkMovementMethod is what makes the parsed link spans react to taps.
        holder.tvAnswer.setMovementMethod(LinkMovementMethod.getInstance());
        holder.tvAnswer.setLinkTextColor(ContextCompat.getColor(holder.tvAnswer.getContext(), R.color.text_link));

        // Each tap toggles the answer between expanded and collapsed based on its current state.
        holder.vgRoot.setOnClickListener(view -> {
            if (!holder.elAnswer.isExpanded()) {
                holder.elAnswer.expand();
            } else {
                holder.elAnswer.collapse();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * The list reference is stored, not copied, and the whole list is redrawn.
     */
    public void setData(List<ExpandableItemView> itemViews) {
        this.list = itemViews;
        notifyDataSetChanged();
    }
}
