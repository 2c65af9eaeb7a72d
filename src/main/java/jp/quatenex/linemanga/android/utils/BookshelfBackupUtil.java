/*
 * Decides whether to upload a bookshelf backup and builds its payload. uploadBookshelfBackup first
 * syncs the stored backup timestamp with the server's list. It then uploads the IDs of downloaded
 * books on the primary shelf only when at least 30 days have passed since that timestamp, and the
 * upload's callback records the new time. createBackupJson builds the same payload without
 * uploading, and init records a finished backup's time.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.api.BookshelfBackupApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.data.api.BookshelfBackup;
import jp.quatenex.linemanga.android.data.api.bookshelf.BackupJson;
import jp.quatenex.linemanga.android.data.gson.GsonProvider;
import jp.quatenex.linemanga.android.database.realmexecutor.BookShelfRealmExecutor;
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData;
import jp.quatenex.linemanga.android.database.realmexecutor.RealmExecutor;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.realm.BookShelfManager;

import kotlin.Unit;

public class BookshelfBackupUtil {

    public static void uploadBookshelfBackup(Context context, List<BookshelfBackup> backup) {
        // An empty server list resets the stored timestamp to 0, which lets the 30-day check below
        // pass. Otherwise the timestamp becomes the largest of the stored time and every non-null
        // item's time.
        if (backup.isEmpty()) {
            PrefUtils.getInstance(context).setBookshelfBackupTimestamp(0);
        } else {
            long extracted = PrefUtils.getInstance(context).getBookshelfBackupTimestamp();
            long timestamp = extracted;
            for (BookshelfBackup item : backup) {
                if (item != null && item.getTime() > timestamp) {
                    timestamp = item.getTime();
                }
            }
            PrefUtils.getInstance(context).setBookshelfBackupTimestamp(timestamp);
        }
        Context context2 = LineManga.Companion.getInstance2().getApplicationContext();
        long currentTimestamp = System.currentTimeMillis() / 1000;
        long BASE = 30 * 24 * 60 * 60; // バックアップ間隔30日
        long lastBackupTimestamp = PrefUtils.getInstance(context2).getBookshelfBackupTimestamp();

        // Returns while fewer than 30 days (2,592,000 seconds) have passed. With a stored
        // timestamp of 1,000,000, the upload proceeds only once the current time in seconds
        // reaches 3,592,000.
        if (currentTimestamp - BASE < lastBackupTimestamp) {
            return;
        }

        BookshelfBackupApi backupApi = LegacyApi.Companion.createApi(BookshelfBackupApi.class);

        String json = null;
        if(context2 != null){
            BookShelfManager manager = BookShelfManager.getInstance();
            ArrayList<String> params = new ArrayList<>();
            // Collects the bookshelf entries to back up within a realm session
            RealmExecutor.DefaultImpls.execute(BookShelfRealmExecutor.INSTANCE, realm -> {
                // Only downloaded books of the primary shelf are backed up.
                for (BookShelfData data : manager.getOrCreatePrimaryIndex(realm).getBookList().where().equalTo("downloaded", true).findAll()) {
                    params.add(data.getId());
                }
                return Unit.INSTANCE;
            });
            // No request is sent when no downloaded book is found, so the stored timestamp is left
            // as set above.
            if (params.size() > 0) {
                json = GsonProvider.getInstance().toJson(new BackupJson(params));
            }
        }

        if(json != null){
            // The request runs asynchronously, and the timestamp changes again only in the
            // callback's success.
            backupApi.upload(json).enqueue(new BookshelfBackupUtil$1(context2));
        }
    }
    /** The backup JSON of the primary shelf's downloaded books; null when there are none. */
    public static String createBackupJson(Context context) {
        ArrayList<String> params = new ArrayList<>();
        BookShelfManager manager = BookShelfManager.getInstance();
        RealmExecutor.DefaultImpls.execute(BookShelfRealmExecutor.INSTANCE, realm -> {
            for (BookShelfData data : manager.getOrCreatePrimaryIndex(realm).getBookList().where().equalTo("downloaded", true).findAll()) {
                params.add(data.getId());
            }
            return Unit.INSTANCE;
        });
        // Uses the same realm query as uploadBookshelfBackup, so both produce identical payloads
        // for the same shelf state.
        return params.isEmpty() ? null : GsonProvider.getInstance().toJson(new BackupJson(params));
    }

    /** Stores the time of a finished backup, never moving the stored time backward. */
    public static void init(BookshelfBackup backup, Context context) {
        if (backup.getTime() > PrefUtils.getInstance(context).getBookshelfBackupTimestamp()) {
            PrefUtils.getInstance(context).setBookshelfBackupTimestamp(backup.getTime());
        }
    }
}
