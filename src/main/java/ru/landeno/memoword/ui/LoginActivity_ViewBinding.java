/*
 * ButterKnife binding for LoginActivity. The constructor looks up each bound id under a root view,
 * stores the views in the activity's fields and attaches debounced click listeners that call
 * onNewUserLogin and onLoginClick. unbind reverses this and may run only once. The enter, promo,
 * skip and terms buttons get their listeners in LoginActivity.onCreate, not here.
 */
package ru.landeno.memoword.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can detach the listener from the skip_text view.
   */
  private View view2131231766;

  /**
   * Kept for the same reason, for the login_container view.
   */
  private View view2131231428;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a layout change breaks at bind time rather than later.
    target.email_editText = Utils.findRequiredViewAsType(source, R.id.email_editText, "field 'email_editText'", EditText.class);
    target.enter_button = Utils.findRequiredViewAsType(source, R.id.enter_button, "field 'enter_button'", AppCompatButton.class);
    target.enter_promo_button = Utils.findRequiredViewAsType(source, R.id.enter_promo_btn, "field 'enter_promo_button'", AppCompatButton.class);
    view = Utils.findRequiredView(source, R.id.skip_text, "field 'skip_text' and method 'onNewUserLogin'");
    target.skip_text = view;
    view2131231766 = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewUserLogin();
      }
    });
    target.skip_button = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skip_button'", AppCompatTextView.class);
    target.termBtn = Utils.findRequiredViewAsType(source, R.id.term_of_use_btn, "field 'termBtn'", AppCompatTextView.class);
    target.btnsContainer = Utils.findRequiredViewAsType(source, R.id.btns_container, "field 'btnsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_container, "field 'loginContainer' and method 'onLoginClick'");
    target.loginContainer = Utils.castView(view, R.id.login_container, "field 'loginContainer'", LinearLayout.class);
    view2131231428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email_editText = null;
    target.enter_button = null;
    target.enter_promo_button = null;
    target.skip_text = null;
    target.skip_button = null;
    target.termBtn = null;
    target.btnsContainer = null;
    target.loginContainer = null;

    view2131231766.setOnClickListener(null);
    view2131231766 = null;
    view2131231428.setOnClickListener(null);
    view2131231428 = null;
  }
}
