/*
 * Finds the TextView with id intro_text_five_time in the inflated view and stores it in the
 * fragment's field; unbind clears that field again. The lookup fails if the layout has no view
 * with that id or the view is not a TextView.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class IntroFragmentOne_ViewBinding implements Unbinder {
  private IntroFragmentOne target;

  @UiThread
  public IntroFragmentOne_ViewBinding(IntroFragmentOne target, View source) {
    this.target = target;

    target.intro_text_five_time = Utils.findRequiredViewAsType(source, R.id.intro_text_five_time, "field 'intro_text_five_time'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragmentOne target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intro_text_five_time = null;
  }
}
