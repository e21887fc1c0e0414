/*
 * Connects LimitReachedDialogFragment to its inflated views. The constructor fills vgParent,
 * tvInfo, ivAttention and topBorder, and puts debounced click listeners on apply_btn
 * (onSkipClicked) and subscriptions_btn (onSubscriptionsClicked). unbind nulls all four fields and
 * detaches both listeners.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LimitReachedDialogFragment_ViewBinding implements Unbinder {
  private LimitReachedDialogFragment target;

  /**
   * The apply button, kept so unbind can detach its listener.
   */
  private View view7f080072;

  /**
   * The subscriptions button, kept for the same reason.
   */
  private View view7f080452;

  public LimitReachedDialogFragment_ViewBinding(final LimitReachedDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", ViewGroup.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.second_text, "field 'tvInfo'", EditText.class);
    target.ivAttention = Utils.findRequiredViewAsType(source, R.id.attention_icon, "field 'ivAttention'", ImageView.class);
    // topBorder is only required to exist; its type is not checked because the field is a plain
    // View.
    target.topBorder = Utils.findRequiredView(source, R.id.top_border, "field 'topBorder'");
    view = Utils.findRequiredView(source, R.id.apply_btn, "method 'onSkipClicked'");
    view7f080072 = view;
    // Debouncing keeps rapid repeated taps from running onSkipClicked more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscriptions_btn, "method 'onSubscriptionsClicked'");
    view7f080452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubscriptionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LimitReachedDialogFragment target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vgParent = null;
    target.tvInfo = null;
    target.ivAttention = null;
    target.topBorder = null;

    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080452.setOnClickListener(null);
    view7f080452 = null;
  }
}
