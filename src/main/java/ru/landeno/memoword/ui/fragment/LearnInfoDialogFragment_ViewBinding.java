/*
 * Fills the dialog fragment's description, title, close and OK views from its inflated layout, and
 * nulls all four in unbind.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LearnInfoDialogFragment_ViewBinding implements Unbinder {
  private LearnInfoDialogFragment target;

  public LearnInfoDialogFragment_ViewBinding(LearnInfoDialogFragment target, View source) {
    this.target = target;

    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
    // okBtn is fetched as a plain View, so the layout may use any widget for it. The other three
    // must match their declared types.
    target.okBtn = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LearnInfoDialogFragment target = this.target;
    // A repeated unbind throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.closeBtn = null;
    target.okBtn = null;
    target.title = null;
  }
}
