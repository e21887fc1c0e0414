/*
 * ButterKnife binding for EnterPasswordFragment. The constructor finds the confirm button and
 * password field by id and assigns them into the fragment, and it throws if either view is missing
 * or of the wrong type. unbind nulls both fields again.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class EnterPasswordFragment_ViewBinding implements Unbinder {
  private EnterPasswordFragment target;

  @UiThread
  public EnterPasswordFragment_ViewBinding(EnterPasswordFragment target, View source) {
    this.target = target;

    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmButton'", LinearLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
  }

  @Override
  public void unbind() {
    EnterPasswordFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.password = null;
  }
}
