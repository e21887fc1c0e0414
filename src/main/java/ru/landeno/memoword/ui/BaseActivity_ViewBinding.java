/*
 * Finds the bottom navigation bar and banner holder in a view tree and writes them into the
 * activity's fields; unbind clears them again. The one-argument constructor searches the window's
 * decor view, so the layout must already be set. A lookup fails at construction if its id is
 * missing or the view has another type.
 */
package ru.landeno.memoword.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.landeno.memoword.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", BottomNavigationView.class);
    target.bannerViewHolder = Utils.findRequiredViewAsType(source, R.id.bannerViewHolder, "field 'bannerViewHolder'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // The first unbind nulls target, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom_navigation = null;
    target.bannerViewHolder = null;
  }
}
