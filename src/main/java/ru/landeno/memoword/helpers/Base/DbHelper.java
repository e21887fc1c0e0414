/*
 * Generic data access for any BaseEntity model, built on the open helper and its stored entity
 * class. Each method fetches the ORMLite DAO for that class, keyed by String ids, and runs one
 * query, count or write. Writes fill the bookkeeping fields: create stamps an insert date if
 * absent and always a fresh random UUID id, while update stamps the update date unless told not
 * to. getAll with a date reads those same fields back to find rows changed since then. Most
 * methods absorb failures and return an empty list, null, 0 or false instead of throwing.
 */
package ru.landeno.memoword.helpers.Base;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import ru.landeno.memoword.model.dbmodel.BaseEntity;

public class DbHelper<T extends BaseEntity> extends BaseDbEntity {
    public final static int InsertPortionSize = 100;

    public DbHelper(Context context) {
        super(context);
    }

    /**
     * The class passed here becomes super.type, and every method below calls getDao with it.
     */
    public DbHelper(Context context, Class type) {
        super(context, type);
    }

    public DbHelper(Context context, Class type, String query) {
        super(context, type, query);
    }

    /**
     * Any throwable, even an Error, is turned into an empty list.
     */
    public List<T> getAll() throws SQLException {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            return dbDao.queryForAll();
        } catch (Throwable ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Returns rows whose insertDate is strictly after lastSynced, or whose updateDate is at or
     * after it. With lastSynced at 10:00, a row inserted at 10:00 and never updated is excluded,
     * while a row updated at 10:00 is included. A null date returns every row.
     */
    public List<T> getAll(Date lastSynced) throws SQLException {
        try {

            if (lastSynced == null) {
                return getAll();
            }

            Dao<T, String> dbDao = getDao(super.type);

            QueryBuilder query = dbDao.queryBuilder();
            Where where = query.where();
            where.gt("insertDate", lastSynced);
            where.or();
            where.ge("updateDate", lastSynced);
            return query.query();
        } catch (Throwable ex) {
            return new ArrayList<>();
        }
    }

    public long getCount() throws SQLException {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            return dbDao.countOf();
        } catch (Throwable ex) {
            return 0;
        }
    }

    /**
     * Counts only rows whose isActive column is true. SQL errors are logged and give 0.
     */
    public long getCount(boolean forTest) {
        try {
            Dao<T, String> dbDao = getDao(super.type);

            QueryBuilder query = dbDao.queryBuilder();
            query.setCountOf(true);
            query.where().eq("isActive", true);
            long count = dbDao.countOf(query.prepare());
            return count;
        } catch (SQLException ex) {
            Log.e("SQL", ex.getMessage() + ex.getStackTrace());
            return 0;
        }
    }

    public long getCount(HashMap<String, Object> filters) throws SQLException {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            QueryBuilder query = dbDao.queryBuilder();
            query.setCountOf(true);
            Where where = query.where();
            Iterator<Map.Entry<String, Object>> it = filters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> inpair = it.next();
                String name = inpair.getKey();
                Object value = inpair.getValue();
                // totalCountWords is the one key compared with greater-than; every other key uses
                // equality, and the clauses are joined with AND. So {isActive: true,
                // totalCountWords: 0} counts rows where isActive = true AND totalCountWords > 0.
                if (name.equals("totalCountWords")) {
                    where.gt(name, value);
                } else {
                    where.eq(name, value);
                }
                // AND is added only between clauses and never after the last one, since a trailing
                // AND would leave the where clause incomplete.
                if (it.hasNext()) {
                    where.and();
                }
            }
            long count = dbDao.countOf(query.prepare());
            return count;
        } catch (Throwable ex) {
            return 0;
        }
    }

    /**
     * Returns one row per distinct value of field, as grouped by SQLite. An SQL error gives null
     * here rather than an empty list.
     */
    public List<T> getGroupedListByField(String field) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            return dbDao.queryBuilder()
                    .groupBy(field)
                    .query();

        } catch (SQLException ex) {

            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return null;
        }
    }

    /**
     * Filters are equality tests joined by AND, applied before grouping. An SQL error gives null.
     */
    public List<T> getGroupedListByField(String field, Map<String, Object> filters) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            QueryBuilder query = dbDao.queryBuilder();

            Where where = query.where();
            Iterator<Map.Entry<String, Object>> it = filters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> inpair = it.next();
                where.eq(inpair.getKey(), inpair.getValue());
                if (it.hasNext()) {
                    where.and();
                }
            }

            query.groupBy(field);
            return query.query();
        } catch (SQLException ex) {

            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return null;
        }
    }

    /**
     * Unlike the other readers, this lets SQL errors propagate. An id with no row gives null.
     */
    public T getById(String key) throws SQLException {
        Dao<T, String> dbDao = getDao(super.type);
        return dbDao.queryForId(key);
    }

    public int create(T entity) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            if (entity.getInsertDate() == null) {
                entity.setInsertDate(new Date());
            }
            // The id is always replaced, so any id the caller set before create is discarded. The
            // result is the row count from the DAO, or 0 on failure.
            entity.setId(UUID.randomUUID().toString());
            return dbDao.create(entity);
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return 0;
        }
    }

    public int create(Collection<T> entities) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            // Ids and missing insert dates are filled in for every entity before the single DAO
            // call writes the whole collection.
            for (T entity : entities) {
                if (entity.getInsertDate() == null) {
                    entity.setInsertDate(new Date());
                }
                entity.setId(UUID.randomUUID().toString());
            }
            return dbDao.create(entities);
        } catch (Exception ex) {
            Log.e("test5", "error while saving cards", ex);
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return 0;
        }
    }

    public boolean update(T entity) {
        return update(entity, true);
    }

    /**
     * With increaseUpdateDate false, the stored updateDate is left as it is, so the row is not
     * picked up by getAll(lastSynced) for a later date. With true, the current time is stamped
     * first.
     */
    public boolean update(final T entity, final boolean increaseUpdateDate) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            if (increaseUpdateDate) {
                entity.setUpdateDate(new Date());
            }

            dbDao.update(entity);
            return true;
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return false;
        }
    }

    public boolean update(Collection<T> entities) {
        return update(entities, true);
    }

    public boolean update(final Collection<T> obj, final boolean increaseDate) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            // callBatchTasks runs all updates as one ORMLite batch. dbDao is effectively final,
            // which lets the anonymous Callable use it. Any exception inside the batch makes the
            // method return false.
            dbDao.callBatchTasks(new Callable<T>() {
                public T call() throws Exception {
                    for (T entity : obj) {
                        if (increaseDate) {
                            entity.setUpdateDate(new Date());
                        }
                        dbDao.update(entity);
                    }
                    return null;
                }
            });
            return true;
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return false;
        }
    }


    public int deleteById(Object id) throws SQLException {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            // The cast means a non-String id fails, is caught and returns 0, the same result as a
            // missing row.
            return dbDao.deleteById((String) id);
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
            return 0;
        }
    }

    public List<T> getByFilter(Map<String, Object> filters) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            QueryBuilder query = dbDao.queryBuilder();
            Where where = query.where();
            Iterator<Map.Entry<String, Object>> it = filters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> inpair = it.next();
                String name = inpair.getKey();
                Object value = inpair.getValue();
                // A null filter value becomes IS NULL, because an equality test cannot match a
                // null column. For example, {a: 1, b: null} gives a = 1 AND b IS NULL. On failure
                // the method returns null, not an empty list.
                if (value == null) {
                    where.isNull(name);
                } else {
                    where.eq(name, value);
                }
                if (it.hasNext()) {
                    where.and();
                }
            }
            return query.query();
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
        }
        return null;
    }

    public T getOneByFilter(Map<String, Object> filters) {
        try {
            Dao<T, String> dbDao = getDao(super.type);
            QueryBuilder query = dbDao.queryBuilder();
            Where where = query.where();
            Iterator<Map.Entry<String, Object>> it = filters.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> inpair = it.next();
                String name = inpair.getKey();
                Object value = inpair.getValue();
                if (value == null) {
                    where.isNull(name);
                } else {
                    where.eq(name, value);
                }
                if (it.hasNext()) {
                    where.and();
                }
            }

            // Filters are built the same way as in getByFilter, but only the first matching row is
            // fetched. A null result means either no match or a failure.
            return (T) query.queryForFirst();
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
        }
        return null;
    }

    public int updateAllFields(String fieldName, Object value) {
        try {
            Dao<T, String> dbDao = getDao(super.type);

            UpdateBuilder<T, String> updateBuilder = dbDao.updateBuilder();

            // no where clause: updates all entities
            updateBuilder.updateColumnValue(fieldName, value);
            // Returns the number of rows changed, which is every row in the table, or 0 on
            // failure.
            return updateBuilder.update();
        } catch (Exception ex) {
            logger.error("SQL:" + ex.getMessage() + ex.getStackTrace());
        }
        return 0;
    }
}
