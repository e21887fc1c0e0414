/*
 * Connects a LearnHearingFragment to the views of an inflated layout and later releases them. The
 * constructor looks up sixteen views by id in the source view, casts each one to its expected type
 * and writes it into a fragment field. It then attaches click listeners to three more views, which
 * call the fragment's onUpdateListClick, onCurrentCardHolderClick and onLearnedHolderClick. unbind
 * can succeed only once per binding: it nulls the sixteen fields, detaches the three listeners and
 * forgets the target.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class LearnHearingFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already released.
   */
  private LearnHearingFragment target;

  /**
   * The three clickable views are kept only so that unbind can remove their listeners; the
   * fragment has no field for them.
   */
  private View updateListView;

  private View currentCardHolderView;

  private View learnedHolderView;

  public LearnHearingFragment_ViewBinding(final LearnHearingFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception if the id is missing from the layout or the view has a
    // different type, and the quoted text names the fragment member in that error message.
    target.full_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'full_arrow'", ViewGroup.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.left_arrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'left_arrow'", ImageView.class);
    target.holderUp = Utils.findRequiredViewAsType(source, R.id.up_holder, "field 'holderUp'", ViewGroup.class);
    target.bottomArrows = Utils.findRequiredViewAsType(source, R.id.bottom_arrows, "field 'bottomArrows'", ConstraintLayout.class);
    target.up_text = Utils.findRequiredViewAsType(source, R.id.up_text, "field 'up_text'", CustomTextView.class);
    target.up_arrow = Utils.findRequiredViewAsType(source, R.id.up_arrow, "field 'up_arrow'", ImageView.class);
    target.down_text = Utils.findRequiredViewAsType(source, R.id.down_text, "field 'down_text'", CustomTextView.class);
    target.down_arrow = Utils.findRequiredViewAsType(source, R.id.down_arrow, "field 'down_arrow'", ImageView.class);
    target.countCardView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'countCardView'", CustomTextView.class);
    target.learnedView = Utils.findRequiredViewAsType(source, R.id.learned_text, "field 'learnedView'", CustomTextView.class);
    target.up_text_description = Utils.findRequiredViewAsType(source, R.id.up_text_description, "field 'up_text_description'", CustomTextView.class);
    target.down_text_description = Utils.findRequiredViewAsType(source, R.id.down_text_description, "field 'down_text_description'", CustomTextView.class);
    target.learnHearingCardInfo = Utils.findRequiredViewAsType(source, R.id.learn_hearing_card_info, "field 'learnHearingCardInfo'", ImageView.class);
    target.up_cancel_status_text = Utils.findRequiredViewAsType(source, R.id.up_cancel_status_text, "field 'up_cancel_status_text'", CustomTextView.class);
    target.down_cancel_status_text = Utils.findRequiredViewAsType(source, R.id.down_cancel_status_text, "field 'down_cancel_status_text'", CustomTextView.class);
    // A single local variable serves all three click targets, so each view is saved to its own
    // field before the next lookup overwrites the variable.
    view = Utils.findRequiredView(source, R.id.iv_update_list, "method 'onUpdateListClick'");
    updateListView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself shortly after
    // handling one, so a rapid double tap calls onUpdateListClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUpdateListClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_card_holder, "method 'onCurrentCardHolderClick'");
    currentCardHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCurrentCardHolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.learned_holder, "method 'onLearnedHolderClick'");
    learnedHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLearnedHolderClick();
      }
    });
  }

  @Override
  public void unbind() {
    LearnHearingFragment target = this.target;
    // A second unbind throws instead of passing quietly, because the first call already nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call is reported as already cleared
    // even if a later step here fails.
    this.target = null;

    target.full_arrow = null;
    target.right_arrow = null;
    target.left_arrow = null;
    target.holderUp = null;
    target.bottomArrows = null;
    target.up_text = null;
    target.up_arrow = null;
    target.down_text = null;
    target.down_arrow = null;
    target.countCardView = null;
    target.learnedView = null;
    target.up_text_description = null;
    target.down_text_description = null;
    target.learnHearingCardInfo = null;
    target.up_cancel_status_text = null;
    target.down_cancel_status_text = null;

    // The listeners are removed from the views themselves, so the views no longer hold a reference
    // back to the fragment through the anonymous listeners.
    updateListView.setOnClickListener(null);
    updateListView = null;
    currentCardHolderView.setOnClickListener(null);
    currentCardHolderView = null;
    learnedHolderView.setOnClickListener(null);
    learnedHolderView = null;
  }
}
