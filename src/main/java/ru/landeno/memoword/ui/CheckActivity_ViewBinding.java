/*
 * Binds six views from CheckActivity's layout to its fields by id, and clears them again on
 * unbind. The constructor looks the views up at once, so it must run after the activity has set
 * its content view. Unbind may be called only once, and afterwards the binding holds no reference
 * to the activity.
 */
package ru.landeno.memoword.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class CheckActivity_ViewBinding implements Unbinder {
  private CheckActivity target;

  public CheckActivity_ViewBinding(CheckActivity target) {
    // With no explicit root, the window's decor view is searched, and it contains the whole
    // content hierarchy of the activity.
    this(target, target.getWindow().getDecorView());
  }

  public CheckActivity_ViewBinding(CheckActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // class. A layout change therefore shows up here when binding, not later as a null field.
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_enter_button, "field 'checkButton'", AppCompatButton.class);
    target.codeEdit = Utils.findRequiredViewAsType(source, R.id.check_code_editText, "field 'codeEdit'", EditText.class);
    target.textRecheck = Utils.findRequiredViewAsType(source, R.id.text_recheck, "field 'textRecheck'", TextView.class);
    target.imageRecheck = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageRecheck'", ImageView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.textCheckSpam = Utils.findRequiredViewAsType(source, R.id.text_check_spam, "field 'textCheckSpam'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field nulled first, so a second unbind throws
    // "Bindings already cleared." instead of repeating silently.
    CheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkButton = null;
    target.codeEdit = null;
    target.textRecheck = null;
    target.imageRecheck = null;
    target.emailText = null;
    target.textCheckSpam = null;
  }
}
