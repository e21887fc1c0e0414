/*
 * Assigns the fragment's back arrow, profile list and create button from its inflated view. unbind
 * nulls them and may run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.R;

public class LanguageProfilesFragment_ViewBinding implements Unbinder {
  private LanguageProfilesFragment target;

  public LanguageProfilesFragment_ViewBinding(LanguageProfilesFragment target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent or the view is not the named class.
    // back_arrow must be a LinearLayout, not an image.
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.create_btn = Utils.findRequiredViewAsType(source, R.id.create_lang_btn, "field 'create_btn'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageProfilesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_arrow = null;
    target.recyclerView = null;
    target.create_btn = null;
  }
}
