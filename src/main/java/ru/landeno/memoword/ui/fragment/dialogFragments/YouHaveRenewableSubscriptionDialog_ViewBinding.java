/*
 * Connects a YouHaveRenewableSubscriptionDialog to its inflated view. It looks up three display
 * fields with type checks and routes both the OK button and the close button to the same
 * onCloseClicked handler. unbind clears the fields and both listeners, and it can run only once
 * per binding.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class YouHaveRenewableSubscriptionDialog_ViewBinding implements Unbinder {
  private YouHaveRenewableSubscriptionDialog target;

  private View view2131231547;

  private View view2131230995;

  @UiThread
  public YouHaveRenewableSubscriptionDialog_ViewBinding(
      final YouHaveRenewableSubscriptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a name_of_subscription view that is
    // not a CustomTextView fails here rather than when it is first used.
    target.tvSubscriptionName = Utils.findRequiredViewAsType(source, R.id.name_of_subscription, "field 'tvSubscriptionName'", CustomTextView.class);
    target.tvSubscriptionPrice = Utils.findRequiredViewAsType(source, R.id.price_of_subscription, "field 'tvSubscriptionPrice'", CustomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.oks_button, "method 'onCloseClicked'");
    view2131231547 = view;
    // Each button gets its own debouncing listener, and both lead to the same dismiss call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    view2131230995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YouHaveRenewableSubscriptionDialog target = this.target;
    // The first call nulls target, so a second unbind throws here instead of dereferencing views
    // that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubscriptionName = null;
    target.tvSubscriptionPrice = null;
    target.progressBar = null;

    // Removing both listeners stops the buttons from keeping the dialog reachable after unbinding.
    view2131231547.setOnClickListener(null);
    view2131231547 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
