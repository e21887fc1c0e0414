/*
 * Connects GuessFragment's view fields and click handlers to the views of an inflated layout, and
 * undoes this on request. The constructor looks up nineteen views by id and stores them in the
 * fragment. It then attaches debounced click listeners to three more views, which call
 * onUpdateClicked, onCurrentCardHolderClick and onLearnedHolderClick. unbind nulls every field it
 * set, detaches those listeners and can run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.CustomViewPager;
import ru.landeno.memoword.R;

public class GuessFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private GuessFragment target;

  /**
   * The three click views are kept only so that unbind can remove their listeners.
   */
  private View updateListView;

  private View currentCardHolderView;

  private View learnedHolderView;

  public GuessFragment_ViewBinding(final GuessFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup is required. If the id is missing from source or the view has another type, the
    // call throws, and the description string names the field in the error.
    target.cardsContainer = Utils.findRequiredViewAsType(source, R.id.cards_container, "field 'cardsContainer'", FrameLayout.class);
    target.full_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'full_arrow'", LinearLayout.class);
    target.guess_title = Utils.findRequiredViewAsType(source, R.id.guess_title, "field 'guess_title'", CustomTextView.class);
    target.learnedView = Utils.findRequiredViewAsType(source, R.id.learned_text, "field 'learnedView'", CustomTextView.class);
    target.countCardView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'countCardView'", CustomTextView.class);
    target.cardAnswer1 = Utils.findRequiredViewAsType(source, R.id.card_answer_1, "field 'cardAnswer1'", CardView.class);
    target.cardAnswer2 = Utils.findRequiredViewAsType(source, R.id.card_answer_2, "field 'cardAnswer2'", CardView.class);
    target.cardAnswer3 = Utils.findRequiredViewAsType(source, R.id.card_answer_3, "field 'cardAnswer3'", CardView.class);
    target.answerText1 = Utils.findRequiredViewAsType(source, R.id.answer_text_1, "field 'answerText1'", CustomTextView.class);
    target.answerText2 = Utils.findRequiredViewAsType(source, R.id.answer_text_2, "field 'answerText2'", CustomTextView.class);
    target.answerText3 = Utils.findRequiredViewAsType(source, R.id.answer_text_3, "field 'answerText3'", CustomTextView.class);
    // The three labels are bound as plain View, with no type check.
    target.answerLabel1 = Utils.findRequiredView(source, R.id.answer_label_1, "field 'answerLabel1'");
    target.answerLabel2 = Utils.findRequiredView(source, R.id.answer_label_2, "field 'answerLabel2'");
    target.answerLabel3 = Utils.findRequiredView(source, R.id.answer_label_3, "field 'answerLabel3'");
    target.answerIcon1 = Utils.findRequiredViewAsType(source, R.id.answer_icon_1, "field 'answerIcon1'", ImageView.class);
    target.answerIcon2 = Utils.findRequiredViewAsType(source, R.id.answer_icon_2, "field 'answerIcon2'", ImageView.class);
    target.answerIcon3 = Utils.findRequiredViewAsType(source, R.id.answer_icon_3, "field 'answerIcon3'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hicvp_guess, "field 'mViewPager'", CustomViewPager.class);
    target.guessCardInfo = Utils.findRequiredViewAsType(source, R.id.guess_card_info, "field 'guessCardInfo'", ImageView.class);
    // Clicks pass through DebouncingOnClickListener, which drops a click that comes too soon after
    // another, so a quick double tap reaches the handler once.
    view = Utils.findRequiredView(source, R.id.iv_update_list, "method 'onUpdateClicked'");
    updateListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.current_card_holder, "method 'onCurrentCardHolderClick'");
    currentCardHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentCardHolderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.learned_holder, "method 'onLearnedHolderClick'");
    learnedHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnedHolderClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before anything else, so a second unbind hits the
    // null check and throws IllegalStateException.
    GuessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to these views once the layout goes away.
    target.cardsContainer = null;
    target.full_arrow = null;
    target.guess_title = null;
    target.learnedView = null;
    target.countCardView = null;
    target.cardAnswer1 = null;
    target.cardAnswer2 = null;
    target.cardAnswer3 = null;
    target.answerText1 = null;
    target.answerText2 = null;
    target.answerText3 = null;
    target.answerLabel1 = null;
    target.answerLabel2 = null;
    target.answerLabel3 = null;
    target.answerIcon1 = null;
    target.answerIcon2 = null;
    target.answerIcon3 = null;
    target.mViewPager = null;
    target.guessCardInfo = null;

    // Each listener captures the target fragment, so removing them stops these views from holding
    // on to it.
    updateListView.setOnClickListener(null);
    updateListView = null;
    currentCardHolderView.setOnClickListener(null);
    currentCardHolderView = null;
    learnedHolderView.setOnClickListener(null);
    learnedHolderView = null;
  }
}
