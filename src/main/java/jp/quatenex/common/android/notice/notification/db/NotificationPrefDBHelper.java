/*
 * SQLiteOpenHelper for one table keyed by notification id, holding each notification's JSON text
 * and a read timestamp. Every public access method is synchronized on the helper, so callers
 * sharing one instance run one at a time. insertOrUpdateNotification updates first and inserts
 * only when no row exists, so callers can change the JSON and the read time separately.
 */
package jp.quatenex.common.android.notice.notification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The stored notifications: the JSON of each and when it was last read (0: never). */
public class NotificationPrefDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "line_notice_notification.db";
    /**
     * Raising this runs onUpgrade, which drops the table and loses every stored notification and
     * read time.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "notification_pref";
    private static final String COL_ID = "noti_id";
    private static final String COL_JSON = "noti_json";
    private static final String COL_READ = "noti_read_timestamp";

    /** One stored notification. */
    public static class NoticePrefData {
        public long notiId;
        public String notiJsonData;
        public long notiReadTimestamp;
    }

    public NotificationPrefDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The read column defaults to 0, so a row inserted with JSON only counts as never read.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY, "
                + COL_JSON + " TEXT, " + COL_READ + " INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * Returns null when no row has this id.
     */
    public synchronized NoticePrefData select(long notiId) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, COL_ID + "=?",
                new String[]{String.valueOf(notiId)}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public synchronized List<NoticePrefData> selectAll() {
        List<NoticePrefData> list = new ArrayList<>();
        // Rows come in ascending id order; callers re-sort as they need.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, COL_ID)) {
            while (c.moveToNext()) {
                list.add(read(c));
            }
        }
        return list;
    }

    /**
     * Stores a notification. A null json keeps the stored one; a negative readTimestamp keeps the
     * stored read time.
     */
    public synchronized void insertOrUpdateNotification(long notiId, String json, long readTimestamp) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        if (json != null) {
            values.put(COL_JSON, json);
        }
        if (readTimestamp >= 0) {
            values.put(COL_READ, readTimestamp);
        }
        String[] args = {String.valueOf(notiId)};
        // update returns the number of changed rows, so 0 means no row has this id and an insert
        // follows. When there is nothing to set, the update is skipped. E.g. (5, json, -1) for a
        // new id updates nothing and inserts id 5 with read time 0.
        if (values.size() > 0 && db.update(TABLE, values, COL_ID + "=?", args) > 0) {
            return;
        }
        // When the update was skipped for an existing id, this lookup stops a second insert of the
        // same primary key.
        if (select(notiId) == null) {
            values.put(COL_ID, notiId);
            db.insert(TABLE, null, values);
        }
    }

    public synchronized void deleteNotification(long notiId) {
        getWritableDatabase().delete(TABLE, COL_ID + "=?", new String[]{String.valueOf(notiId)});
    }

    /** Removes every stored notification. */
    public synchronized void deleteTable() {
        // Deletes the rows but keeps the table, so the helper stays usable.
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static NoticePrefData read(Cursor c) {
        NoticePrefData d = new NoticePrefData();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
        // cursor.
        d.notiId = c.getLong(c.getColumnIndexOrThrow(COL_ID));
        // A row inserted with only a read time has null JSON here.
        d.notiJsonData = c.getString(c.getColumnIndexOrThrow(COL_JSON));
        d.notiReadTimestamp = c.getLong(c.getColumnIndexOrThrow(COL_READ));
        return d;
    }
}
