/*
 * ButterKnife binding for ChangeEmailFragment: the constructor finds each annotated view in the
 * inflated source view and stores it in the fragment. unbind later clears those fields and the one
 * click listener that was attached. Required views fail at once when missing, while emailText and
 * userAgreement may stay null.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ChangeEmailFragment_ViewBinding implements Unbinder {
  private ChangeEmailFragment target;

  /**
   * Kept only so unbind can remove the click listener from the user agreement view.
   */
  private View view7f0804f5;

  @UiThread
  public ChangeEmailFragment_ViewBinding(final ChangeEmailFragment target, View source) {
    this.target = target;

    View view;
    target.emailText = Utils.findOptionalViewAsType(source, R.id.change_email_text_view, "field 'emailText'", CustomTextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_new_email, "field 'editText'", CustomEditText.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'button'", LinearLayout.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeButton'", ImageView.class);
    // Looked up directly rather than as required, so the click listener is attached only when this
    // layout contains the view.
    view = source.findViewById(R.id.user_agreement);
    target.userAgreement = Utils.castView(view, R.id.user_agreement, "field 'userAgreement'", CustomTextView.class);
    if (view != null) {
      view7f0804f5 = view;
      // The debouncing listener ignores rapid repeated clicks, so one burst of taps calls
      // showUserAgreement once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.showUserAgreement();
        }
      });
    }
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeEmailFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailText = null;
    target.scrollView = null;
    target.editText = null;
    target.button = null;
    target.closeButton = null;
    target.userAgreement = null;
    target.vgParent = null;

    if (view7f0804f5 != null) {
      view7f0804f5.setOnClickListener(null);
      view7f0804f5 = null;
    }
  }
}
