/*
 * Wires two click handlers of LimitedFunctionalityDialogFragment and binds no fields.
 * show_subscriptions_button calls onSubscriptionsClicked, and choose_free_subscriptions_button
 * calls onLeaveButtonClicked, both through debounced listeners. unbind detaches both listeners
 * once.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LimitedFunctionalityDialogFragment_ViewBinding implements Unbinder {
  private LimitedFunctionalityDialogFragment target;

  private View view7f08040d;

  private View view7f080107;

  /**
   * Both buttons are required; a layout without either id makes this constructor throw.
   */
  public LimitedFunctionalityDialogFragment_ViewBinding(
      final LimitedFunctionalityDialogFragment target, View source) {
    // target is kept only so the listeners can call it and unbind can detect a repeated call.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.show_subscriptions_button, "method 'onSubscriptionsClicked'");
    view7f08040d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_free_subscriptions_button, "method 'onLeaveButtonClicked'");
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LimitedFunctionalityDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops their references to the fragment.
    view7f08040d.setOnClickListener(null);
    view7f08040d = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
  }
}
