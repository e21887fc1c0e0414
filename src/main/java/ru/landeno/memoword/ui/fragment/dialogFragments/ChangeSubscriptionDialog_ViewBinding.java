/*
 * Binds ChangeSubscriptionDialog to its layout. The main layout and progress bar go into fields,
 * and the close, restore and buy views get debounced click listeners that call closeButtonClicked,
 * restoreButtonClicked and onBuyClicked. The three listener views are kept so unbind can detach
 * them. unbind also clears the two fields and throws if called a second time.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ChangeSubscriptionDialog_ViewBinding implements Unbinder {
  private ChangeSubscriptionDialog target;

  private View view7f0f019f;

  private View view7f0f0296;

  private View view7f0f01c8;

  public ChangeSubscriptionDialog_ViewBinding(final ChangeSubscriptionDialog target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, throws with the quoted field name and stops the
    // rest of the binding.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'closeButtonClicked'");
    view7f0f019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_btn, "method 'restoreButtonClicked'");
    view7f0f0296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restoreButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "method 'onBuyClicked'");
    view7f0f01c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeSubscriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the teardown, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mainLayout = null;
    target.progressBar = null;

    // Each listener holds the dialog through the captured target, so the listeners are removed,
    // not just the view fields nulled.
    view7f0f019f.setOnClickListener(null);
    view7f0f019f = null;
    view7f0f0296.setOnClickListener(null);
    view7f0f0296 = null;
    view7f0f01c8.setOnClickListener(null);
    view7f0f01c8 = null;
  }
}
