/*
 * Keeps event records in tblSendEvent: write stores a NetworkRequest's host with the current time,
 * get reads all rows oldest first, and delete removes one row by its id. Each method opens its
 * database from the helper shared through AdvertiseDB and catches any exception, so on failure
 * write stores nothing, delete removes nothing and get returns an empty list.
 */
package com.linecorp.advertise.family.delivery.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.db.AdvertiseDB;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseSendDO;
import com.linecorp.advertise.family.delivery.db.sqlite.ord.DatabaseConverter;
import com.linecorp.advertise.family.network.NetworkRequest;

import java.util.ArrayList;
import java.util.List;

public class EventSendDB {
    static String TAG = "Advertise.db";

    private SQLiteOpenHelper sqLiteOpenHelper;

    public EventSendDB(@NonNull AdvertiseDB advertiseDB) {
        this.sqLiteOpenHelper = advertiseDB.getDatabase();
    }

    /**
     * Removes the tblSendEvent row whose ID equals the id of an object read by get.
     */
    public void delete(@NonNull AdvertiseSendDO result) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null || result == null) {
                return;
            }
            // The Long id goes into the clause unquoted; a null id yields ID=null, which SQL
            // matches against no row.
            String whereClause = AdvertiseSqliteDatabase.EVENT_KEY_ID + "=" + result.getId();
            sqLiteDatabase.delete(AdvertiseSqliteDatabase.TABLE_SEND_EVENT, "" + whereClause, null);
        } catch (Exception e) {

        }
    }

    /**
     * Returns all stored rows in ascending createdTime order; the list exists before any database
     * access, so a failure still returns it, empty.
     */
    @NonNull
    public List<AdvertiseSendDO> get() {
        List<AdvertiseSendDO> items = new ArrayList<>();
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            if (sqLiteDatabase == null) {
                return items;
            }

            Cursor cursor = null;
            try {
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
                sqLiteQueryBuilder.setTables(AdvertiseSqliteDatabase.TABLE_SEND_EVENT);
                String orderBy = AdvertiseSqliteDatabase.EVENT_CREATED_TIME + " ASC";
                // No selection and no limit, so the whole table is read.
                cursor = sqLiteQueryBuilder.query(
                        sqLiteDatabase,
                        null,
                        null,
                        null,
                        null,
                        null,
                        orderBy
                );
                List<AdvertiseSendDO> dbItems = DatabaseConverter.convertCursorToObject(cursor, AdvertiseSendDO.class);
                // A null result from the converter leaves the list empty.
                if (dbItems != null) {
                    items.addAll(dbItems);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {

        }
        return items;
    }

    /**
     * Adds one row per call, stamped with the device clock at the moment of the call.
     */
    public void write(@NonNull NetworkRequest networkRequest) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            // Only the request's host is kept, stored in the trackingUrl column.
            String trackingUrl = networkRequest.getUrlHost();
            ContentValues cv = new ContentValues();
            cv.put(AdvertiseSqliteDatabase.EVENT_TRACKING_URL, trackingUrl);
            // Epoch milliseconds; get sorts on this value.
            cv.put(AdvertiseSqliteDatabase.EVENT_CREATED_TIME, System.currentTimeMillis());
            sqLiteDatabase.insert(AdvertiseSqliteDatabase.TABLE_SEND_EVENT, null, cv);
        } catch (Exception e) {

        }
    }

    public void setectLog() {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            String sql = "SELECT * FROM " + AdvertiseSqliteDatabase.TABLE_SEND_EVENT;
            Cursor c = sqLiteDatabase.rawQuery(sql, null);
            while (c.moveToNext()) {
                c.getString(0);
                c.getString(1);
                c.getString(2);
            }
            c.close();
        } catch (Exception e) {

        }
    }
}
