/*
 * Keeps one stored version per app id in a local SQLite table and compares it with the running
 * version to tell a first run, an update or a normal start apart. getAppStatus() opens a fresh
 * helper, reads the stored version and inserts or updates the row as a side effect, so a second
 * call with the same version yields NORMAL. Any storage error is logged and reported as NORMAL, so
 * it never triggers extra initialize or update events.
 */
package jp.quatenex.android.commons.nstat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.PrivateConst;
import jp.quatenex.android.commons.lang.LogObject;
import jp.quatenex.android.commons.lang.StringUtils;

public class NstatDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "naver_app_nstat";

    private static final String TABLE_NAME = "nstat";

    private static final String COLUMN_APP = "app";

    private static final String COLUMN_VER = "ver";

    /**
     * Raising this runs onUpgrade(), which drops the table and so makes every app look freshly
     * initialized on its next check.
     */
    private static final int VERSION = 1;

    private static final String SQL_SELECT_VER = "SELECT ver FROM nstat WHERE app=?";

    private static final String SQL_UPDATE_WHERE = "app=?";

    /**
     * The table has no uniqueness constraint; insertAppData() is reached only after the lookup
     * found no row for the app.
     */
    private static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS nstat(app TEXT NOT NULL,ver TEXT NOT NULL);";

    private static final String SQL_DROP_TABLE = "DROP TABLE IF EXISTS nstat";

    private static final LogObject log = PrivateConst.COMMONS_CORE_LOG_OBJECT;

    public enum AppStatus {
        INITIALIZED,
        NORMAL,
        UPDATED,
    }

    private NstatDB(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    public static AppStatus getAppStatus(Context context, Session session) {
        NstatDB nstatDb = new NstatDB(context);
        return nstatDb.checkAppStatus(session.appId, session.appVer);
    }

    @Deprecated
    public static boolean checkAppUpdated(Context context, Session session) {
        NstatDB nstatDb = new NstatDB(context);
        AppStatus status = nstatDb.checkAppStatus(session.appId, session.appVer);
        // True only for a first run; an update counts as false.
        return (status == AppStatus.INITIALIZED) ? true : false;
    }

    private AppStatus checkAppStatus(String appId, String appVer) {

        // Without both values there is nothing to compare, so the database is not opened.
        if (StringUtils.isEmpty(appId)
                || StringUtils.isEmpty(appVer)) {
            log.warn("illegal status : appId=" + appId + ", appVer=" + appVer);
            return AppStatus.NORMAL;
        }

        String oldAppVer = null;
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();

            oldAppVer = selectAppVersion(db, appId);

            if (AppConfig.isDebug()) {
                log.verbose("NstatDB" + " : appId=" + appId + ", appVer=" + appVer + ", oldAppVer=" + oldAppVer);
            }

            // Example: stored 1.0 and running 1.1 skip the first two branches, rewrite the row to
            // 1.1 and return UPDATED; running 1.1 again then returns NORMAL.
            if (appVer.equals(oldAppVer)) {
                return AppStatus.NORMAL;

            } else if (oldAppVer == null) {
                // A failed insert is only logged and leaves no row, so the next start reports
                // INITIALIZED again.
                if (!insertAppData(db, appId, appVer)) {
                    log.warn("insert failed.");
                }
                return AppStatus.INITIALIZED;

            } else {
                if (!updateAppData(db, appId, appVer)) {
                    log.warn("update failed.");
                }
                return AppStatus.UPDATED;

            }
        } catch (Exception e) {
            log.warn(e);
            return AppStatus.NORMAL;

        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    private String selectAppVersion(SQLiteDatabase db, String appId) throws Exception {
        Cursor c = null;
        try {
            c = db.rawQuery(SQL_SELECT_VER, new String[] { appId } );
            // No row for the app means it has never been recorded.
            if (!c.moveToFirst()) {
                return null;
            }

            return c.getString(0);

        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private boolean insertAppData(SQLiteDatabase db, String appId, String appVer) throws Exception {

        ContentValues values = new ContentValues();
        values.put(COLUMN_APP, appId);
        values.put(COLUMN_VER, appVer);

        // SQLiteDatabase.insert returns -1 on error and the new row id otherwise.
        return 0 <= db.insert(TABLE_NAME, null, values);
    }

    private boolean updateAppData(SQLiteDatabase db, String appId, String appVer) throws Exception {

        ContentValues values = new ContentValues();
        values.put(COLUMN_VER, appVer);

        // Success means at least one row for the app had its version replaced.
        return 0 < db.update(TABLE_NAME, values, SQL_UPDATE_WHERE, new String[] { appId });
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropTable(db);
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE);
    }

    private void dropTable(SQLiteDatabase db) {
        db.execSQL(SQL_DROP_TABLE);
    }

}
