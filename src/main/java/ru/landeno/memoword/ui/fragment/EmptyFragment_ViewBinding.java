/*
 * Finds EmptyFragment's OK button and panel layout in the inflated view and stores them in the
 * fragment's fields. unbind nulls them again and may be called only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class EmptyFragment_ViewBinding implements Unbinder {
  private EmptyFragment target;

  @UiThread
  public EmptyFragment_ViewBinding(EmptyFragment target, View source) {
    this.target = target;

    target.okBnt = Utils.findRequiredView(source, R.id.oks_button, "field 'okBnt'");
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyFragment target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBnt = null;
    target.vgParent = null;
  }
}
