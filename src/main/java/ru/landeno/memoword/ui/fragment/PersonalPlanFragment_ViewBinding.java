/*
 * Looks up each @BindView view of the fragment in an inflated layout and assigns it to the
 * matching field, then clears all of those fields on unbind. ButterKnife.bind in the fragment's
 * onCreateView runs the constructor, so the fields are only usable after that point.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zcw.togglebutton.ToggleButton;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class PersonalPlanFragment_ViewBinding implements Unbinder {
  private PersonalPlanFragment target;

  @UiThread
  public PersonalPlanFragment_ViewBinding(PersonalPlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name goes into that error message.
    target.back_arrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'back_arrow'", LinearLayout.class);
    target.planViewsOfCardsPerDaySeekBar = Utils.findRequiredViewAsType(source, R.id.plan_views_of_cards_per_day_seek_bar, "field 'planViewsOfCardsPerDaySeekBar'", SeekBar.class);
    target.seekBarDayProgressText = Utils.findRequiredViewAsType(source, R.id.seek_bar_day_progress_text, "field 'seekBarDayProgressText'", CustomTextView.class);
    target.planViewsOfCardsPerWeekSeekBar = Utils.findRequiredViewAsType(source, R.id.plan_views_of_cards_per_week_seek_bar, "field 'planViewsOfCardsPerWeekSeekBar'", SeekBar.class);
    target.seekBarWeekProgressText = Utils.findRequiredViewAsType(source, R.id.seek_bar_week_progress_text, "field 'seekBarWeekProgressText'", CustomTextView.class);
    target.planViewsOfCardsPerMonthSeekBar = Utils.findRequiredViewAsType(source, R.id.plan_views_of_cards_per_month_seek_bar, "field 'planViewsOfCardsPerMonthSeekBar'", SeekBar.class);
    target.seekBarMonthProgressText = Utils.findRequiredViewAsType(source, R.id.seek_bar_month_progress_text, "field 'seekBarMonthProgressText'", CustomTextView.class);
    target.enableNotificationsToggleBtn = Utils.findRequiredViewAsType(source, R.id.enable_notifications_toggle_btn, "field 'enableNotificationsToggleBtn'", ToggleButton.class);
    target.ivAddNewReminder = Utils.findRequiredViewAsType(source, R.id.iv_add_new_reminder, "field 'ivAddNewReminder'", ImageView.class);
    target.alarmsRv = Utils.findRequiredViewAsType(source, R.id.alarms_rv, "field 'alarmsRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalPlanFragment target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means the binding no longer holds the fragment, even if a later
    // step throws.
    this.target = null;

    // Each view field is nulled, so the fragment holds no views after unbind and must not use
    // these fields until it binds again.
    target.back_arrow = null;
    target.planViewsOfCardsPerDaySeekBar = null;
    target.seekBarDayProgressText = null;
    target.planViewsOfCardsPerWeekSeekBar = null;
    target.seekBarWeekProgressText = null;
    target.planViewsOfCardsPerMonthSeekBar = null;
    target.seekBarMonthProgressText = null;
    target.enableNotificationsToggleBtn = null;
    target.ivAddNewReminder = null;
    target.alarmsRv = null;
  }
}
