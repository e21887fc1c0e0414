/*
 * Connects a SubscriptionDeactivatedDialog to its inflated layout. The constructor looks up one
 * text field and three clickable views in source and sends their clicks to the dialog's handlers;
 * unbind undoes all of it. The clickable views are kept in fields so that unbind can detach their
 * listeners afterwards.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class SubscriptionDeactivatedDialog_ViewBinding implements Unbinder {
  private SubscriptionDeactivatedDialog target;

  private View view2131230962;

  private View view2131230983;

  private View view2131230995;

  @UiThread
  public SubscriptionDeactivatedDialog_ViewBinding(final SubscriptionDeactivatedDialog target,
      View source) {
    this.target = target;

    View view;
    // If an id is missing from source, each lookup throws an exception that quotes the field or
    // method description, so a broken layout fails here rather than later as a null.
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info_text_2, "field 'tvInfo'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.change_payment_method, "method 'onChangePaymentMethodClicked'");
    view2131230962 = view;
    // The debouncing listener drops a quick repeat tap, so one double tap cannot run
    // onChangePaymentMethodClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePaymentMethodClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_free_subscriptions_button, "method 'onFreeLimitModeClicked'");
    view2131230983 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeLimitModeClicked();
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
    SubscriptionDeactivatedDialog target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;

    // The listeners are removed so the views stop holding references to the dialog through their
    // anonymous classes.
    view2131230962.setOnClickListener(null);
    view2131230962 = null;
    view2131230983.setOnClickListener(null);
    view2131230983 = null;
    view2131230995.setOnClickListener(null);
    view2131230995 = null;
  }
}
