/*
 * Caches ad lists per inventory key in tblAds and hands them out one ad at a time. saveList
 * replaces an inventory's rows with one USABLE row per element of the payload's ads array.
 * loadlist then returns the oldest USABLE row of that inventory and, through updateState, marks it
 * USED, so for a non-reusable inventory successive calls walk the list in array order. Each method
 * opens its database from the shared helper and catches any exception, so a failed call returns
 * without throwing.
 */
package com.linecorp.advertise.family.delivery.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import androidx.annotation.NonNull;

import com.linecorp.advertise.family.delivery.db.AdvertiseDB;
import com.linecorp.advertise.family.delivery.db.model.AdvertiseListDO;
import com.linecorp.advertise.family.delivery.db.sqlite.ord.DatabaseConverter;
import com.linecorp.advertise.family.delivery.model.AdState;
import com.linecorp.advertise.family.delivery.model.AdvertiseLoadParam;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsDB {
    private static final String TAG = "Advertisedb";

    /**
     * JSON keys read from the payload text given to saveList.
     */
    private static final String KEY_RID = "rid";
    private static final String KEY_TIME = "t";
    private static final String KEY_ADS = "ads";
    private static final String UAID = "uaid";
    private static final String KEY_CF = "cf";
    /**
     * Helper shared through AdvertiseDB; each call opens its database from it.
     */
    private SQLiteOpenHelper sqLiteOpenHelper;

    public AdsDB(@NonNull AdvertiseDB advertiseDB) {
        this.sqLiteOpenHelper = advertiseDB.getDatabase();
    }

    /**
     * A null where clause makes delete remove every row of tblAds.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            sqLiteDatabase.delete(AdvertiseSqliteDatabase.TABLE_ADS, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Removes all rows of one inventory; saveList calls it first so a new list replaces the old
     * rows instead of adding to them.
     */
    public void deleteInventory(@NonNull String inventoryKey) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            // The key goes in as a quoted literal via reformStr, so a key a'b becomes 'a''b'.
            String whereClause = AdvertiseSqliteDatabase.ADS_INVENTORYKEY + "=" + reformStr(inventoryKey);
            sqLiteDatabase.delete(AdvertiseSqliteDatabase.TABLE_ADS, "" + whereClause, null);
        } catch (Exception e) {
        }
    }

    /**
     * Looks up the first USABLE ad of the param's inventory and marks it USED both in the table
     * and on the returned object.
     */
    @NonNull
    public AdvertiseListDO loadlist(@NonNull AdvertiseLoadParam advertiseLoadParam) {
        AdvertiseListDO updateItem = null;
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            if (sqLiteDatabase == null) {
                return null;
            }
            String inventoryKey = advertiseLoadParam.getInventoryKey();
            Cursor cursor = null;
            try {
                String select = "";
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
                sqLiteQueryBuilder.setTables(AdvertiseSqliteDatabase.TABLE_ADS);
                // Rows already marked USED are left out here, which is what moves successive calls
                // forward through the list.
                select += AdvertiseSqliteDatabase.ADS_INVENTORYKEY + "=" + reformStr(inventoryKey);
                select += " AND ";
                select += AdvertiseSqliteDatabase.ADS_STATE + "=" + reformStr(AdState.USABLE.getCode());
                // Ascending ID with a row limit of 1 picks the row inserted first; saveList
                // inserts in array order, so the ad with order 1 comes out before order 2.
                String orderBy = AdvertiseSqliteDatabase.ADS_KEY_ID + " ASC";
                // The nulls mean all columns, no selection args, no grouping and no having; the
                // last argument is the row limit.
                cursor = sqLiteQueryBuilder.query(
                        sqLiteDatabase,
                        null,
                        select,
                        null,
                        null,
                        null,
                        orderBy,
                        "1"
                );

                List<AdvertiseListDO> items = DatabaseConverter.convertCursorToObject(cursor, AdvertiseListDO.class);
                if (items.size() > 0 && (updateItem = items.get(0)) != null) {
                    // The object was read before the update, so it is changed in memory too or it
                    // would still report USABLE.
                    updateItem.setState(AdState.USED.getCode());
                    // For a reusable inventory this marks every row of it USED, so the next
                    // loadlist finds nothing until rows are set back to USABLE or replaced by
                    // saveList.
                    updateState(advertiseLoadParam, updateItem.getUaid(), AdState.USED);
                }
            } catch (Exception e) {
            } finally {
                // Closing in finally releases the cursor even when conversion throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Exception e) {

        }
        return updateItem;
    }

    /**
     * Parses the JSON text and writes one tblAds row per element of its ads array, after removing
     * the inventory's old rows.
     */
    public void saveList(@NonNull AdvertiseLoadParam advertiseLoadParam, @NonNull String advertiseListDO, @NonNull Long currentTimeMillis) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            String inventoryKey = advertiseLoadParam.getInventoryKey();
            // Old rows go before parsing, so a payload that fails to parse still leaves the
            // inventory with no rows.
            deleteInventory(inventoryKey);

            JSONObject jsonObject = new JSONObject(advertiseListDO);
            String rid = jsonObject.optString(KEY_RID);
            Long t = jsonObject.optLong(KEY_TIME);
            JSONObject cf = null;
            // cf stays null unless the payload holds an object under cf; a value of another type
            // counts as absent.
            if (jsonObject.optJSONObject(KEY_CF) != null) {
                cf = jsonObject.optJSONObject(KEY_CF);
            }

            JSONArray ads = jsonObject.optJSONArray(KEY_ADS);
            // A missing or empty ads array writes nothing.
            if (ads != null && ads.length() > 0) {
                for (int i = 0; i < ads.length(); i++) {
                    // The cast throws if an element is not an object; rows inserted before it
                    // remain and the rest are skipped, as there is no transaction.
                    JSONObject adobject = (JSONObject) ads.get(i);
                    String uiID = adobject.optString(UAID);
                    ContentValues cv = new ContentValues();
                    cv.put(AdvertiseSqliteDatabase.ADS_INVENTORYKEY, inventoryKey);
                    cv.put(AdvertiseSqliteDatabase.ADS_RID, rid);
                    cv.put(AdvertiseSqliteDatabase.ADS_SERVER_TIME, t);
                    // Every row gets the same total and its own 1-based order, e.g. three ads give
                    // total 3 with orders 1, 2, 3.
                    cv.put(AdvertiseSqliteDatabase.ADS_TOTAL, ads.length());
                    cv.put(AdvertiseSqliteDatabase.ADS_ORDER, i + 1);
                    cv.put(AdvertiseSqliteDatabase.ADS_UAID, uiID);
                    cv.put(AdvertiseSqliteDatabase.ADS_AD, adobject.toString());
                    cv.put(AdvertiseSqliteDatabase.ADS_DB_TIME, currentTimeMillis);
                    if (cf != null) {
                        cv.put(AdvertiseSqliteDatabase.ADS_CF, cf.toString());
                    } else {
                        // An empty string is stored when the payload had no cf object.
                        cv.put(AdvertiseSqliteDatabase.ADS_CF, "");
                    }
                    // New rows start USABLE so loadlist can hand them out.
                    cv.put(AdvertiseSqliteDatabase.ADS_STATE, AdState.USABLE.getCode());
                    sqLiteDatabase.insert(AdvertiseSqliteDatabase.TABLE_ADS, null, cv);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the given state to the param's inventory, to one row or to all of them as the comment
     * below explains; uiID is quoted through reformStr like the key.
     */
    public void updateState(@NonNull AdvertiseLoadParam advertiseLoadParam, @NonNull String uiID, @NonNull AdState adState) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getWritableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            String inventoryKey = advertiseLoadParam.getInventoryKey();

            ContentValues cv = new ContentValues();
            cv.put(AdvertiseSqliteDatabase.ADS_STATE, adState.getCode());

            StringBuilder sb = new StringBuilder();
            sb.append(AdvertiseSqliteDatabase.ADS_INVENTORYKEY + "=" + reformStr(inventoryKey));
            // Reusable inventories update every ad of the inventory, others only the given one
            if (!advertiseLoadParam.isReusable()) {
                sb.append(" AND " + AdvertiseSqliteDatabase.ADS_UAID + "=" + reformStr(uiID));
            }
            sqLiteDatabase.update(AdvertiseSqliteDatabase.TABLE_ADS, cv, sb.toString(), null);
        } catch (Exception e) {

        }
    }

    public void selectLog(String inventoryKey) {
        try {
            SQLiteDatabase sqLiteDatabase = sqLiteOpenHelper.getReadableDatabase();
            if (sqLiteDatabase == null) {
                return;
            }
            String select = "";
            select += AdvertiseSqliteDatabase.ADS_INVENTORYKEY + "=" + reformStr(inventoryKey);

            String sql = "SELECT * FROM " + AdvertiseSqliteDatabase.TABLE_ADS + " WHERE " + select;
            Cursor c = sqLiteDatabase.rawQuery(sql, null);
            while (c.moveToNext()) {
                c.getString(0);
                c.getString(10);
                c.getString(1);
                c.getString(2);
                c.getString(3);
                c.getString(8);
                c.getString(4);
                c.getString(5);
                c.getString(6);
                c.getString(7);
                c.getString(9);
            }
            c.close();
        } catch (Exception e) {

        }
    }

    // Quotes a value as an SQL string literal, doubling embedded quotes
    private String reformStr(String temp) {
        // String.valueOf turns a null argument into the text null, so it becomes 'null' instead of
        // throwing.
        return "'" + String.valueOf(temp).replace("'", "''") + "'";
    }
}
