/*
 * Connects EndSubscriptionDialog to its layout. The constructor fills tvInfo and vgDetails and
 * makes both the close button and the OK button call onCloseClicked. It keeps each button in a
 * field, and unbind reverses all of this and throws if called twice.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class EndSubscriptionDialog_ViewBinding implements Unbinder {
  private EndSubscriptionDialog target;

  private View view2131230955;

  private View view2131231205;

  public EndSubscriptionDialog_ViewBinding(final EndSubscriptionDialog target, View source) {
    this.target = target;

    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info_text_1, "field 'tvInfo'", TextView.class);
    // vgDetails is only looked up here. Its click listener is set by the dialog's init, and unbind
    // does not remove that listener.
    target.vgDetails = Utils.findRequiredViewAsType(source, R.id.details_button, "field 'vgDetails'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // A second listener instance calls the same handler, so either button dismisses the dialog.
    view = Utils.findRequiredView(source, R.id.oks_button, "method 'onCloseClicked'");
    view2131231205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EndSubscriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After the target fields are nulled, the dialog no longer refers to views from its destroyed
    // layout.
    target.tvInfo = null;
    target.vgDetails = null;

    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
  }
}
