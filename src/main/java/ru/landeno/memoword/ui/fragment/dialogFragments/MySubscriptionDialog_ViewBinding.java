/*
 * Connects the views of the inflated subscription layout to the dialog's @BindView fields and
 * routes three clicks to its @OnClick methods. ButterKnife.bind in onCreateView builds it, and
 * unbind reverses every assignment. The constructor looks up each view by id in the source view.
 * The three clickable views are also kept here so their listeners can be removed later.
 */
package ru.landeno.memoword.ui.fragment.dialogFragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class MySubscriptionDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and then used there as the sign that the bindings are already gone.
   */
  private MySubscriptionDialog target;

  /**
   * Held only so unbind can detach the click listener from the save button.
   */
  private View saveBtnView;

  private View closeBtnView;

  private View moreView;

  public MySubscriptionDialog_ViewBinding(final MySubscriptionDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout that drops one of these ids therefore fails here, not later with a null
    // field.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.subscription_start_date_value, "field 'startDate'", CustomTextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.subscription_end_date_value, "field 'endDate'", CustomTextView.class);
    target.diffDays = Utils.findRequiredViewAsType(source, R.id.subscription_expires_in_value, "field 'diffDays'", CustomTextView.class);
    target.tvThankYou = Utils.findRequiredView(source, R.id.tv_thank_you, "field 'tvThankYou'");
    target.expiresInRoot = Utils.findRequiredView(source, R.id.expires_in_root, "field 'expiresInRoot'");
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_ads, "field 'toggleButton'", ToggleButton.class);
    target.consentNote = Utils.findRequiredViewAsType(source, R.id.toggle_consent_note, "field 'consentNote'", CustomTextView.class);
    // The save button both fills subscribeBtn and forwards clicks, so it is looked up once as a
    // plain View and then cast.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'subscribeBtn' and method 'onSaveClicked'");
    target.subscribeBtn = Utils.castView(view, R.id.save_btn, "field 'subscribeBtn'", LinearLayout.class);
    saveBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so a
    // fast double tap calls onSaveClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.tvSubscriptionName = Utils.findRequiredViewAsType(source, R.id.subscription_name_text_view, "field 'tvSubscriptionName'", CustomTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.vgContent = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'vgContent'", ViewGroup.class);
    target.toggleFunctionality = Utils.findRequiredViewAsType(source, R.id.toggle_functionality, "field 'toggleFunctionality'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onCloseClicked'");
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cut_functionality_more_tv, "method 'onMoreClicked'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MySubscriptionDialog target = this.target;
    // A second unbind throws instead of running again, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.diffDays = null;
    target.tvThankYou = null;
    target.expiresInRoot = null;
    target.toggleButton = null;
    target.consentNote = null;
    target.subscribeBtn = null;
    target.tvSubscriptionName = null;
    target.progressBar = null;
    target.vgContent = null;
    target.toggleFunctionality = null;

    // Removing the listeners stops these views from calling back into the dialog after its fields
    // have been cleared.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
