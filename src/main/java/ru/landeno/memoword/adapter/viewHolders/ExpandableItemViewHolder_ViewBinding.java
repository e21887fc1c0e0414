/*
 * Looks up the four views of an ExpandableItemViewHolder by id inside a source view, stores them
 * in the holder's public fields, and clears those fields again in unbind.
 */
package ru.landeno.memoword.adapter.viewHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.cachapa.expandablelayout.ExpandableLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ExpandableItemViewHolder_ViewBinding implements Unbinder {
    private ExpandableItemViewHolder target;

    public ExpandableItemViewHolder_ViewBinding(ExpandableItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when its id is absent or the view has
        // another type. A layout lacking any of the four ids therefore cannot be bound.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'tvTitle'", CustomTextView.class);
        target.elAnswer = Utils.findRequiredViewAsType(source, R.id.text_expandable_layout, "field 'elAnswer'", ExpandableLayout.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.answer_text_view, "field 'tvAnswer'", TextView.class);
        target.vgRoot = Utils.findRequiredViewAsType(source, R.id.root_item_view, "field 'vgRoot'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        ExpandableItemViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.elAnswer = null;
        target.tvAnswer = null;
        target.vgRoot = null;
    }
}
