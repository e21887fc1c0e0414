/*
 * Binds CongratulationsFragment's three view fields to views in its inflated layout for
 * ButterKnife. unbind clears them again and may run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class CongratulationsFragment_ViewBinding implements Unbinder {
  private CongratulationsFragment target;

  public CongratulationsFragment_ViewBinding(CongratulationsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's type differs from the given class.
    target.okBnt = Utils.findRequiredViewAsType(source, R.id.ok_btn, "field 'okBnt'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.success_text, "field 'textView'", CustomTextView.class);
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CongratulationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the check above.
    this.target = null;

    target.okBnt = null;
    target.textView = null;
    target.vgParent = null;
  }
}
