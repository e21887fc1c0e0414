/*
 * Finds three views in the inflated new_intro layout and stores them in the fragment: the
 * new_intro_txt EditText and the memo_logo and wizard_img ImageViews. unbind sets all three fields
 * back to null. Each lookup fails if its id is missing or the view has another type, so the layout
 * must provide all three views.
 */
package ru.landeno.memoword.ui.fragment.intro;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class NewIntroFragment_ViewBinding implements Unbinder {
  private NewIntroFragment target;

  @UiThread
  public NewIntroFragment_ViewBinding(NewIntroFragment target, View source) {
    this.target = target;

    target.newIntroTxt = Utils.findRequiredViewAsType(source, R.id.new_intro_txt, "field 'newIntroTxt'", EditText.class);
    target.memoLogo = Utils.findRequiredViewAsType(source, R.id.memo_logo, "field 'memoLogo'", ImageView.class);
    target.wizardImg = Utils.findRequiredViewAsType(source, R.id.wizard_img, "field 'wizardImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewIntroFragment target = this.target;
    // The target is nulled on the first unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIntroTxt = null;
    target.memoLogo = null;
    target.wizardImg = null;
  }
}
