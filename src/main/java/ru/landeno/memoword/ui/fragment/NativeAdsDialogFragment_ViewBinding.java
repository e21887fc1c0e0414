/*
 * Looks up five views by id in a given root view and stores them in the dialog fragment's fields,
 * then sets those fields back to null on unbind, which may run once per binding.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class NativeAdsDialogFragment_ViewBinding implements Unbinder {
  private NativeAdsDialogFragment target;

  public NativeAdsDialogFragment_ViewBinding(NativeAdsDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source.
    target.closeBtn = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.progressHolder = Utils.findRequiredView(source, R.id.progress_holder, "field 'progressHolder'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // The typed lookups also throw if the found view is not a TextView or ViewGroup.
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.vgParent = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'vgParent'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    NativeAdsDialogFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.progressHolder = null;
    target.progressBar = null;
    target.tvCountdown = null;
    target.vgParent = null;
  }
}
