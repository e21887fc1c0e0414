/*
 * Binds and unbinds the single tvValue field of a PreviewInfoSetViewHolder. The lookup throws if
 * value_text_view is missing or is not a TextView.
 */
package ru.landeno.memoword.adapter.viewHolders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class PreviewInfoSetViewHolder_ViewBinding implements Unbinder {
    private PreviewInfoSetViewHolder target;

    public PreviewInfoSetViewHolder_ViewBinding(PreviewInfoSetViewHolder target, View source) {
        this.target = target;

        target.tvValue = Utils.findRequiredViewAsType(source, R.id.value_text_view, "field 'tvValue'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviewInfoSetViewHolder target = this.target;
        // unbind may run only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvValue = null;
    }
}
