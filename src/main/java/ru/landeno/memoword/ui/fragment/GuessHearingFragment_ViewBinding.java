/*
 * Connects a GuessHearingFragment to its layout: the constructor finds seventeen views by id and
 * writes them into the fragment's fields. It also hooks three clickable views to the fragment's
 * onUpdateClicked, onCurrentCardHolderClick and onLearnedHolderClick methods. unbind reverses this
 * by nulling the fields and removing the listeners, and it can succeed only once. A missing view
 * makes construction throw, so the layout must contain every id used here.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;

public class GuessHearingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind; a null value marks the binding as already cleared.
   */
  private GuessHearingFragment target;

  /**
   * Holds the view found for R.id.iv_update_list so that unbind can detach its click listener; the
   * next two fields do the same for current_card_holder and learned_holder.
   */
  private View view7f080269;

  private View view7f080139;

  private View view7f080296;

  @UiThread
  public GuessHearingFragment_ViewBinding(final GuessHearingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts in one step; a missing id or a view of
    // another type throws an exception whose message includes the quoted field description.
    target.answerText1 = Utils.findRequiredViewAsType(source, R.id.answer_text_1, "field 'answerText1'", CustomTextView.class);
    target.answerText2 = Utils.findRequiredViewAsType(source, R.id.answer_text_2, "field 'answerText2'", CustomTextView.class);
    target.answerText3 = Utils.findRequiredViewAsType(source, R.id.answer_text_3, "field 'answerText3'", CustomTextView.class);
    target.full_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'full_arrow'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hicvp_guess, "field 'mViewPager'", CustomViewPager.class);
    target.cardAnswer1 = Utils.findRequiredViewAsType(source, R.id.card_answer_1, "field 'cardAnswer1'", CardView.class);
    target.cardAnswer2 = Utils.findRequiredViewAsType(source, R.id.card_answer_2, "field 'cardAnswer2'", CardView.class);
    target.cardAnswer3 = Utils.findRequiredViewAsType(source, R.id.card_answer_3, "field 'cardAnswer3'", CardView.class);
    // The three labels are bound as plain View with no cast, so any widget type under these ids is
    // accepted.
    target.answerLabel1 = Utils.findRequiredView(source, R.id.answer_label_1, "field 'answerLabel1'");
    target.answerLabel2 = Utils.findRequiredView(source, R.id.answer_label_2, "field 'answerLabel2'");
    target.answerLabel3 = Utils.findRequiredView(source, R.id.answer_label_3, "field 'answerLabel3'");
    target.answerIcon1 = Utils.findRequiredViewAsType(source, R.id.answer_icon_1, "field 'answerIcon1'", ImageView.class);
    target.answerIcon2 = Utils.findRequiredViewAsType(source, R.id.answer_icon_2, "field 'answerIcon2'", ImageView.class);
    target.answerIcon3 = Utils.findRequiredViewAsType(source, R.id.answer_icon_3, "field 'answerIcon3'", ImageView.class);
    target.learnedView = Utils.findRequiredViewAsType(source, R.id.learned_text, "field 'learnedView'", CustomTextView.class);
    target.countCardView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'countCardView'", CustomTextView.class);
    target.guessHearingCardInfo = Utils.findRequiredViewAsType(source, R.id.guess_hearing_card_info, "field 'guessHearingCardInfo'", ImageView.class);
    // The local view is reused for the three clickable views, and each one is also stored in its
    // own field because the local is overwritten by the next lookup.
    view = Utils.findRequiredView(source, R.id.iv_update_list, "method 'onUpdateClicked'");
    view7f080269 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onUpdateClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_card_holder, "method 'onCurrentCardHolderClick'");
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentCardHolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.learned_holder, "method 'onLearnedHolderClick'");
    view7f080296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnedHolderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuessHearingFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerText1 = null;
    target.answerText2 = null;
    target.answerText3 = null;
    target.full_arrow = null;
    target.mViewPager = null;
    target.cardAnswer1 = null;
    target.cardAnswer2 = null;
    target.cardAnswer3 = null;
    target.answerLabel1 = null;
    target.answerLabel2 = null;
    target.answerLabel3 = null;
    target.answerIcon1 = null;
    target.answerIcon2 = null;
    target.answerIcon3 = null;
    target.learnedView = null;
    target.countCardView = null;
    target.guessHearingCardInfo = null;

    // Detaching the listeners matters because each anonymous listener captures the fragment, so
    // leaving them on the views would keep the fragment reachable from its views.
    view7f080269.setOnClickListener(null);
    view7f080269 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
    view7f080296.setOnClickListener(null);
    view7f080296 = null;
  }
}
