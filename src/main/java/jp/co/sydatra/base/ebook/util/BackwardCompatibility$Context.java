/*
 * Supplies MODE_MULTI_PROCESS and getExternalFilesDir through reflection, so each one resolves
 * even when the running platform lacks the field or method.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Context {
    /** MODE_MULTI_PROCESS */
    public final static int MODE_MULTI_PROCESS;
    static {
        int value;
        try {
            value = Context.class.getField("MODE_MULTI_PROCESS").getInt(Context.class);
        } catch (Throwable e) {
            value = 4;
        }
        MODE_MULTI_PROCESS = value;
    }

    /**
     * 外部ファイルディレクトリの取得
     */
    public static File getExternalFilesDir(Context context, String type) {
        File ret;
        try {
            // The method is looked up on the context's runtime class. Any throwable from the
            // lookup or the call sends control to the hand-built path below.
            ret = (File)context.getClass().getMethod("getExternalFilesDir", String.class).invoke(context, type);
        } catch (Throwable e) {
            // Builds <external storage>/Android/data/<package>/files and appends /<type> only when
            // type is non-null. For example, package a.b with type Pictures gives
            // .../Android/data/a.b/files/Pictures.
            ret = new File(Environment.getExternalStorageDirectory(), String.format("Android%cdata%c%s%cfiles%s",
                    File.separatorChar, File.separatorChar, context.getPackageName(), File.separatorChar,
                    (type != null) ? String.format("%c%s", File.separatorChar, type) : ""));
        }
        return ret;
    }
}
