/*
 * Connects FreeSubscriptionDialogFragment to its layout. tvInfo receives the CustomTextView, the
 * subscribe button calls onSubsriptionsClicked, and the free-version button calls
 * onFreeVersionClicked. Both buttons are kept in fields so unbind can detach their listeners.
 * unbind throws if it is called a second time.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class FreeSubscriptionDialogFragment_ViewBinding implements Unbinder {
  private FreeSubscriptionDialogFragment target;

  private View view2131231546;

  private View view2131231205;

  public FreeSubscriptionDialogFragment_ViewBinding(final FreeSubscriptionDialogFragment target,
      View source) {
    this.target = target;

    // The lookup fails unless info_text_1 is a CustomTextView. The fragment's init runs right
    // after binding and sets spans on this field.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info_text_1, "field 'tvInfo'", CustomTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.subscribe_button, "method 'onSubsriptionsClicked'");
    view2131231546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubsriptionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_version_button, "method 'onFreeVersionClicked'");
    view2131231205 = view;
    // Debouncing keeps a quick double tap from starting the registration check twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeVersionClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FreeSubscriptionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound field is cleared. The fragment's loader and productId are not touched.
    target.tvInfo = null;

    view2131231546.setOnClickListener(null);
    view2131231546 = null;
    view2131231205.setOnClickListener(null);
    view2131231205 = null;
  }
}
