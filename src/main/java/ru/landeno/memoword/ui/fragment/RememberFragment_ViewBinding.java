/*
 * Connects a RememberFragment to the views of its inflated layout, and attaches click handling for
 * three of them. The constructor looks up every id in the given source view and assigns fifteen
 * typed view fields. It also wires three debounced click listeners that call the fragment's
 * handler methods. unbind undoes all of this, and it may run only once per binding.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class RememberFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. Its null value is how a second unbind is detected.
   */
  private RememberFragment target;

  /**
   * The three clickable views are kept only so that unbind can detach their listeners.
   */
  private View viewLearnHearing;

  private View viewGuessHearing;

  private View viewMemoModesInfo;

  /**
   * Precondition: source must contain every referenced id with a view of the expected type.
   * Otherwise ButterKnife's lookup throws, and the description string names the field in the
   * message.
   */
  public RememberFragment_ViewBinding(final RememberFragment target, View source) {
    this.target = target;

    // Reused for each of the three click-bound views in turn.
    View view;
    target.guess_button = Utils.findRequiredViewAsType(source, R.id.mode_guess_value_container, "field 'guess_button'", CardView.class);
    target.learn_button = Utils.findRequiredViewAsType(source, R.id.mode_learn_value_container, "field 'learn_button'", CardView.class);
    target.modeContainer = Utils.findRequiredViewAsType(source, R.id.mode_container, "field 'modeContainer'", ConstraintLayout.class);
    target.memorizationHolder = Utils.findRequiredViewAsType(source, R.id.memorization_holder, "field 'memorizationHolder'", LinearLayout.class);
    target.listsContainer = Utils.findRequiredViewAsType(source, R.id.lists_container, "field 'listsContainer'", RelativeLayout.class);
    target.settingsContainer = Utils.findRequiredViewAsType(source, R.id.settings_container, "field 'settingsContainer'", RelativeLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.title_texts, "field 'textTitle'", CustomTextView.class);
    target.memorizationTitle = Utils.findRequiredViewAsType(source, R.id.memorization_modes_title, "field 'memorizationTitle'", CustomTextView.class);
    target.selfTestTitle = Utils.findRequiredViewAsType(source, R.id.self_test_modes_title, "field 'selfTestTitle'", CustomTextView.class);
    target.ivLockLearn = Utils.findRequiredViewAsType(source, R.id.lock_learn_image_view, "field 'ivLockLearn'", ImageView.class);
    target.ivLockChoose = Utils.findRequiredViewAsType(source, R.id.lock_choose_image_view, "field 'ivLockChoose'", ImageView.class);
    target.ivLockAutoPlay = Utils.findRequiredViewAsType(source, R.id.lock_autoplay_image_view, "field 'ivLockAutoPlay'", ImageView.class);
    target.ivLockWrite = Utils.findRequiredViewAsType(source, R.id.lock_write_image_view, "field 'ivLockWrite'", ImageView.class);
    target.autoPlayValueContainer = Utils.findRequiredViewAsType(source, R.id.autoplay_value_container, "field 'autoPlayValueContainer'", CardView.class);
    target.writeValueContainer = Utils.findRequiredViewAsType(source, R.id.write_value_container, "field 'writeValueContainer'", CardView.class);
    // The quoted text names the handler method, so an exception from a missing view points to it.
    view = Utils.findRequiredView(source, R.id.mode_learn_hearing_value_container, "method 'onLearnHearClicked'");
    viewLearnHearing = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive soon after an
    // accepted one. This keeps a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnHearClicked();
      }
    });
    // Same pattern as above, for the hearing guess mode container.
    view = Utils.findRequiredView(source, R.id.hear_mode_guess_value_container, "method 'onGuessHearClicked'");
    viewGuessHearing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuessHearClicked();
      }
    });
    // The info icon is wired the same way, calling onMemoModesInfoClicked.
    view = Utils.findRequiredView(source, R.id.memo_modes_info_iv, "method 'onMemoModesInfoClicked'");
    viewMemoModesInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMemoModesInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the views are released.
    RememberFragment target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.guess_button = null;
    target.learn_button = null;
    target.modeContainer = null;
    target.memorizationHolder = null;
    target.listsContainer = null;
    target.settingsContainer = null;
    target.textTitle = null;
    target.memorizationTitle = null;
    target.selfTestTitle = null;
    target.ivLockLearn = null;
    target.ivLockChoose = null;
    target.ivLockAutoPlay = null;
    target.ivLockWrite = null;
    target.autoPlayValueContainer = null;
    target.writeValueContainer = null;

    // The listeners capture target, so they are removed before the view references are dropped.
    viewLearnHearing.setOnClickListener(null);
    viewLearnHearing = null;
    viewGuessHearing.setOnClickListener(null);
    viewGuessHearing = null;
    viewMemoModesInfo.setOnClickListener(null);
    viewMemoModesInfo = null;
  }
}
