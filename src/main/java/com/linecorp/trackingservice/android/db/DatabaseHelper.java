/*
 * Stores tracking entries in SQLite, one helper per table, each row holding an auto-increment ID,
 * a creation timestamp and the entry content Base64-encoded. insertEntry writes rows, readEntries
 * returns up to maxRows of them and deletes unreadable ones, deleteByIds removes rows by ID, and
 * truncate trims the table once it reaches maxRows. Every operation checks isUnavailable first and
 * swallows its own exceptions, so failures show up only as empty lists, zero counts or -1.
 */
package com.linecorp.trackingservice.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Base64;

import com.linecorp.trackingservice.android.log.Logger;
import com.linecorp.trackingservice.android.model.Entry;
import com.linecorp.trackingservice.android.util.Log;

import java.util.ArrayList;

public class DatabaseHelper {

    /**
     * Null only if building the open helper threw; every operation then becomes a no-op.
     */
    public SQLiteOpenHelper dbHelper;
    public final String tableName;

    /**
     * Caps both the rows returned per readEntries call and the row count at which truncate starts
     * deleting.
     */
    public int maxRows = 2048;  // default: 2048
    /**
     * Extra rows truncate removes beyond the overflow, so the table ends below maxRows rather than
     * at it.
     */
    public int truncateMargin = 100;

    /**
     * "TsLog" gets its own file with one table; any other name opens the main file, which only
     * ever creates TsEvent, TsTrace and TsAnonymous, so queries on other names fail and are
     * swallowed.
     */
    public DatabaseHelper(final Context context, String tableName) {

        if (TextUtils.isEmpty(tableName)) {
            throw new IllegalArgumentException("tableName");
        }
        this.tableName = tableName;

        try {

            if ("TsLog".equals(tableName)) {

                dbHelper = new SQLiteOpenHelper(context, "ts_log.db", null, 2) {

                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        try {
                            db.execSQL(buildCreateTableSql(DatabaseHelper.this, tableName));
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        try {
                            // A version change drops the table and recreates it empty, so stored
                            // rows are lost, not migrated.
                            db.execSQL("DROP TABLE IF EXISTS " + tableName);
                            onCreate(db);
                        } catch (Exception e) {}
                    }

                };

            } else {

                dbHelper = new SQLiteOpenHelper(context, "ts_main.db", null, 2) {

                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        try {
                            // onCreate runs once per file, so all three tables are created
                            // together by whichever helper opens the file first.
                            db.execSQL(buildCreateTableSql(DatabaseHelper.this, "TsEvent"));
                            db.execSQL(buildCreateTableSql(DatabaseHelper.this, "TsTrace"));
                            db.execSQL(buildCreateTableSql(DatabaseHelper.this, "TsAnonymous"));
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        try {
                            db.execSQL("DROP TABLE IF EXISTS TsEvent");
                            db.execSQL("DROP TABLE IF EXISTS TsTrace");
                            db.execSQL("DROP TABLE IF EXISTS TsAnonymous");
                            onCreate(db);
                        } catch (Exception e) {}
                    }

                };

            }

        } catch (Exception e) {}
    }

    /**
     * The column order must stay fixed because readEntries reads SELECT * results by index 0, 1
     * and 2.
     */
    public static String buildCreateTableSql(DatabaseHelper dbHelper, String tableName) {
        final StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(");
        sql.append("ID").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append("TIMESTAMP").append(" LONG NOT NULL,");
        sql.append("JSONDATA").append(" TEXT NOT NULL");
        sql.append(")");
        return sql.toString();
    }

    public final boolean isUnavailable() {
        return dbHelper == null;
    }

    /********************************************************************************
     *
     * DB Operations
     *
     ********************************************************************************/

    public final ArrayList<Entry> readEntries() {

        final ArrayList<Entry> poppedList = new ArrayList<>();
        final ArrayList<Long> unsentErrorIds = new ArrayList<>();

        if (isUnavailable()) {
            return poppedList;
        }

        Cursor cursor = null;

        try {
            // There is no ORDER BY, so which rows come back follows SQLite's scan order; valid
            // rows are not removed from the table here.
            final String sql = "SELECT * FROM " + tableName + " LIMIT " + maxRows;
            final SQLiteDatabase readableDb = dbHelper.getReadableDatabase();
            cursor = readableDb.rawQuery(sql, null);

            if (cursor.moveToFirst()) {

                for (;;) {

                    long id = cursor.getLong(0);
                    long timestamp = cursor.getLong(1);
                    String dataStr = cursor.getString(2);
                    // Uses the default charset, matching getBytes() in insertEntry; malformed
                    // Base64 throws and ends the read with the entries collected so far.
                    String jsonStr = new String(Base64.decode(dataStr, Base64.NO_WRAP));

                    // rows with empty or oversized data are collected for deletion
                    Entry entry;
                    // Example: a decoded string of 102400 characters is kept, one of 102401 is
                    // dropped and its ID deleted.
                    if (!jsonStr.isEmpty() && jsonStr.length() <= 102400) {
                        entry = new Entry(timestamp, jsonStr, id);
                    } else {
                        entry = null;
                    }

                    if (entry != null) {
                        poppedList.add(entry);
                    } else {
                        unsentErrorIds.add(id);
                    }
                    if  (!cursor.moveToNext()) {
                        break;
                    }
                }

            }

        } catch (Exception e) {} finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs after the cursor is closed, and also after an exception, so bad rows found up
            // to that point are still deleted.
            if (!unsentErrorIds.isEmpty()) {
                deleteByIds(unsentErrorIds);
            }
        }

        return poppedList;
    }

    public final int count() {
        if (isUnavailable()) {
            return 0;
        }

        try {
            final SQLiteDatabase readableDb = dbHelper.getReadableDatabase();
            // The long count is narrowed to int; a failure reports 0, which makes truncate do
            // nothing.
            return (int) DatabaseUtils.queryNumEntries(readableDb, tableName);
        } catch (Exception e) {
            return 0;
        }
    }

    public final void clear()  {
        if (isUnavailable()) {
            return;
        }

        try {
            final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
            // AUTOINCREMENT never reuses IDs, so rows inserted after clearing continue from the
            // old maximum.
            writableDb.delete(tableName, null, null);
        } catch (Exception e) {}
    }

    /**
     * Returns the new row ID, or -1 when unavailable or when the insert fails.
     */
    public final synchronized long insertEntry(Entry entry) {

        if (isUnavailable()) {
            return -1;
        }

        try {
            final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            final String dataStr = Base64.encodeToString(entry.content.getBytes(), Base64.NO_WRAP);
            values.put("TIMESTAMP", entry.createdAt);
            values.put("JSONDATA", dataStr);
            return writableDb.insert(tableName, null, values);
        } catch (Exception e) {}

        return -1;
    }


    public final void deleteByIds(ArrayList<Long> deleteIds) {
        if (isUnavailable()) {
            return;
        }

        try {
            // The IDs are numbers, so the joined text such as "3, 7, 9" goes into the IN clause
            // unquoted.
            final String idsStr = TextUtils.join(", ", deleteIds);
            final int count = deleteIds.size();

            final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
            final String whereCalause = "ID IN (" + idsStr + ")";
            writableDb.delete(tableName, whereCalause, null);
        } catch (Exception e) {}
    }

    public final void truncate() {
        final String tableName = this.tableName;

        if (isUnavailable()) {
            return;
        }

        int count = count();
        if (count < this.maxRows) {
            return;
        }

        try {
            // removes the rows above maxRows plus truncateMargin more
            int remainder = Math.max(0, count - this.maxRows);
            // Example with defaults: count 2100 gives remainder 52 and startRowNo 152, leaving
            // 1948 rows; a count of exactly 2048 still deletes 100.
            int startRowNo = truncateMargin + remainder;

            final SQLiteDatabase writableDb = dbHelper.getWritableDatabase();
            // Without ORDER BY in the subquery, the startRowNo IDs removed are the first ones in
            // SQLite's scan order.
            writableDb.delete(tableName, "ID IN (SELECT ID FROM " + tableName + " LIMIT " + startRowNo + " )", null);
            Logger.log("Truncate", "truncate count " + startRowNo, Log.getCallerInfo(new Throwable()));
        } catch (Exception e) {}
    }

}
