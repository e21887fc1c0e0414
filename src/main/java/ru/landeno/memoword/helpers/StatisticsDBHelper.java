/*
 * Reads and replaces statistic rows by grouping. Each getter builds a one-entry filter on
 * "grouping" with a StatisticGroupings value and passes it to getByFilter. SaveStats deletes the
 * rows of one grouping, then inserts the given list stamped with that grouping. A later read of
 * that grouping returns the newly saved list.
 */
package ru.landeno.memoword.helpers;

import android.content.Context;
import android.util.Log;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ru.landeno.memoword.helpers.Base.DbHelper;
import ru.landeno.memoword.model.dbmodel.StatisticModel;
import ru.landeno.memoword.model.enums.StatisticGroupings;

public class StatisticsDBHelper extends DbHelper<StatisticModel> {

    public StatisticsDBHelper(Context context) {
        super(context);
    }

    public StatisticsDBHelper(Context context, Class persistentClass) {
        super(context, persistentClass);
    }

    public StatisticsDBHelper(Context context, Class persistentClass, String helperName) {
        super(context, persistentClass, helperName);
    }

    /**
     * Rows stored under the ALL grouping; no date condition is applied here.
     */
    public List<StatisticModel> GetStatsAll() {
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("grouping", StatisticGroupings.ALL.getValue());
        return getByFilter(filter);
    }

    /**
     * Selects by the BYDAYS grouping only, with no date in the query. It returns whatever
     * SaveStats last stored for that grouping.
     */
    public List<StatisticModel> GetStatsToday() {
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("grouping", StatisticGroupings.BYDAYS.getValue());
        return getByFilter(filter);
    }

    /**
     * Same pattern with the BYWEEKS grouping.
     */
    public List<StatisticModel> GetStatsThisWeek() {
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("grouping", StatisticGroupings.BYWEEKS.getValue());
        return getByFilter(filter);
    }

    /**
     * Same pattern with the BYMONTHS grouping.
     */
    public List<StatisticModel> GetStatsThisMonth() {
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("grouping", StatisticGroupings.BYMONTHS.getValue());
        return getByFilter(filter);
    }

    public void SaveStats(List<StatisticModel> stats, StatisticGroupings grouping) {
        // The start and end log lines carry epoch milliseconds, so their difference is how long
        // the replacement took.
        Log.d("SQL", grouping + " Stats Start: " + new Date().getTime());
        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("grouping", grouping.getValue());
        List<StatisticModel> statModels = getByFilter(filter);
        // A failed delete is logged and skipped, which leaves that old row in place next to the
        // new ones.
        for(StatisticModel stat: statModels) {
            try {
                deleteById(stat.getId());
            } catch (SQLException e) {
                Log.e("SQL", e.getMessage() + e.getStackTrace());
            }
        }
        for (StatisticModel stat: stats) {
            // Overwrites whatever grouping the caller set, so the inserted rows match the filter
            // used by the delete step and by the getters.
            stat.setGrouping(grouping.getValue());
            // The value returned by create is not checked, and SaveStats reports nothing to its
            // caller.
            create(stat);
        }
        Log.d("SQL", grouping + " Stats End: " + new Date().getTime());
    }
}
