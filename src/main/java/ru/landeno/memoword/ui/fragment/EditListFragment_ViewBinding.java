/*
 * Looks up each view that EditListFragment needs from its inflated layout and stores it in the
 * fragment's fields, and routes clicks on the "more" button to the fragment's onMoreClick. The
 * constructor does all binding at once, on the UI thread. unbind later nulls those same fields and
 * detaches the click listener. It may be called only once per binding: a second call throws.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class EditListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses null to detect that it was already
   * called.
   */
  private EditListFragment target;

  /**
   * The "more" button view, kept only so unbind can remove its click listener.
   */
  private View view7f0a00ff;

  @UiThread
  public EditListFragment_ViewBinding(final EditListFragment target, View source) {
    this.target = target;

    View view;
    // Each ButterKnife findRequired call throws if the id is missing from the layout or the view
    // has the wrong type; the quoted text names the field in that error.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.list_title, "field 'editTitle'", EditText.class);
    target.editAuthor = Utils.findRequiredViewAsType(source, R.id.author_edit, "field 'editAuthor'", EditText.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.description_edit, "field 'editDescription'", EditText.class);
    target.editAdditionalUrl = Utils.findRequiredViewAsType(source, R.id.additional_url, "field 'editAdditionalUrl'", EditText.class);
    target.linkAdditionalUrl = Utils.findRequiredViewAsType(source, R.id.list_additional_url, "field 'linkAdditionalUrl'", CustomTextView.class);
    target.partnerUrl = Utils.findRequiredViewAsType(source, R.id.list_partner_url, "field 'partnerUrl'", CustomTextView.class);
    target.partnerLogo = Utils.findRequiredViewAsType(source, R.id.list_parent_logo, "field 'partnerLogo'", AppCompatImageView.class);
    target.partnerContainer = Utils.findRequiredViewAsType(source, R.id.partner_container, "field 'partnerContainer'", RelativeLayout.class);
    // The close button is bound as a plain View, so the fragment can use only generic View methods
    // on it.
    target.closeBtn = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.holderBottom = Utils.findRequiredViewAsType(source, R.id.holder_bottom, "field 'holderBottom'", FrameLayout.class);
    target.holderBottomButtons = Utils.findRequiredViewAsType(source, R.id.holder_bottom_buttons, "field 'holderBottomButtons'", LinearLayout.class);
    target.holderFirstThree = Utils.findRequiredViewAsType(source, R.id.holder_first_three, "field 'holderFirstThree'", LinearLayout.class);
    target.holderSecondThree = Utils.findRequiredViewAsType(source, R.id.holder_second_three, "field 'holderSecondThree'", LinearLayout.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'btnApply'", LinearLayout.class);
    target.btnApplyText = Utils.findRequiredViewAsType(source, R.id.save_button_text, "field 'btnApplyText'", CustomTextView.class);
    target.btnCards = Utils.findRequiredViewAsType(source, R.id.cards_btn, "field 'btnCards'", LinearLayout.class);
    target.btnLearn = Utils.findRequiredViewAsType(source, R.id.learn_btn, "field 'btnLearn'", LinearLayout.class);
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'btnShare'", LinearLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.edit_btn, "field 'btnEdit'", LinearLayout.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.repeat_btn, "field 'btnRepeat'", LinearLayout.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'btnRemove'", LinearLayout.class);
    // A single lookup serves both the btnMore field and the click handler, so its error text names
    // both.
    view = Utils.findRequiredView(source, R.id.more_btn, "field 'btnMore' and method 'onMoreClick'");
    target.btnMore = Utils.castView(view, R.id.more_btn, "field 'btnMore'", LinearLayout.class);
    // Storing the view here lets unbind detach the listener even after target.btnMore has been
    // nulled.
    view7f0a00ff = view;
    // ButterKnife's DebouncingOnClickListener drops repeated clicks that arrive in quick
    // succession, so onMoreClick is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", RelativeLayout.class);
    target.tvThreeDots = Utils.findRequiredViewAsType(source, R.id.three_dots, "field 'tvThreeDots'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.more_text_view, "field 'tvMore'", TextView.class);
    target.dividerView = Utils.findRequiredView(source, R.id.divider_view, "field 'dividerView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EditListFragment target = this.target;
    // Calling unbind a second time fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later call to unbind hits the
    // check above.
    this.target = null;

    target.editTitle = null;
    target.editAuthor = null;
    target.editDescription = null;
    target.editAdditionalUrl = null;
    target.linkAdditionalUrl = null;
    target.partnerUrl = null;
    target.partnerLogo = null;
    target.partnerContainer = null;
    target.closeBtn = null;
    target.holderBottom = null;
    target.holderBottomButtons = null;
    target.holderFirstThree = null;
    target.holderSecondThree = null;
    target.btnApply = null;
    target.btnApplyText = null;
    target.btnCards = null;
    target.btnLearn = null;
    target.btnShare = null;
    target.btnEdit = null;
    target.btnRepeat = null;
    target.btnRemove = null;
    target.btnMore = null;
    target.vgParent = null;
    target.tvThreeDots = null;
    target.tvMore = null;
    target.dividerView = null;

    // Removing the anonymous listener drops its captured reference to the fragment.
    view7f0a00ff.setOnClickListener(null);
    view7f0a00ff = null;
  }
}
