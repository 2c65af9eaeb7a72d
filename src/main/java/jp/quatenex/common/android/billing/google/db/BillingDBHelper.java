/*
 * Keeps unfinished Google purchases in one SQLite table keyed by order id, so they can be retried
 * after the app restarts. insertOrUpdate writes or replaces a row from a PurchaseDbData, selectAll
 * rebuilds every row as a ConfirmInfoGoogleV3 oldest first, and the delete methods remove one
 * order or all rows. The data methods are synchronized on the helper, so calls through one
 * instance do not interleave.
 */
package jp.quatenex.common.android.billing.google.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.common.android.billing.PG;
import jp.quatenex.common.android.billing.google.model.ConfirmInfoGoogleV3;
import jp.quatenex.common.android.billing.google.model.PurchaseDbData;
import jp.quatenex.common.android.billing.model.ConfirmInfo;

/** The Google purchases not finished yet (not confirmed or not consumed), by order id. */
public class BillingDBHelper extends SQLiteOpenHelper {
    private static final String TABLE = "google_purchase";

    public BillingDBHelper(Context context) {
        // Database file billing_google.db at schema version 1; raising the version triggers
        // onUpgrade.
        super(context, "billing_google.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (order_id TEXT PRIMARY KEY, confirm_url TEXT, user_id TEXT, "
                + "signed_data TEXT, signature TEXT, pg TEXT, iab_version TEXT, product_id TEXT, purchase_token TEXT, "
                + "consumable INTEGER, step INTEGER, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, and every stored purchase with it, before recreating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void insertOrUpdate(PurchaseDbData data) {
        ConfirmInfo ci = data.ci;
        ContentValues v = new ContentValues();
        v.put("order_id", ci.nhnOrderId);
        v.put("confirm_url", ci.confirmUrl);
        v.put("user_id", ci.userId);
        v.put("signed_data", ci.signedData);
        v.put("signature", ci.signature);
        // A null gateway is stored as GOOGLE so PG.valueOf in selectAll can read it back.
        v.put("pg", ci.pg == null ? PG.GOOGLE.name() : ci.pg.name());
        // Only V3 receipts fill the Google columns; other ConfirmInfo types leave them null, which
        // selectAll reads back as empty strings.
        if (ci instanceof ConfirmInfoGoogleV3) {
            ConfirmInfoGoogleV3 g = (ConfirmInfoGoogleV3) ci;
            v.put("iab_version", g.iabVersion);
            v.put("product_id", g.productId);
            v.put("purchase_token", g.purchaseToken);
            v.put("consumable", g.consumable ? 1 : 0);
        }
        v.put("step", data.purchaseStep);
        v.put("update_time", data.updateTime);
        // CONFLICT_REPLACE makes a second write for the same order id replace the row, e.g. moving
        // it from step 3 to step 4.
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized List<PurchaseDbData> selectAll() {
        List<PurchaseDbData> list = new ArrayList<>();
        // Sorted by update_time ascending, so the oldest pending purchase comes first.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "update_time")) {
            while (c.moveToNext()) {
                // Every row becomes a ConfirmInfoGoogleV3, whatever type was written.
                ConfirmInfoGoogleV3 ci = new ConfirmInfoGoogleV3(str(c, "confirm_url"), str(c, "order_id"), str(c, "user_id"),
                        str(c, "signed_data"), str(c, "signature"), PG.valueOf(str(c, "pg")), str(c, "iab_version"),
                        str(c, "product_id"), str(c, "purchase_token"), c.getInt(c.getColumnIndexOrThrow("consumable")) != 0);
                list.add(new PurchaseDbData(ci, c.getInt(c.getColumnIndexOrThrow("step")),
                        c.getLong(c.getColumnIndexOrThrow("update_time"))));
            }
        }
        return list;
    }

    public synchronized void deleteByOrderId(String orderId) {
        getWritableDatabase().delete(TABLE, "order_id=?", new String[]{orderId});
    }

    public synchronized void deleteTable() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    private static String str(Cursor c, String col) {
        String s = c.getString(c.getColumnIndexOrThrow(col));
        return s == null ? "" : s;
    }
}
