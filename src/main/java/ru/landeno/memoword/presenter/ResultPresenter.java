/*
 * Builds the statistics shown as pie charts and starts a quick sync when a server ping succeeds.
 * setPieData reads today's, this week's, this month's and all-time statistic rows, adds the three
 * viewing plans from settings, and hands one StatisticsViewModel to the view. checkServer pings
 * through a helper created on first view attach, and the outcome arrives in success or denied.
 */
package ru.landeno.memoword.presenter;

import android.util.Log;

import java.util.List;

import javax.inject.Inject;

import moxy.MvpPresenter;

import ru.landeno.memoword.R;
import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.helpers.DictionaryDbHelper;
import ru.landeno.memoword.helpers.NewSyncHelper;
import ru.landeno.memoword.helpers.StatisticsDBHelper;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.model.enums.ActionTypes;
import ru.landeno.memoword.model.enums.LearnModes;
import ru.landeno.memoword.model.viewmodel.StatisticsViewModel;
import ru.landeno.memoword.presenterinterface.ResultInterface;
import ru.landeno.memoword.utils.Logger;
import ru.landeno.memoword.utils.PingRequestHelper;
import ru.landeno.memoword.utils.observer.PingSubject;

public class ResultPresenter extends MvpPresenter<ResultInterface> implements PingSubject {

    @Inject
    StatisticsDBHelper statisticsDBHelper;

    @Inject
    DictionaryDbHelper dictionaryDbHelper;

    @Inject
    Logger logger;
    @Inject
    NewSyncHelper newSyncHelper;
    private PingRequestHelper pingRequestHelper;

    public ResultPresenter() {
        Memoword.getInstance().getmAppComponent().inject(this);
    }

    @Override
    protected void onFirstViewAttach() {
        pingRequestHelper = new PingRequestHelper(this);
        super.onFirstViewAttach();
    }

    public void setPieData() {
        StatisticsViewModel stats = new StatisticsViewModel();
        // The three period lists are scanned only for viewing rows; rows of other action types in
        // them are ignored.
        List<StatisticModel> todayStats = statisticsDBHelper.GetStatsToday();
        List<StatisticModel> weekStats= statisticsDBHelper.GetStatsThisWeek();
        List<StatisticModel> monthStats = statisticsDBHelper.GetStatsThisMonth();

        // 0 is passed as the default for each plan setting.
        int plan_per_day = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_day_seek_bar", 0);
        int plan_per_week = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_week_seek_bar", 0);
        int plan_per_month = dictionaryDbHelper.getIntSetting("plan_views_of_cards_per_month_seek_bar", 0);

        stats.setPlanToday(plan_per_day); // План просмотра слов за день
        stats.setPlanWeek(plan_per_week); // План просмотра слов за неделю
        stats.setPlanMonth(plan_per_month); // План просмотра слов за месяц

        // Every viewing row of the period is passed to the increment, so rows with counts 3 and 5
        // both feed today's viewed figure.
        for (StatisticModel todayStat:todayStats) {
            if (todayStat.getActionTypeId() == ActionTypes.VIEWING.getValue()) {// проверить на просмотры
                stats.incViewedToday(todayStat.getCount());  // прибавляем количество слов к просмотренным сегодня
            }
        }

        for (StatisticModel weekStat:weekStats) {
            if (weekStat.getActionTypeId() == ActionTypes.VIEWING.getValue()) {// проверить на просмотры
                stats.incViewedWeek(weekStat.getCount());  // прибавляем количество слов к просмотренным за неделю
            }
        }

        for (StatisticModel monthStat:monthStats) {
            if (monthStat.getActionTypeId() == ActionTypes.VIEWING.getValue()) {// проверить на просмотры
                stats.incViewedMonth(monthStat.getCount());  // прибавляем количество слов к просмотренным за месяц
            }
        }

        //(Слов создано, Закачено со словаря,Слов закрепилось,Повторение слов)
        try {
            // Only the all-time read sits in the try, so a failure there is logged while the plans
            // and period figures gathered above still reach the chart.
            List<StatisticModel> allStats = statisticsDBHelper.GetStatsAll();
            if (allStats.size() > 0) {
                for (StatisticModel allStat : allStats) {
                    // Creating, downloading and learning call a setter once per matching row,
                    // unlike viewing, which increments; with two creating rows of counts 4 and 7
                    // the last call passes 7.
                    if (allStat.getActionTypeId() == ActionTypes.CREATING.getValue()) {
                        stats.setCardsCreated(allStat.getCount()); // карточки, созданные пользователем

                    } else if (allStat.getActionTypeId() == ActionTypes.DOWNLOADING.getValue()) {
                        stats.setCardsDownloaded(allStat.getCount()); // карточки, закачанные

                    } else if (allStat.getActionTypeId() == ActionTypes.LEARNING.getValue()) {
                        stats.setCardsLearned(allStat.getCount()); // Количество выученных карточек

                    } else if (allStat.getActionTypeId() == ActionTypes.VIEWING.getValue()) {
                        stats.incCardsViewed(allStat.getCount()); // количество просмотренных карточек

                        // A viewing row always feeds the overall viewed count, then also the learn
                        // or guess figure according to its learn mode; rows in any other mode add
                        // only to the overall count.
                        if (allStat.getLearnModeId() == LearnModes.LEARNING.getValue()) {
                            stats.setViewedLearn(allStat.getCount()); // количество просмотренных карточек в режиме изучения
                        } else if (allStat.getLearnModeId() == LearnModes.GUESSING.getValue()) {
                            stats.setViewedGuess(allStat.getCount()); // количество просмотренных карточек в режиме угадывания
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("STATS", e.getMessage() + e.getStackTrace());
        }

        // The view is updated even when the all-time read failed, with whatever was filled before
        // the exception.
        getViewState().setPieGraph(stats);
    }

    /**
     * Must run after the first view attach, when the ping helper exists; it never passes a pending
     * flag.
     */
    public void checkServer() {
        pingRequestHelper.ping(false);
    }

    @Override
    public void success(boolean success) {
        logger.debugLog("Ping server success");
        newSyncHelper.AutoSyncQuick(null);
    }

    @Override
    public void denied(int code, String error) {
        logger.debugLog(error);
        getViewState().showMessage(R.string.error_buy_from_server);
    }
}
