/*
 * Fills the back arrow and Q&A list fields of a HowToWorkFragment from an inflated layout and
 * clears them again on unbind.
 */
package ru.landeno.memoword.ui.fragment.about;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class HowToWorkFragment_ViewBinding implements Unbinder {
  private HowToWorkFragment target;

  public HowToWorkFragment_ViewBinding(HowToWorkFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has an unexpected type.
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
    target.rvQA = Utils.findRequiredViewAsType(source, R.id.qa_recycler_view, "field 'rvQA'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HowToWorkFragment target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_arrow = null;
    target.rvQA = null;
  }
}
