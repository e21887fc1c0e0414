/*
 * Writes the five views of the important-info dialog into the fragment's fields and nulls them
 * again on unbind. okBtn and progressBar are bound as plain View, while the other three are cast
 * to their widget types. A missing id makes construction throw. A second unbind throws because the
 * stored target is already null.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class ImportantInfoDialogFragment_ViewBinding implements Unbinder {
  private ImportantInfoDialogFragment target;

  @UiThread
  public ImportantInfoDialogFragment_ViewBinding(ImportantInfoDialogFragment target, View source) {
    this.target = target;

    target.okBtn = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImportantInfoDialogFragment target = this.target;
    // A null target means unbind already ran, so this call fails before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.progressBar = null;
    target.tvCountdown = null;
    target.tvDescription = null;
    target.closeBtn = null;
  }
}
