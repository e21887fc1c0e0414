/*
 * Groups string and number constants under nested interfaces, whose fields are implicitly public
 * static final, so callers reach them as SharedPreferencesTag.DB.NAME and the like.
 */
package ru.landeno.memoword.utils;

public class SharedPreferencesTag {

    /**
     * NAME and DB_PATH end in the same file name; changing one alone makes them point to different
     * files.
     */
    public interface DB {
        String NAME = "memoword.db";
        int VERSION = 25;
        String DB_PATH = "/data/data/ru.landeno.memoword/databases/memoword.db";
    }

    public interface API {
        String SERVER_TIME = "SERVER_TIME";

        String APP_ID = "APP_ID";
        String APP_SECRET = "APP_SECRET";
        String DIFF_SERVER_TIME = "DIFF_SERVER_TIME";
    }

    public interface Settings {
        String IS_EMAIL_ACTIVITY_VISIBLE = "IS_EMAIL_ACTIVITY_VISIBLE";

    }

    public interface AppValue {
        String MAIL = "mail";
        String REVALIDATE = "revalidate";
    }

    public interface ERROR {
        String ERROR_HEAD = "Error 404, create auth header";
        String ERROR_OBSERV = "Observable";
    }


}
