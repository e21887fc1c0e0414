/*
 * Opens the app's single SQLite database through ORMLite, after passing the supplied context
 * through the locale manager, and builds or migrates its schema. A fresh install runs onCreate,
 * which creates every model table in its current shape. An existing database older than DB_VERSION
 * runs onUpgrade instead, which adds the columns introduced since its stored version. Subclasses
 * read the stored entity class from type to get a DAO, and the three-argument constructor runs one
 * raw SQL statement as soon as the helper is built.
 */
package ru.landeno.memoword.helpers.Base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.landeno.memoword.app.Memoword;
import ru.landeno.memoword.model.dbmodel.ActionModel;
import ru.landeno.memoword.model.dbmodel.CardToListModel;
import ru.landeno.memoword.model.dbmodel.DictionaryEntity;
import ru.landeno.memoword.model.dbmodel.LangProfileModel;
import ru.landeno.memoword.model.dbmodel.LanguageModel;
import ru.landeno.memoword.model.dbmodel.MarketReceiptModel;
import ru.landeno.memoword.model.dbmodel.MemoCardModel;
import ru.landeno.memoword.model.dbmodel.MemoListModel;
import ru.landeno.memoword.model.dbmodel.PartOfSpeechModel;
import ru.landeno.memoword.model.dbmodel.ProductModel;
import ru.landeno.memoword.model.dbmodel.StatisticModel;

public class BaseDbEntity<T> extends OrmLiteSqliteOpenHelper {

    public static final String DB_NAME = "memoword.db";
    /**
     * Raising this value makes the platform call onUpgrade on the next open, with the stored
     * version as oldVersion. A new column therefore needs both a bump here and a matching
     * "oldVersion < N" block there.
     */
    public static final int DB_VERSION = 25;

    public Context getContext() {
        return context;
    }

    private Context context;
    /**
     * Raw entity class that subclasses pass to getDao. It stays null when the one-argument
     * constructor is used.
     */
    protected Class type;


    /**
     * Returns the context produced by the app-wide locale manager's setLocale. The result is used
     * both for the open helper and for the stored context field.
     */
    private static Context wrapContext(Context c){
        Context localizedContext = Memoword.getLocaleManager().setLocale(c);
        return localizedContext;
    }

    public BaseDbEntity(Context context) {
        super(wrapContext(context), DB_NAME, null, DB_VERSION);
        this.context = wrapContext(context);
    }

    public BaseDbEntity(Context context, Class<T> type) {
        super(wrapContext(context), DB_NAME, null, DB_VERSION);
        this.context = wrapContext(context);
        this.type = type;
    }

    public BaseDbEntity(Context context, Class<T> type, String query) {
        super(wrapContext(context), DB_NAME, null, DB_VERSION);
        this.context = wrapContext(context);
        this.type = type;
        // Opening the writable database here first runs onCreate or onUpgrade if they are needed,
        // so the query always meets the current schema. The connection is closed right after the
        // statement.
        SQLiteDatabase db = getDB();

        db.execSQL(query);
        db.close();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // All tables share one try block, so the first createTable failure skips every table after
        // it, and the error is only printed.
        try {
            TableUtils.createTable(connectionSource, LanguageModel.class);
            TableUtils.createTable(connectionSource, LangProfileModel.class);
            TableUtils.createTable(connectionSource, MemoCardModel.class);
            TableUtils.createTable(connectionSource, MemoListModel.class);

            TableUtils.createTable(connectionSource, DictionaryEntity.class);
            TableUtils.createTable(connectionSource, CardToListModel.class);

            TableUtils.createTable(connectionSource, ProductModel.class);
            TableUtils.createTable(connectionSource, ActionModel.class);
            TableUtils.createTable(connectionSource, StatisticModel.class);

            TableUtils.createTable(connectionSource, PartOfSpeechModel.class);

            TableUtils.createTable(connectionSource, MarketReceiptModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The blocks are separate checks rather than else-if, and they run in ascending order. A
     * database at version 7 upgrading to 25 therefore runs the blocks for 8, 9, 11, 18, 19, 20,
     * 21, 22, 23 and 25 in turn. Only the version-4 block catches errors; an exception from
     * execSQL in any other block leaves this method. newVersion is not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        //if upgrading from version1 to version2:
        if(oldVersion < 2){
            String sql1 = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`originalListId`" + " INTEGER";
            database.execSQL(sql1);
        }

        if(oldVersion < 4){
            try {
                // Tables added later are created here rather than altered. onCreate already
                // includes this table, so a fresh install never reaches this step.
                TableUtils.createTable(connectionSource, MarketReceiptModel.class);
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        if (oldVersion < 6) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`additionalUrl`" + " TEXT";
            database.execSQL(sql);
        }

        if (oldVersion < 7) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`partnerName`" + " TEXT";
            database.execSQL(sql);

            String sql2 = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`partnerLogo`" + " TEXT";
            database.execSQL(sql2);

            String sql3 = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`partnerUrl`" + " TEXT";
            database.execSQL(sql3);
        }

        if (oldVersion < 8) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`accessEmails`" + " TEXT";
            database.execSQL(sql);
        }

        if (oldVersion < 9) {
            String sql = "ALTER TABLE " + "`cardstolists`" + " ADD COLUMN " + "`orderNumber`" + " TEXT";
            database.execSQL(sql);
        }

        if (oldVersion < 11) {
            // NOT NULL columns carry DEFAULT(0) because SQLite requires a non-null default when a
            // NOT NULL column is added to a table that may already hold rows.
            String sql = "ALTER TABLE " + "`memocards`" + " ADD COLUMN " + "`sourceTypeId`" + " INT NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 18) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`priceType`" + " INTEGER";
            database.execSQL(sql);
        }

        if (oldVersion < 19) {
            String sql = "ALTER TABLE " + "`memocards`" + " ADD COLUMN " + "`write`" + " INTEGER NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 20) {
            String sql = "ALTER TABLE " + "`language`" + " ADD COLUMN " + "`localAnd`" + " INTEGER NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 21) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`isCollection`" + " boolean NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 22) {
            String sql = "ALTER TABLE " + "`language`" + " ADD COLUMN " + "`voiceAnd`" + " INTEGER NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 23) {
            String sql = "ALTER TABLE " + "`memolists`" + " ADD COLUMN " + "`listSourceTypeId`" + " INTEGER NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }

        if (oldVersion < 25) {
            String sql = "ALTER TABLE " + "`memocards`" + " ADD COLUMN " + "`serverOrderNumber`" + " INTEGER NOT NULL DEFAULT(0)";
            database.execSQL(sql);
        }
    }

    /**
     * Returns the helper's writable connection. The first call on a new or outdated file runs
     * onCreate or onUpgrade before returning.
     */
    public SQLiteDatabase getDB(){
        return this.getWritableDatabase();
    }

    @Override
    public void close() {
        super.close();
    }
}
