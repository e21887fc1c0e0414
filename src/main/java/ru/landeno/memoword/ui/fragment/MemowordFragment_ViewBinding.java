/*
 * Connects MemowordFragment to its inflated view. The constructor looks up each required view by
 * id and stores it in the matching fragment field. It also attaches click listeners that forward
 * to onCardInfoClick and onLangNameClick, and unbind later reverses all of it. The three views
 * that carry listeners are kept in their own fields so unbind can detach them. Construction must
 * come after the layout is inflated, and unbind runs once when that view goes away; a second
 * unbind throws. Each lookup throws if its id is missing, so binding stops at the first absent
 * view and leaves the earlier fields set.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class MemowordFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind, and null afterwards; that null is how a repeated
   * unbind is detected.
   */
  private MemowordFragment target;

  /**
   * Holds the info view whose listener calls onCardInfoClick, so that unbind can remove that
   * listener.
   */
  private View view7f0f0314;

  /**
   * The view with id oks_lang_name, the first of the two views routed to onLangNameClick.
   */
  private View view7f0f0310;

  /**
   * The view with id lang_view, the second view routed to onLangNameClick, so a tap on either runs
   * the same handler.
   */
  private View view7f0f030e;

  /**
   * target is final because the anonymous listeners below capture it and call back into the
   * fragment.
   */
  public MemowordFragment_ViewBinding(final MemowordFragment target, View source) {
    this.target = target;

    // Reused for each listener view: assigned from findRequiredView, saved in its field, then
    // given a listener.
    View view;
    // Each call throws, naming the quoted field, if the id is absent or the view is not of the
    // given class. The id need not match the field name; for example, full_arrow fills back_arrow.
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'back_arrow'", LinearLayout.class);
    target.baseLangName = Utils.findRequiredViewAsType(source, R.id.base_lang_name, "field 'baseLangName'", CustomTextView.class);
    target.learnLangName = Utils.findRequiredViewAsType(source, R.id.learn_lang_name, "field 'learnLangName'", CustomTextView.class);
    target.prevCardArrow = Utils.findRequiredViewAsType(source, R.id.prev_card_arrow, "field 'prevCardArrow'", ImageView.class);
    target.nextCardArrow = Utils.findRequiredViewAsType(source, R.id.next_card_arrow, "field 'nextCardArrow'", ImageView.class);
    target.lockImageView = Utils.findRequiredViewAsType(source, R.id.lock_image_view, "field 'lockImageView'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'titleText'", CustomTextView.class);
    target.translateText = Utils.findRequiredViewAsType(source, R.id.translate_text, "field 'translateText'", CustomTextView.class);
    target.translateIcon = Utils.findRequiredViewAsType(source, R.id.translate_icon, "field 'translateIcon'", ImageView.class);
    target.translateProgress = Utils.findRequiredViewAsType(source, R.id.translate_progress, "field 'translateProgress'", CircularProgressView.class);
    target.listenButton = Utils.findRequiredViewAsType(source, R.id.listen_btn_learning_lng, "field 'listenButton'", ImageView.class);
    target.learnEdit = Utils.findRequiredViewAsType(source, R.id.translate_edit, "field 'learnEdit'", EditText.class);
    target.partOfSpeechLearningLng = Utils.findRequiredViewAsType(source, R.id.part_of_speech_learning_lng, "field 'partOfSpeechLearningLng'", CustomTextView.class);
    target.baseEdit = Utils.findRequiredViewAsType(source, R.id.base_edit, "field 'baseEdit'", EditText.class);
    target.partOfSpeechBaseLng = Utils.findRequiredViewAsType(source, R.id.part_of_speech_base_lng, "field 'partOfSpeechBaseLng'", CustomTextView.class);
    target.clrBaseBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn_base_lng, "field 'clrBaseBtn'", ImageView.class);
    target.clrLearnBtn = Utils.findRequiredViewAsType(source, R.id.clear_btn_learning_lng, "field 'clrLearnBtn'", ImageView.class);
    target.saveToListButton = Utils.findRequiredViewAsType(source, R.id.save_to_list_button, "field 'saveToListButton'", CardView.class);
    target.translateBtn = Utils.findRequiredViewAsType(source, R.id.translate_btn, "field 'translateBtn'", CardView.class);
    target.otherValuesBtn_Learning = Utils.findRequiredViewAsType(source, R.id.other_values_btn, "field 'otherValuesBtn_Learning'", LinearLayout.class);
    target.otherValuesBtn_Base = Utils.findRequiredViewAsType(source, R.id.arrow_btn_base_lng, "field 'otherValuesBtn_Base'", ImageView.class);
    target.saveToListContainer = Utils.findRequiredViewAsType(source, R.id.save_to_list_container, "field 'saveToListContainer'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_btn, "field 'saveButton'", ImageView.class);
    target.translateInfo = Utils.findRequiredViewAsType(source, R.id.info_btn_learning_lng, "field 'translateInfo'", ImageView.class);
    target.voiceButton = Utils.findRequiredViewAsType(source, R.id.voice_btn_base, "field 'voiceButton'", ImageView.class);
    target.learnVoiceBtn = Utils.findRequiredViewAsType(source, R.id.voice_btn_learn, "field 'learnVoiceBtn'", ImageView.class);
    target.otherValuesBtnText_Learning = Utils.findRequiredViewAsType(source, R.id.other_values_btn_text, "field 'otherValuesBtnText_Learning'", CustomTextView.class);
    // Looked up without a type check because only its click is used; the quoted text names the
    // handler in the failure message.
    view = Utils.findRequiredView(source, R.id.info_learning_btn, "method 'onCardInfoClick'");
    view7f0f0314 = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable has
    // run, so a quick double tap calls onCardInfoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardInfoClick();
      }
    });
    target.baseLangTextCopyBtn = Utils.findRequiredViewAsType(source, R.id.base_lang_text_copy_btn, "field 'baseLangTextCopyBtn'", ImageView.class);
    target.learnLangTextCopyBtn = Utils.findRequiredViewAsType(source, R.id.learn_lang_text_copy_btn, "field 'learnLangTextCopyBtn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.oks_lang_name, "method 'onLangNameClick'");
    view7f0f0310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLangNameClick();
      }
    });
    // Same handler as the previous view: each view gets its own listener object, but both call the
    // same fragment method.
    view = Utils.findRequiredView(source, R.id.lang_view, "method 'onLangNameClick'");
    view7f0f030e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLangNameClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are touched.
    MemowordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes any later unbind call throw instead of repeating the
    // teardown.
    this.target = null;

    // Dropping each view reference keeps the fragment from holding a destroyed view hierarchy;
    // fragment code that runs after unbind sees null in these fields.
    target.back_arrow = null;
    target.baseLangName = null;
    target.learnLangName = null;
    target.prevCardArrow = null;
    target.nextCardArrow = null;
    target.lockImageView = null;
    target.titleText = null;
    target.translateText = null;
    target.translateIcon = null;
    target.translateProgress = null;
    target.listenButton = null;
    target.learnEdit = null;
    target.partOfSpeechLearningLng = null;
    target.baseEdit = null;
    target.partOfSpeechBaseLng = null;
    target.clrBaseBtn = null;
    target.clrLearnBtn = null;
    target.saveToListButton = null;
    target.translateBtn = null;
    target.otherValuesBtn_Learning = null;
    target.otherValuesBtn_Base = null;
    target.saveToListContainer = null;
    target.saveButton = null;
    target.translateInfo = null;
    target.voiceButton = null;
    target.learnVoiceBtn = null;
    target.otherValuesBtnText_Learning = null;
    target.baseLangTextCopyBtn = null;
    target.learnLangTextCopyBtn = null;

    // Each listener holds the fragment through the captured target, so the listener is removed
    // from its view rather than only nulling the field.
    view7f0f0314.setOnClickListener(null);
    view7f0f0314 = null;
    view7f0f0310.setOnClickListener(null);
    view7f0f0310 = null;
    view7f0f030e.setOnClickListener(null);
    view7f0f030e = null;
  }
}
