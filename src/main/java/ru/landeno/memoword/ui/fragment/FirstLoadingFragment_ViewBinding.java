/*
 * Finds the progress bar in the fragment's view, stores it in the fragment, and nulls the field in
 * unbind. There is only the view-taking constructor, so the caller must pass the fragment's
 * inflated root.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class FirstLoadingFragment_ViewBinding implements Unbinder {
  private FirstLoadingFragment target;

  public FirstLoadingFragment_ViewBinding(FirstLoadingFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FirstLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
