/*
 * Finds the intro pager, next button, loader frame and segmented progress bar in a view tree,
 * assigns them to the activity's fields, and nulls them in unbind. The one-argument constructor
 * searches the window's decor view, so setContentView must have run first. Any required id absent
 * from the layout, or bound to a view of another class, makes construction fail.
 */
package ru.landeno.memoword.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;
import ru.landeno.memoword.utils.SegmentedProgressBar;

public class IntroActivity_ViewBinding implements Unbinder {
  private IntroActivity target;

  public IntroActivity_ViewBinding(IntroActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroActivity_ViewBinding(IntroActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.introBtnNext = Utils.findRequiredViewAsType(source, R.id.intro_btn_next, "field 'introBtnNext'", TextView.class);
    target.introLoader = Utils.findRequiredViewAsType(source, R.id.intro_loader, "field 'introLoader'", FrameLayout.class);
    target.segmentedProgressBar = Utils.findRequiredViewAsType(source, R.id.segmented_pb_1, "field 'segmentedProgressBar'", SegmentedProgressBar.class);
  }

  @Override
  public void unbind() {
    IntroActivity target = this.target;
    // This guards against a double unbind: the first call nulls target, so a second call has
    // nothing to clear and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.introBtnNext = null;
    target.introLoader = null;
    target.segmentedProgressBar = null;
  }
}
