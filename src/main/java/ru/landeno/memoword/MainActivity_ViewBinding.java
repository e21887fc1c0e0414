/*
 * Looks up the logo view for MainActivity, failing if the layout has no R.id.logo_iv, and clears
 * that reference on unbind.
 */
package ru.landeno.memoword;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.logoIv = Utils.findRequiredView(source, R.id.logo_iv, "field 'logoIv'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoIv = null;
  }
}
