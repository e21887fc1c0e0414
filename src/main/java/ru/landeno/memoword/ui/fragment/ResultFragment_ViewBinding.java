/*
 * Binds the result screen's chart, counters, progress rings and holder layout into a
 * ResultFragment's fields, and clears them again. The constructor looks up each view by resource
 * id under the given root view and stores it, typed, in the matching field. unbind nulls the same
 * fields and the stored target, so the fragment keeps no views once its layout is gone. The
 * constructor must run before unbind, and unbind may run only once.
 */
package ru.landeno.memoword.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;

public class ResultFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. unbind sets it to null, and that null is also how
   * unbind tells that the bindings were already cleared.
   */
  private ResultFragment target;

  public ResultFragment_ViewBinding(ResultFragment target, View source) {
    this.target = target;

    // The Butter Knife helper fails with an exception when the id is absent or the view has
    // another class. The quoted text names the field in that error.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.card_views_pie_graph, "field 'pieChart'", PieChart.class);
    target.cardViewsGuessCount = Utils.findRequiredViewAsType(source, R.id.card_views_guess_count, "field 'cardViewsGuessCount'", CustomTextView.class);
    target.cardViewsLearnCount = Utils.findRequiredViewAsType(source, R.id.card_views_learn_count, "field 'cardViewsLearnCount'", CustomTextView.class);
    target.cardViewsUnderstandCount = Utils.findRequiredViewAsType(source, R.id.card_views_understand_count, "field 'cardViewsUnderstandCount'", CustomTextView.class);
    target.progressTodayPercentCount = Utils.findRequiredViewAsType(source, R.id.progress_today_percent_count, "field 'progressTodayPercentCount'", CustomTextView.class);
    target.progressWeekPercentCount = Utils.findRequiredViewAsType(source, R.id.progress_week_percent_count, "field 'progressWeekPercentCount'", CustomTextView.class);
    target.progressMonthPercentCount = Utils.findRequiredViewAsType(source, R.id.progress_month_percent_count, "field 'progressMonthPercentCount'", CustomTextView.class);
    target.tableCurrentResultCount = Utils.findRequiredViewAsType(source, R.id.table_current_result_count, "field 'tableCurrentResultCount'", CustomTextView.class);
    // The id lacks the "result" part that the field name has. Only the arguments on this line pair
    // the two, not any naming rule.
    target.tableCreatedResultCount = Utils.findRequiredViewAsType(source, R.id.table_created_count, "field 'tableCreatedResultCount'", CustomTextView.class);
    target.tableDownloadedResultCount = Utils.findRequiredViewAsType(source, R.id.table_downloaded_count, "field 'tableDownloadedResultCount'", CustomTextView.class);
    target.tableViewedResultCount = Utils.findRequiredViewAsType(source, R.id.table_viewed_count, "field 'tableViewedResultCount'", CustomTextView.class);
    target.tableLearnedResultCount = Utils.findRequiredViewAsType(source, R.id.table_learned_count, "field 'tableLearnedResultCount'", CustomTextView.class);
    target.progressBarToday = Utils.findRequiredViewAsType(source, R.id.progress_today, "field 'progressBarToday'", CircularProgressBar.class);
    target.progressBarWeek = Utils.findRequiredViewAsType(source, R.id.progress_week, "field 'progressBarWeek'", CircularProgressBar.class);
    target.progressBarMonth = Utils.findRequiredViewAsType(source, R.id.progress_month, "field 'progressBarMonth'", CircularProgressBar.class);
    // Unlike the other targets, this one is a container layout rather than a text view or progress
    // ring.
    target.currentResultHolder = Utils.findRequiredViewAsType(source, R.id.current_result_holder, "field 'currentResultHolder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying the target into a local lets the field be cleared first while the views are still
    // reachable for nulling.
    ResultFragment target = this.target;
    // A second unbind finds the target already null and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference keeps the fragment from holding the old view hierarchy after
    // its view is destroyed.
    target.pieChart = null;
    target.cardViewsGuessCount = null;
    target.cardViewsLearnCount = null;
    target.cardViewsUnderstandCount = null;
    target.progressTodayPercentCount = null;
    target.progressWeekPercentCount = null;
    target.progressMonthPercentCount = null;
    target.tableCurrentResultCount = null;
    target.tableCreatedResultCount = null;
    target.tableDownloadedResultCount = null;
    target.tableViewedResultCount = null;
    target.tableLearnedResultCount = null;
    target.progressBarToday = null;
    target.progressBarWeek = null;
    target.progressBarMonth = null;
    target.currentResultHolder = null;
  }
}
