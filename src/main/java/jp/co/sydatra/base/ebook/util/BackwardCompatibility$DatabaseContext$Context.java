/*
 * Wraps a Context so that database calls accept either a plain name or a full file path. A name
 * containing the platform separator is handled directly as a file path; any other name goes to the
 * wrapped context's normal database handling. All three overrides apply the same test, so a path
 * opened through openOrCreateDatabase is resolved the same way by getDatabasePath and
 * deleteDatabase.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 絶対パス指定のDBも扱えるコンテキスト
 */
class BackwardCompatibility$DatabaseContext$Context extends ContextWrapper {
    /**
     * コンストラクタ
     */
    public BackwardCompatibility$DatabaseContext$Context(Context base) {
        super(base);
    }

    /* (非 Javadoc)
     * @see android.content.ContextWrapper#deleteDatabase(java.lang.String)
     */
    @Override
    public boolean deleteDatabase(String name) {
        boolean ret = false;
        // A result below zero means the name has no separator anywhere. A null name throws
        // NullPointerException here.
        if (name.lastIndexOf(File.separatorChar) < 0) {
            // 一般用
            ret = super.deleteDatabase(name);
        } else {
            // 絶対指定用
            try {
                // Only the single named file is deleted. A failed delete returns false, and an
                // exception is swallowed, leaving false.
                ret = new File(name).delete();
            } catch (Exception e) {
            }
        }
        return ret;
    }

    /* (非 Javadoc)
     * @see android.content.ContextWrapper#getDatabasePath(java.lang.String)
     */
    @Override
    public File getDatabasePath(String name) {
        File ret = null;
        if (name.lastIndexOf(File.separatorChar) < 0) {
            // 一般用
            ret = super.getDatabasePath(name);
        } else {
            // 絶対指定用
            ret = new File(name);
        }
        return ret;
    }

    /* (非 Javadoc)
     * @see android.content.ContextWrapper#openOrCreateDatabase(java.lang.String, int, CursorFactory)
     */
    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        SQLiteDatabase ret = null;
        if (name.lastIndexOf(File.separatorChar) < 0) {
            // 一般用
            ret = super.openOrCreateDatabase(name, mode, factory);
        } else {
            // 絶対指定用
            final File dbFile = new File(name);
            // Parent directories are created first so the open can succeed on a fresh path. On
            // this branch the mode argument is not passed on.
            dbFile.getParentFile().mkdirs();
            ret = SQLiteDatabase.openOrCreateDatabase(dbFile, factory);
        }
        return ret;
    }
}
