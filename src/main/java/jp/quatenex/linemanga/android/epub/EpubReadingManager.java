/*
 * Persists per-book EPUB reading progress in its own Realm file. savePageList serializes the list
 * of loaded pages and savePageIndex stores the last page; getPageList and getPageIndex read them
 * back through findReading. Each call opens a Realm from the context, works on the single
 * EpubReading matching bookId, and closes the Realm in finally. Writes are serialized on a static
 * lock shared by every instance, while reads take no lock. An instance made by create() has no
 * bookId, so it finds nothing and saves nothing.
 */
package jp.quatenex.linemanga.android.epub;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.realm.BaseRealmManager;
import jp.quatenex.linemanga.android.realm.module.EpubReadingModule;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;

/**
 * Epubリーダー画面のロード情報を保存するクラス
 */
public class EpubReadingManager extends BaseRealmManager {

    private String bookId;
    /**
     * Static, so writers for different books in different instances also wait on one another.
     */
    public static final Object LOCK = new Object();

    @Override
    protected final RealmConfiguration createConfiguration(Context context) {
        // Keeps this data in a separate reading.rlmdb file, limited to EpubReadingModule's
        // classes, at schema version 1.
        return new RealmConfiguration.Builder(context)
                .schemaVersion(1L)
                .modules(new EpubReadingModule())
                .name("reading" + ".rlmdb")
                .build();
    }

    public static EpubReadingManager create() {
        return new EpubReadingManager(null);
    }

    public static EpubReadingManager create(String bookId) {
        return new EpubReadingManager(bookId);
    }

    private EpubReadingManager(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Epub本の読み込み済みページを取得する。
     * 指定されたbookIDのReadingがない場合は、
     * 長さ0のリストが返る。
     *
     * @param context アプリケーションのコンテキスト
     * @return ページリスト
     */
    public final ArrayList<Integer> getPageList(Context context) {
        // Errors are only printed in debug builds, so a failure yields the empty list just like a
        // missing record.
        ArrayList<Integer> indexes = new ArrayList<Integer>();
        if (bookId != null) {
            Realm realm = null;
            try {
                realm = getRealm(context);
                EpubReading reading = findReading(realm);
                if (reading != null) {
                    indexes = reading.readPages();
                }
            } catch (Throwable e) {
                if (AppConfig.DEBUG) e.printStackTrace();
            } finally {
                if (realm != null) realm.close();
            }
        }
        return indexes;
    }

    /**
     * Epub本の読み込み済みページを登録する
     *
     * @param context アプリケーションのコンテキスト
     * @param pages   ページ一覧
     */
    public final void savePageList(Context context, ArrayList<Integer> pages) {
        synchronized (LOCK) {
            if (bookId != null) {
                Realm realm = null;
                try {
                    realm = getRealm(context);
                    EpubReading reading = findReading(realm);
                    if (reading == null) {
                        reading = new EpubReading();
                        reading.setBookId(bookId);
                    }
                    storePages(reading, pages, realm);
                } catch (Throwable e) {
                    if (AppConfig.DEBUG) e.printStackTrace();
                } finally {
                    if (realm != null) realm.close();
                }
            }
        }
    }

    /**
     * Returns 0 when no record exists or the read fails.
     */
    public final int getPageIndex(Context context) {
        int index = 0;
        Realm realm = null;
        try {
            realm = getRealm(context);
            EpubReading reading = findReading(realm);
            if (reading != null) {
                index = reading.getPageIndex();
            }
        } catch (Throwable e) {
            if (AppConfig.DEBUG) e.printStackTrace();
        } finally {
            if (realm != null) realm.close();
        }
        return index;
    }

    public final void savePageIndex(Context context, int pageIndex) {
        synchronized (LOCK) {
            if (bookId != null) {

                Realm realm = null;
                try {
                    realm = getRealm(context);
                    EpubReading reading = findReading(realm);
                    if (reading == null) {
                        // Skips creating a record just to store page 0, which getPageIndex already
                        // returns by default. The finally block still closes the Realm after this
                        // return.
                        if (pageIndex == 0) {
                            return;
                        }
                        reading = new EpubReading();
                        reading.setBookId(bookId);
                    }
                    // Setting the index and copying the record both happen inside one transaction.
                    realm.beginTransaction();
                    reading.setPageIndex(pageIndex);
                    realm.copyToRealm(reading);
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (AppConfig.DEBUG) e.printStackTrace();
                } finally {
                    if (realm != null) realm.close();
                }
            }
        }
    }

    /**
     * Returns the record only when exactly one row has this bookId. Zero or several matches give
     * null, which the save methods treat as a new book.
     */
    public final EpubReading findReading(Realm realm) {
        EpubReading reading = null;
        if (bookId != null) {
            RealmResults<EpubReading> readings = realm.where(EpubReading.class).equalTo("bookId", bookId).findAll();
            if (readings.size() == 1) reading = readings.first();
        }
        return reading;
    }

    /**
     * Opens a transaction, serializes the list, stores the bytes on the record and commits. The
     * caller supplies an open Realm and closes it afterwards.
     */
    public static void storePages(EpubReading reading, ArrayList<Integer> indexes, Realm realm) {
        realm.beginTransaction();
        byte[] bytes = new byte[0];
        // An empty list, or an IOException while serializing, stores a zero-length array, which
        // readPages reads back as an empty list.
        if (!indexes.isEmpty()) {
            ByteArrayOutputStream out = null;
            ObjectOutputStream oOut = null;
            try {
                out = new ByteArrayOutputStream();
                oOut = new ObjectOutputStream(out);
                oOut.writeObject(indexes);
                // Flush before toByteArray so buffered serialization data reaches the byte stream.
                oOut.flush();
                bytes = out.toByteArray();
            } catch (IOException e) {
                DebugLog.log("error(could not convert to bytes):%s", e);
            } finally {
                if (oOut != null) {
                    try {
                        oOut.close();
                    } catch (IOException e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
            }
        }

        reading.setBytes(bytes);

        realm.copyToRealm(reading);
        realm.commitTransaction();

    }
}
