/*
 * Wires a ChooseSubscriptionTypeDialog to its inflated layout, and unbind later undoes that
 * wiring. The constructor finds the info text field and four controls in the source view. It keeps
 * each control in a field so unbind can detach its listener. Three controls pass taps to the
 * dialog through debouncing click listeners, and one passes a long press. unbind clears the target
 * first, so a second call throws IllegalStateException.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ChooseSubscriptionTypeDialog_ViewBinding implements Unbinder {
  private ChooseSubscriptionTypeDialog target;

  private View view2131231476;

  private View view2131231174;

  private View view2131230955;

  private View view2131231321;

  public ChooseSubscriptionTypeDialog_ViewBinding(final ChooseSubscriptionTypeDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming 'tvInfo' if info_text_2 is missing or is
    // not an EditText, so the layout and the field type must agree.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info_text_2, "field 'tvInfo'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.show_subscriptions_button, "method 'onShowSubscriptionsClicked'");
    view2131231476 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled, so a fast double tap calls onShowSubscriptionsClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowSubscriptionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_free_subscriptions_button, "method 'onFreeLimitModeClicked'");
    view2131231174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeLimitModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hidden_close_view, "method 'closeDialogByHiddenView'");
    view2131231321 = view;
    // The hidden view responds only to a long press, and returning true marks the event consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.closeDialogByHiddenView();
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    ChooseSubscriptionTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the views are touched is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.tvInfo = null;

    // The anonymous listeners capture the dialog, so detaching them stops the views from keeping
    // the dialog reachable.
    view2131231476.setOnClickListener(null);
    view2131231476 = null;
    view2131231174.setOnClickListener(null);
    view2131231174 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131231321.setOnLongClickListener(null);
    view2131231321 = null;
  }
}
