/*
 * Finds the TextView with id only_you_need in the inflated intro_2 view and assigns it to the
 * fragment's colorText; unbind sets the field back to null. The lookup fails if the id is missing
 * or is not a TextView.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class IntroFragmentTwo_ViewBinding implements Unbinder {
  private IntroFragmentTwo target;

  @UiThread
  public IntroFragmentTwo_ViewBinding(IntroFragmentTwo target, View source) {
    this.target = target;

    target.colorText = Utils.findRequiredViewAsType(source, R.id.only_you_need, "field 'colorText'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragmentTwo target = this.target;
    // The target is cleared on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.colorText = null;
  }
}
