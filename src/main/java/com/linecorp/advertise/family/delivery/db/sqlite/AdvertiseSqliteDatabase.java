/*
 * Defines and creates the advertiseDB SQLite file, version 1, through SQLiteOpenHelper: tblAds
 * holds cached ad rows for AdsDB and tblSendEvent holds event rows for EventSendDB. The column
 * constants here have to agree with the ContentValues keys used by those classes and with the
 * DB.Column strings of the model classes, so renaming a column means changing it in each of those
 * places.
 */
package com.linecorp.advertise.family.delivery.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

public class AdvertiseSqliteDatabase extends SQLiteOpenHelper {
    public static final String TABLE_ADS = "tblAds";
    public static final String TABLE_SEND_EVENT = "tblSendEvent";

    public static final String ADS_KEY_ID = "ID";
    public static final String ADS_INVENTORYKEY = "inventoryKey";
    public static final String ADS_RID = "rid";
    public static final String ADS_SERVER_TIME = "severCreatedTime";
    public static final String ADS_DB_TIME = "dbCreatedTime";
    public static final String ADS_TOTAL = "adTotal";
    public static final String ADS_ORDER = "adOrder";
    public static final String ADS_UAID = "uaid";
    public static final String ADS_AD = "ad";
    public static final String ADS_CF = "cf";
    public static final String ADS_STATE = "state";

    public static final String EVENT_KEY_ID = "ID";
    public static final String EVENT_TRACKING_URL = "trackingUrl";
    public static final String EVENT_CREATED_TIME = "createdTime";

    public AdvertiseSqliteDatabase(@NonNull Context context) {
        // Raising this version number makes the helper call onUpgrade on existing files, which
        // rebuilds both tables.
        super(context, "advertiseDB", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onUpgrade reuse this method; an upgrade therefore discards all
        // stored ads and events instead of migrating them.
        db.execSQL("drop table if exists " + TABLE_ADS);
        db.execSQL("drop table if exists " + TABLE_SEND_EVENT);

        StringBuilder tblAds = new StringBuilder();
        tblAds.append("CREATE TABLE " + TABLE_ADS + "(");
        // AUTOINCREMENT ids are never reused, so sorting by ID in AdsDB.loadlist follows insertion
        // order.
        tblAds.append("ID INTEGER PRIMARY KEY AUTOINCREMENT");
        tblAds.append("," + ADS_INVENTORYKEY + " TEXT NOT NULL");
        tblAds.append("," + ADS_RID + " TEXT NOT NULL");
        tblAds.append("," + ADS_SERVER_TIME + " LONG NOT NULL");
        tblAds.append("," + ADS_TOTAL + " INTEGER NOT NULL");
        tblAds.append("," + ADS_ORDER + " INTEGER NOT NULL");
        tblAds.append("," + ADS_UAID + " TEXT NOT NULL");
        tblAds.append("," + ADS_AD + " TEXT NOT NULL");
        tblAds.append("," + ADS_DB_TIME + " LONG NOT NULL");
        // cf and state are the only nullable ad columns; an insert lacking any NOT NULL column is
        // rejected.
        tblAds.append("," + ADS_CF + " TEXT");
        tblAds.append("," + ADS_STATE + " TEXT");
        tblAds.append(")");

        db.execSQL(tblAds.toString());
        // Index for the inventoryKey where clauses used throughout AdsDB.
        db.execSQL("CREATE INDEX " + TABLE_ADS + "_" + ADS_INVENTORYKEY + " ON " + TABLE_ADS + " (" + ADS_INVENTORYKEY + ");");

        StringBuilder tblSendEvent = new StringBuilder();
        tblSendEvent.append("CREATE TABLE " + TABLE_SEND_EVENT + "(");
        tblSendEvent.append("ID INTEGER PRIMARY KEY AUTOINCREMENT");
        tblSendEvent.append("," + EVENT_CREATED_TIME + " LONG NOT NULL");
        tblSendEvent.append("," + EVENT_TRACKING_URL + " TEXT");
        tblSendEvent.append(")");

        db.execSQL(tblSendEvent.toString());
        // Index on createdTime, the column EventSendDB.get sorts by.
        db.execSQL("CREATE INDEX " + TABLE_SEND_EVENT + "_" + EVENT_CREATED_TIME + " ON " + TABLE_SEND_EVENT + " (" + EVENT_CREATED_TIME + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration: any version change drops and recreates both tables through onCreate.
        onCreate(db);
    }

}
