/*
 * ButterKnife view binding for the profile editor. The constructor looks up each view of the
 * inflated layout by id and assigns it, with its type, to the fragment's @BindView field. unbind
 * releases those references again. The binding holds the fragment only between these two calls,
 * and unbind may run once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomEditText;
import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class EditLanguageProfileFragment_ViewBinding implements Unbinder {
  private EditLanguageProfileFragment target;

  /**
   * Every lookup is required. A view missing from the layout, or of a different type, makes
   * findRequiredViewAsType throw, with the quoted field description in the message.
   */
  public EditLanguageProfileFragment_ViewBinding(EditLanguageProfileFragment target, View source) {
    this.target = target;

    // The layout must define each of the fourteen ids below; otherwise construction fails at the
    // first one missing.
    target.layoutBase = Utils.findRequiredViewAsType(source, R.id.base_layout, "field 'layoutBase'", LinearLayout.class);
    target.layoutLearn = Utils.findRequiredViewAsType(source, R.id.learn_layout, "field 'layoutLearn'", LinearLayout.class);
    target.baseLng = Utils.findRequiredViewAsType(source, R.id.spinner_base_lng, "field 'baseLng'", CustomTextView.class);
    target.learningLng = Utils.findRequiredViewAsType(source, R.id.spinner_learning_lng, "field 'learningLng'", CustomTextView.class);
    target.spinnerPronunciations = Utils.findRequiredViewAsType(source, R.id.layout_pronunciations, "field 'spinnerPronunciations'", LinearLayout.class);
    target.applyBtn = Utils.findRequiredViewAsType(source, R.id.start_btn, "field 'applyBtn'", LinearLayout.class);
    target.arrowBack = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBack'", ImageView.class);
    target.editNameLangProfile = Utils.findRequiredViewAsType(source, R.id.translation_direction, "field 'editNameLangProfile'", CustomEditText.class);
    target.allCards = Utils.findRequiredViewAsType(source, R.id.cards_value, "field 'allCards'", CustomTextView.class);
    target.allWords = Utils.findRequiredViewAsType(source, R.id.words_value, "field 'allWords'", CustomTextView.class);
    target.allPhrase = Utils.findRequiredViewAsType(source, R.id.phrases_value, "field 'allPhrase'", CustomTextView.class);
    target.arrowDowlBase = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDowlBase'", ImageView.class);
    target.arrowDowlLearn = Utils.findRequiredViewAsType(source, R.id.arrow_down_learn, "field 'arrowDowlLearn'", ImageView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.button_delete, "field 'btnDelete'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local and the field is cleared before the views are nulled, so a
    // repeated call hits the null check.
    EditLanguageProfileFragment target = this.target;
    // A second unbind fails fast instead of silently touching a fragment it no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the view hierarchy be garbage-collected while the fragment
    // itself lives on.
    target.layoutBase = null;
    target.layoutLearn = null;
    target.baseLng = null;
    target.learningLng = null;
    target.spinnerPronunciations = null;
    target.applyBtn = null;
    target.arrowBack = null;
    target.editNameLangProfile = null;
    target.allCards = null;
    target.allWords = null;
    target.allPhrase = null;
    target.arrowDowlBase = null;
    target.arrowDowlLearn = null;
    target.btnDelete = null;
  }
}
