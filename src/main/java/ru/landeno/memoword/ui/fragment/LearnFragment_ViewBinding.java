/*
 * Binds LearnFragment's views and click handlers to a view tree through ButterKnife. The
 * constructor looks up each required view by id, stores most of them in the fragment's fields, and
 * attaches debouncing click listeners that call the fragment's handler methods. It keeps the seven
 * clickable views in its own fields so unbind can later remove their listeners and clear every
 * fragment field. unbind may be called only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tubb.smrv.SwipeMenuLayout;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class LearnFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null to mark the bindings as cleared.
   */
  private LearnFragment target;

  /**
   * The clickable views are kept here, not only on the fragment, so unbind can detach their
   * listeners.
   */
  private View learnedHolderView;

  private View currentCardHolderView;

  private View autoMenuView;

  private View menuViewRightView;

  private View autocardView;

  private View soundView;

  private View updateListView;

  /**
   * Each findRequiredView call throws if the id is missing from source; the quoted description
   * names the field or method in that error. Lookups run in order, so a failure leaves the earlier
   * fields already set.
   */
  public LearnFragment_ViewBinding(final LearnFragment target, View source) {
    this.target = target;

    View view;
    target.learnedView = Utils.findRequiredViewAsType(source, R.id.learned_text, "field 'learnedView'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.learned_holder, "field 'learnedHolder' and method 'onLearnedHolderClick'");
    target.learnedHolder = view;
    learnedHolderView = view;
    // A debouncing listener drops a click that comes right after another before the first has been
    // handled, and then calls the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLearnedHolderClick();
      }
    });
    target.full_arrow = Utils.findRequiredViewAsType(source, R.id.full_arrow, "field 'full_arrow'", LinearLayout.class);
    target.learn_title = Utils.findRequiredViewAsType(source, R.id.learn_title, "field 'learn_title'", CustomTextView.class);
    target.countCardView = Utils.findRequiredViewAsType(source, R.id.current_card_text, "field 'countCardView'", CustomTextView.class);
    // This view is both stored on the fragment and given a click listener, so it appears in both
    // parts of unbind.
    view = Utils.findRequiredView(source, R.id.current_card_holder, "field 'currentCardHolder' and method 'onCurrentCardHolderClick'");
    target.currentCardHolder = view;
    currentCardHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrentCardHolderClick();
      }
    });
    target.up_text = Utils.findRequiredViewAsType(source, R.id.up_text, "field 'up_text'", CustomTextView.class);
    target.up_arrow = Utils.findRequiredViewAsType(source, R.id.up_arrow, "field 'up_arrow'", ImageView.class);
    target.down_text = Utils.findRequiredViewAsType(source, R.id.down_text, "field 'down_text'", CustomTextView.class);
    target.down_arrow = Utils.findRequiredViewAsType(source, R.id.down_arrow, "field 'down_arrow'", ImageView.class);
    target.bottomArrows = Utils.findRequiredViewAsType(source, R.id.bottom_arrows, "field 'bottomArrows'", ConstraintLayout.class);
    target.left_arrow = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'left_arrow'", ImageView.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.holderUp = Utils.findRequiredView(source, R.id.up_holder, "field 'holderUp'");
    target.up_text_description = Utils.findRequiredViewAsType(source, R.id.up_text_description, "field 'up_text_description'", CustomTextView.class);
    target.down_text_description = Utils.findRequiredViewAsType(source, R.id.down_text_description, "field 'down_text_description'", CustomTextView.class);
    target.learnCardInfo = Utils.findRequiredViewAsType(source, R.id.learn_card_info, "field 'learnCardInfo'", ImageView.class);
    target.up_cancel_status_text = Utils.findRequiredViewAsType(source, R.id.up_cancel_status_text, "field 'up_cancel_status_text'", CustomTextView.class);
    target.down_cancel_status_text = Utils.findRequiredViewAsType(source, R.id.down_cancel_status_text, "field 'down_cancel_status_text'", CustomTextView.class);
    target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu_layout, "field 'swipeMenu'", SwipeMenuLayout.class);
    target.notificationIcon = Utils.findRequiredView(source, R.id.notification_icon, "field 'notificationIcon'");
    target.soundIndicator = Utils.findRequiredViewAsType(source, R.id.sound_indicator, "field 'soundIndicator'", ImageView.class);
    target.autocardIndicator = Utils.findRequiredViewAsType(source, R.id.autocard_indicator, "field 'autocardIndicator'", ImageView.class);
    target.icAutocard = Utils.findRequiredViewAsType(source, R.id.ic_autocard, "field 'icAutocard'", ImageView.class);
    target.icListen = Utils.findRequiredViewAsType(source, R.id.ic_listen, "field 'icListen'", ImageView.class);
    target.imageLck = Utils.findRequiredView(source, R.id.image_lck, "field 'imageLck'");
    // This button and the four after it are bound only for their clicks; the fragment gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.btn_auto_menu, "method 'onAutoMenuClick'");
    autoMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.smMenuViewRight, "method 'onMenuViewRightClick'");
    menuViewRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuViewRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_autocard, "method 'onClickAutocard'");
    autocardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAutocard();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sound, "method 'onClickSound'");
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSound();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_update_list, "method 'onUpdateListClick'");
    updateListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateListClick();
      }
    });
  }

  /**
   * Clears every fragment field and click listener set by the constructor, so the view tree no
   * longer holds the fragment.
   */
  @Override
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the fields are reset.
    this.target = null;

    target.learnedView = null;
    target.learnedHolder = null;
    target.full_arrow = null;
    target.learn_title = null;
    target.countCardView = null;
    target.currentCardHolder = null;
    target.up_text = null;
    target.up_arrow = null;
    target.down_text = null;
    target.down_arrow = null;
    target.bottomArrows = null;
    target.left_arrow = null;
    target.right_arrow = null;
    target.holderUp = null;
    target.up_text_description = null;
    target.down_text_description = null;
    target.learnCardInfo = null;
    target.up_cancel_status_text = null;
    target.down_cancel_status_text = null;
    target.swipeMenu = null;
    target.notificationIcon = null;
    target.soundIndicator = null;
    target.autocardIndicator = null;
    target.icAutocard = null;
    target.icListen = null;
    target.imageLck = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, then the
    // view reference is released.
    learnedHolderView.setOnClickListener(null);
    learnedHolderView = null;
    currentCardHolderView.setOnClickListener(null);
    currentCardHolderView = null;
    autoMenuView.setOnClickListener(null);
    autoMenuView = null;
    menuViewRightView.setOnClickListener(null);
    menuViewRightView = null;
    autocardView.setOnClickListener(null);
    autocardView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    updateListView.setOnClickListener(null);
    updateListView = null;
  }
}
