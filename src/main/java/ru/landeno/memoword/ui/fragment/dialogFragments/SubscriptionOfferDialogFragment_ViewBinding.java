/*
 * Connects a SubscriptionOfferDialogFragment to its inflated view. The constructor fills five view
 * fields and routes clicks from the skip and subscriptions buttons to their handlers; unbind
 * clears both the fields and the listeners. The apply_btn view is used twice: as the cancelBtn
 * field and as the source of skip clicks.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class SubscriptionOfferDialogFragment_ViewBinding implements Unbinder {
  private SubscriptionOfferDialogFragment target;

  private View view2131230834;

  private View view2131231826;

  @UiThread
  public SubscriptionOfferDialogFragment_ViewBinding(final SubscriptionOfferDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", ViewGroup.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'tvInfo'", EditText.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.attention_icon, "field 'ivAttention'", ImageView.class);
    // A single lookup serves both the field and the click binding, which is why the description
    // names both in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'cancelBtn' and method 'onSkipClicked'");
    target.cancelBtn = view;
    view2131230834 = view;
    // Debouncing stops a fast double tap from running onSkipClicked twice and dismissing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    target.topBorder = Utils.findRequiredView(source, R.id.top_border, "field 'topBorder'");
    view = Utils.findRequiredView(source, R.id.subscriptions_btn, "method 'onSubscriptionsClicked'");
    view2131231826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionOfferDialogFragment target = this.target;
    // target serves as the marker for "already unbound": the first call nulls it, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null again, so any code that touches them after
    // unbind gets a NullPointerException.
    target.vgParent = null;
    target.tvInfo = null;
    target.ivAttention = null;
    target.cancelBtn = null;
    target.topBorder = null;

    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231826.setOnClickListener(null);
    view2131231826 = null;
  }
}
