/*
 * A ButterKnife binding for IntroFragmentThree. The constructor looks up three views in the given
 * root and assigns them to the fragment's fields, and unbind sets those fields back to null so the
 * fragment stops holding the views.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class IntroFragmentThree_ViewBinding implements Unbinder {
  private IntroFragmentThree target;

  public IntroFragmentThree_ViewBinding(IntroFragmentThree target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.yes_button = Utils.findRequiredViewAsType(source, R.id.yes_button, "field 'yes_button'", AppCompatButton.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.colorText = Utils.findRequiredViewAsType(source, R.id.last_texts, "field 'colorText'", TextView.class);
  }

  @Override
  public void unbind() {
    IntroFragmentThree target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yes_button = null;
    target.layout = null;
    target.colorText = null;
  }
}
