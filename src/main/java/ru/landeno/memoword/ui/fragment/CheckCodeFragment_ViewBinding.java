/*
 * Links CheckCodeFragment's view fields to the views of its inflated layout for ButterKnife and
 * clears them again. The constructor looks up each id in the source view and checks its type.
 * unbind nulls the same six fields and can run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.R;

public class CheckCodeFragment_ViewBinding implements Unbinder {
  private CheckCodeFragment target;

  public CheckCodeFragment_ViewBinding(CheckCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must hold all six views.
    target.chckEdit = Utils.findRequiredViewAsType(source, R.id.email_check_code_editText, "field 'chckEdit'", CustomEditText.class);
    target.revalidateCheck = Utils.findRequiredViewAsType(source, R.id.email_revalidate, "field 'revalidateCheck'", LinearLayout.class);
    target.contactUs = Utils.findRequiredViewAsType(source, R.id.contact_us, "field 'contactUs'", LinearLayout.class);
    target.enterButton = Utils.findRequiredViewAsType(source, R.id.email_check_enter_button, "field 'enterButton'", LinearLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckCodeFragment target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chckEdit = null;
    target.revalidateCheck = null;
    target.contactUs = null;
    target.enterButton = null;
    target.closeButton = null;
    target.vgParent = null;
  }
}
