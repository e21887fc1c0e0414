/*
 * Attaches FreeLimitSetsDialogFragment's two button handlers: the OK button calls onOkClicked and
 * the subscriptions button calls onAllSubscriptionsClicked. No view fields are filled. Each button
 * is kept in a field so unbind can remove its listener.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class FreeLimitSetsDialogFragment_ViewBinding implements Unbinder {
  private FreeLimitSetsDialogFragment target;

  private View view2131231205;

  private View view2131231546;

  public FreeLimitSetsDialogFragment_ViewBinding(final FreeLimitSetsDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.oks_button, "method 'onOkClicked'");
    view2131231205 = view;
    // Debouncing stops a quick second tap from calling onOkClicked again before the first tap has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptions_button, "method 'onAllSubscriptionsClicked'");
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllSubscriptionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The field itself is checked and cleared, with no local copy, because no target fields need
    // nulling afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131231205.setOnClickListener(null);
    view2131231205 = null;
    view2131231546.setOnClickListener(null);
    view2131231546 = null;
  }
}
