/*
 * Assigns the fragment's question list, back arrow and root layout from its inflated view and
 * clears them in unbind. A second unbind throws, because target is already null.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class FreeVersionFragment_ViewBinding implements Unbinder {
  private FreeVersionFragment target;

  public FreeVersionFragment_ViewBinding(FreeVersionFragment target, View source) {
    this.target = target;

    target.rvQA = Utils.findRequiredViewAsType(source, R.id.qa_recycler_view, "field 'rvQA'", RecyclerView.class);
    // backArrow is looked up as a plain View without a type check, so any widget under that id is
    // accepted.
    target.backArrow = Utils.findRequiredView(source, R.id.back_arrow, "field 'backArrow'");
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FreeVersionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvQA = null;
    target.backArrow = null;
    target.rootLayout = null;
  }
}
