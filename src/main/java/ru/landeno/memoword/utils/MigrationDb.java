/*
 * Builds SQLite CREATE TABLE statements as strings without executing them. IF NOT EXISTS makes a
 * repeated run leave an existing table unchanged, but it never alters that table's columns.
 * Foreign keys chain languageprofiles to languages, cardlists to languageprofiles and cards to
 * cardlists. With foreign-key enforcement on, rows must therefore be inserted parents first.
 */
package ru.landeno.memoword.utils;

public class MigrationDb {
    /**
     * The action, language profile and card ids are stored as text with no foreign keys, so
     * nothing checks them against other tables. The integer id is only a local row key.
     */
    public static String createActions() {
        return
                "CREATE TABLE IF NOT EXISTS actions  ("
                        + "id integer primary key autoincrement,"
                        + "actionId text,"
                        + "actionDate datetime,"
                        + "actionTypeId int,"
                        + "languageProfileId text,"
                        + "memoCardId text,"
                        + "learnModeId int );";
    }
    /**
     * SQLite ignores sizes such as integer(1) and gives "datetime" columns NUMERIC affinity.
     * displayseq is real, so fractional values can be used to order rows.
     */
    public static String createLanguages() {
    return
            "CREATE TABLE IF NOT EXISTS languages ("
                    +"id integer primary key autoincrement,"
                    +"isocode text,"
                    +"iso6393code text,"
                    +"fullName text,"
                    +"displayseq real,"
                    +"isactive integer(1),"
                    +"updatedate datetime,"
                    +"insertdate datetime);";
    }
    /**
     * The tabs are only whitespace between names and types. languageprofileid is both UNIQUE and
     * the table-level PRIMARY KEY, and it is text, so its values must be supplied on insert.
     * SQLite does not enforce the varchar(100) length.
     */
    public static String createlanguageProfiles() {
        return  "CREATE TABLE IF NOT EXISTS languageprofiles (languageprofileid\tvarchar NOT NULL UNIQUE," +
                "languagefromid\tinteger," +
                "languagetoid\tinteger," +
                "fullName\tvarchar ( 100 ),"
                + "note\tvarchar ( 100 ),"
                + "isdefault\tint ( 1 ),"
                + "isactive\tint ( 1 ),"
                + "updatedate\tdatetime,"
                + "insertdate\tdatetime,"
                + "FOREIGN KEY(languagefromid) REFERENCES languages(id),"
                + "PRIMARY KEY(languageprofileid),"
                + "FOREIGN KEY(languagetoid) REFERENCES languages(id));";

    }
    /**
     * Prices for the two stores are held in separate real columns beside their two store item ids,
     * and none of these columns has a constraint.
     */
    public static String createProducts() {
        return
                "CREATE TABLE IF NOT EXISTS products ("
                        +"id integer primary key autoincrement,"
                        +"productid text,"
                        +"issubscription integer(1),"
                        +"fullName text,"
                        +"priceandroid real,"
                        +"priceios real,"
                        +"appleitemid text,"
                        +"androiditemid text,"
                        +"displayseq real,"
                        +"isactive integer(1),"
                        +"updatedate datetime,"
                        +"insertdate datetime);";
    }
    /**
     * languageprofileid is NOT NULL and references the text key of languageprofiles, so every list
     * belongs to exactly one profile.
     */
    public static String createCardLists() {
        return
                "CREATE TABLE IF NOT EXISTS cardlists ("
                        +"id integer not null primary key autoincrement,"
                        +"languageprofileid varchar not null,"
                        +"name text,"
                        +"author text,"
                        +"description text,"
                        +"isdefault integer(1),"
                        +"isactive integer(1),"
                        +"updatedate datetime,"
                        +"insertdate datetime,"
                        +"foreign key(languageprofileid) references languageprofiles(languageprofileid));";
    }
    /**
     * Each card requires a cardlistid pointing at cardlists.id. Its remaining columns repeat the
     * cardlists layout.
     */
    public static String createCards() {
        return
                "CREATE TABLE IF NOT EXISTS cards ("
                        +"id integer primary key autoincrement,"
                        +"cardlistid integer not null,"
                        +"name text,"
                        +"author text,"
                        +"description text,"
                        +"isdefault integer(1),"
                        +"isactive integer(1),"
                        +"updatedate datetime,"
                        +"insertdate datetime,"
                        +"foreign key(cardlistid) references cardlists(id));";
    }

    /**
     * No key column is declared, so rows are identified only by SQLite's rowid, and identical rows
     * may be stored.
     */
    public static String createStatistics() {
        return  "CREATE TABLE IF NOT EXISTS statistics (statisticId text,actionTypeId int,learnModeId int,period datetime,count int );";
    }
}
