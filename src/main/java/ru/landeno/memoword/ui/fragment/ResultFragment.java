/*
 * Shows study statistics: period counts and progress toward plan, total counts, a weighted score,
 * and a pie chart of viewings split by mode. onCreateView binds the views with ButterKnife and
 * lets Dagger inject the database helpers. onViewCreated then calls the presenter's setPieData and
 * adds a long-press on the result holder that calls checkServer. setPieGraph takes a
 * StatisticsViewModel and adds to most of its figures the counts of matching actions read from
 * actionDBHelper before displaying them. showMessage shows a string resource as a short toast.
 */
package ru.landeno.memoword.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import ru.landeno.memoword.CustomTextView;
import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.ActionDBHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.viewmodel.StatisticsViewModel;
import ru.landeno.memoword.presenter.ResultPresenter;
import ru.landeno.memoword.presenterinterface.ResultInterface;
import ru.landeno.memoword.ui.fragment.superbase.BaseSupportFragment;

public class ResultFragment extends BaseSupportFragment implements ResultInterface {

    /**
     * Fixed tag string exposed for callers that identify this fragment.
     */
    public static final String TAG = "ResultFragment";
    /**
     * Set only by getInstance. newInstance leaves it unchanged.
     */
    private static ResultFragment fragment;
    /**
     * Assigned through ResultFragment$$PresentersBinder, not by Dagger.
     */
    @InjectPresenter
    ResultPresenter resultPresenter;

    @Inject
    StatisticsDBHelper statisticsDBHelper;
    /**
     * Filled by the Dagger inject call in onCreateView. setPieGraph reads all locally stored
     * actions through it.
     */
    @Inject
    ActionDBHelper actionDBHelper;

    @BindView(R.id.current_result_holder)
    LinearLayout currentResultHolder;

    @BindView(R.id.progress_today_percent_count)
    CustomTextView progressTodayPercentCount;
    @BindView(R.id.progress_week_percent_count)
    CustomTextView progressWeekPercentCount;
    @BindView(R.id.progress_month_percent_count)
    CustomTextView progressMonthPercentCount;
    @BindView(R.id.table_downloaded_count)
    CustomTextView tableDownloadedResultCount;
    @BindView(R.id.table_viewed_count)
    CustomTextView tableViewedResultCount;
    @BindView(R.id.table_learned_count)
    CustomTextView tableLearnedResultCount;
    @BindView(R.id.table_created_count)
    CustomTextView tableCreatedResultCount;
    @BindView(R.id.table_current_result_count)
    CustomTextView tableCurrentResultCount;

    @BindView(R.id.progress_today)
    CircularProgressBar progressBarToday;
    @BindView(R.id.progress_week)
    CircularProgressBar progressBarWeek;
    @BindView(R.id.progress_month)
    CircularProgressBar progressBarMonth;

    @BindView(R.id.card_views_pie_graph)
    PieChart pieChart;
    @BindView(R.id.card_views_learn_count)
    CustomTextView cardViewsLearnCount;
    @BindView(R.id.card_views_guess_count)
    CustomTextView cardViewsGuessCount;
    @BindView(R.id.card_views_understand_count)
    CustomTextView cardViewsUnderstandCount;

    /**
     * Android recreates fragments through this no-argument constructor, so it must stay public and
     * empty.
     */
    public ResultFragment() {
        // Required empty public constructor
    }

    /**
     * Each call creates a new fragment and overwrites the static field with it.
     */
    public static ResultFragment getInstance() {
        fragment = new ResultFragment();

        return fragment;
    }

    /**
     * Attaches an empty argument Bundle. Nothing is read back from it in this class.
     */
    public static ResultFragment newInstance() {
        ResultFragment fragment = new ResultFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_result, container, false);

        // Fills the @BindView fields before any of them is used in onViewCreated or setPieGraph.
        ButterKnife.bind(this, rootView);
        // Dagger injection happens here, so actionDBHelper is null before onCreateView runs.
        Memoword.getInstance().getmAppComponent().inject(this);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is expected to be bound by this point.
        resultPresenter.setPieData();

        // Returning true consumes the long press, so no ordinary click follows it.
        currentResultHolder.setOnLongClickListener(v -> {
            resultPresenter.checkServer();
            return true;
        });
    }

    /**
     * Contract: statisticsViewModel must be non-null, and the fragment must be attached because
     * getContext() is used for colors. The pie data is rebuilt on each call.
     */
    @Override
    public void setPieGraph(final StatisticsViewModel statisticsViewModel) {
        // Count locally stored actions by type
        int viewedCount = 0;
        int createdCount = 0;
        int downloadedCount = 0;
        int learnedCount = 0;
        int viewedLearnCount = 0;
        int viewedGuessCount = 0;
        // Stays null if the query throws. The loop is then skipped and every local count stays 0,
        // so only the view model's figures are shown.
        List<ActionModel> allActions = null;
        try {
            allActions = actionDBHelper.getAll();
        } catch (SQLException e) {
            Log.d("SQL", e.getMessage() + e.getStackTrace());
        }
        if (allActions != null) {
            // Each action adds to at most one type counter. A viewing action also adds to the
            // learn or guess counter according to its mode, and a viewing in another mode only
            // raises viewedCount.
            for (ActionModel action : allActions) {
                if (action.getActionTypeId() == ActionTypes.VIEWING.getValue()) {
                    viewedCount++;
                    if (action.getLearnModeId() == LearnModes.LEARNING.getValue()) {
                        viewedLearnCount++;
                    } else if (action.getLearnModeId() == LearnModes.GUESSING.getValue()) {
                        viewedGuessCount++;
                    }

                } else if (action.getActionTypeId() == ActionTypes.LEARNING.getValue()) {
                    learnedCount++;
                } else if (action.getActionTypeId() == ActionTypes.DOWNLOADING.getValue()) {
                    downloadedCount++;
                } else if (action.getActionTypeId() == ActionTypes.CREATING.getValue()) {
                    createdCount++;
                }
            }
        }

        /* Create plan progress block */
        progressTodayPercentCount.setText(String.valueOf(statisticsViewModel.getViewedToday() + viewedCount));
        // The same local viewedCount is added to the today, week and month figures alike.
        progressWeekPercentCount.setText(String.valueOf(statisticsViewModel.getViewedWeek() + viewedCount));
        progressMonthPercentCount.setText(String.valueOf(statisticsViewModel.getViewedMonth() + viewedCount));

        /* Get percent value float value */
        progressBarToday.setProgress(((float) statisticsViewModel.getViewedToday() + viewedCount) / ((float) statisticsViewModel.getPlanToday() / 100));
        progressBarWeek.setProgress(((float) statisticsViewModel.getViewedWeek() + viewedCount) / ((float) statisticsViewModel.getPlanWeek() / 100));
        progressBarMonth.setProgress(((float) statisticsViewModel.getViewedMonth() + viewedCount) / ((float) statisticsViewModel.getPlanMonth() / 100));

        /* Create total progress block */
        tableCreatedResultCount.setText(String.valueOf(statisticsViewModel.getCardsCreated() + createdCount));
        tableDownloadedResultCount.setText(String.valueOf(statisticsViewModel.getCardsDownloaded() + downloadedCount));
        tableViewedResultCount.setText(String.valueOf(statisticsViewModel.getCardsViewed() + viewedCount));
        tableLearnedResultCount.setText(String.valueOf(statisticsViewModel.getCardsLearned() + learnedCount));
        // Weighted score: downloaded ×1, viewed ×2, learned ×5, created ×3, then integer division
        // by 10. Example: 4, 10, 2 and 1 give 4 + 20 + 10 + 3 = 37, which becomes 3.
        Integer currentResult = ((statisticsViewModel.getCardsDownloaded() + downloadedCount)
                + (statisticsViewModel.getCardsViewed() + viewedCount) * 2
                + (statisticsViewModel.getCardsLearned() + learnedCount) * 5
                + (statisticsViewModel.getCardsCreated() + createdCount) * 3) / 10;
        tableCurrentResultCount.setText(String.valueOf(currentResult));

        /* Create pie graph block */
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The entry order (learn, then guess) must match the color order below. The second
        // argument attaches 0 or 1 as the entry's data object.
        entries.add(new PieEntry(statisticsViewModel.getViewedLearn() + viewedLearnCount, 0));
        entries.add(new PieEntry(statisticsViewModel.getViewedGuess() + viewedGuessCount, 1));

        PieDataSet pieDataSet = new PieDataSet(entries, "");
        // Slice value labels are turned off. The counts appear in the text views instead.
        pieDataSet.setDrawValues(false);

        // The first color goes to the learn slice and the second to the guess slice, by position.
        List<Integer> pieColors = new ArrayList<>();
        pieColors.add(ContextCompat.getColor(getContext(), R.color.result_learn));
        pieColors.add(ContextCompat.getColor(getContext(), R.color.result_guess));
        pieDataSet.setColors(pieColors);

        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.setRotationEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        // MPAndroidChart takes the hole radius as a percent of the chart radius, so 80 leaves a
        // thin ring. A transparent circle radius of 0 removes the translucent band around the
        // hole.
        pieChart.setHoleRadius(80);
        pieChart.setHoleColor(ContextCompat.getColor(getContext(), R.color.surface_color));
        pieChart.setTransparentCircleRadius(0);

        cardViewsGuessCount.setText(String.valueOf(statisticsViewModel.getViewedGuess() + viewedGuessCount));
        cardViewsLearnCount.setText(String.valueOf(statisticsViewModel.getViewedLearn() + viewedLearnCount));
        // The understood count comes from the view model alone. No local action is counted toward
        // it.
        cardViewsUnderstandCount.setText(String.valueOf(statisticsViewModel.getViewedUnderstood()));

    }

    @Override
    public void showMessage(int resId) {
        // resId must be a string resource. getResources() requires the fragment to be attached.
        String toastMessage = getResources().getString(resId);
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
    }
}
