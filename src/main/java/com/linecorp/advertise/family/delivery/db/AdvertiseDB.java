/*
 * Creates one AdvertiseSqliteDatabase helper from the given Context and hands it out through
 * getDatabase, so AdsDB and EventSendDB, which both take their SQLiteOpenHelper from here, share
 * one helper.
 */
package com.linecorp.advertise.family.delivery.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.db.sqlite.AdvertiseSqliteDatabase;

public class AdvertiseDB {
    private AdvertiseSqliteDatabase advertiseSqliteDatabase;

    public AdvertiseDB(@NonNull Context context) {
        this.advertiseSqliteDatabase = new AdvertiseSqliteDatabase(context);
    }

    @NonNull
    public SQLiteOpenHelper getDatabase() {
        return this.advertiseSqliteDatabase;
    }

    public void deleteAll() {

    }
}
