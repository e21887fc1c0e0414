/*
 * ButterKnife binding for the deletion dialog fragment. The constructor finds each bound view by
 * id in the inflated layout, casts it to the field's type and stores it on the fragment. unbind
 * releases the fragment and sets every bound field back to null, and it can run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class DialogDeleteAccountFragment_ViewBinding implements Unbinder {
  private DialogDeleteAccountFragment target;

  public DialogDeleteAccountFragment_ViewBinding(DialogDeleteAccountFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.logout_delete_title, "field 'titleTv'", CustomTextView.class);
    target.body1Tv = Utils.findRequiredViewAsType(source, R.id.logout_delete_body1, "field 'body1Tv'", CustomTextView.class);
    target.body2Tv = Utils.findRequiredViewAsType(source, R.id.logout_delete_body2, "field 'body2Tv'", CustomTextView.class);
    target.continueBtnTv = Utils.findRequiredViewAsType(source, R.id.logout_delete_positive_btn_tv, "field 'continueBtnTv'", CustomTextView.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.logout_delete_negative_btn, "field 'cancelBtn'", LinearLayout.class);
    target.continueBtn = Utils.findRequiredViewAsType(source, R.id.logout_delete_positive_btn, "field 'continueBtn'", LinearLayout.class);
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    DialogDeleteAccountFragment target = this.target;
    // A second unbind call throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields gets null until the views are bound
    // again.
    target.titleTv = null;
    target.body1Tv = null;
    target.body2Tv = null;
    target.continueBtnTv = null;
    target.cancelBtn = null;
    target.continueBtn = null;
    target.vgParent = null;
  }
}
