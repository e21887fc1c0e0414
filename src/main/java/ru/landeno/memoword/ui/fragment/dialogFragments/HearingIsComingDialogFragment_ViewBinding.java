/*
 * Connects HearingIsComingDialogFragment to its inflated views. The constructor looks up
 * parent_layout into vgParent and puts a debounced click listener on apply_btn that calls
 * onCloseClicked. unbind clears the field and detaches the listener.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class HearingIsComingDialogFragment_ViewBinding implements Unbinder {
  private HearingIsComingDialogFragment target;

  /**
   * Keeps the apply button so unbind can remove its listener later.
   */
  private View view7f080072;

  public HearingIsComingDialogFragment_ViewBinding(final HearingIsComingDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name goes into the error message.
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_btn, "method 'onCloseClicked'");
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HearingIsComingDialogFragment target = this.target;
    // Unbinding works once only; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgParent = null;

    view7f080072.setOnClickListener(null);
    view7f080072 = null;
  }
}
