/*
 * ButterKnife binding for PasswordActivity. The constructor finds the password field and the enter
 * button under a root view and stores them in the activity, and unbind nulls both. No click
 * listeners are attached here; PasswordActivity sets the enter listener itself.
 */
package ru.landeno.memoword.ui;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  private PasswordActivity target;

  public PasswordActivity_ViewBinding(PasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
    this.target = target;

    target.password_editText = Utils.findRequiredViewAsType(source, R.id.password_editText, "field 'password_editText'", EditText.class);
    target.enter_button = Utils.findRequiredViewAsType(source, R.id.enter_button, "field 'enter_button'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    PasswordActivity target = this.target;
    // Throws on a second call, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_editText = null;
    target.enter_button = null;
  }
}
