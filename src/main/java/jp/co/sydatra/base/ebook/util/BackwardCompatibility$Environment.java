/*
 * Resolves DIRECTORY_DOWNLOADS through reflection when the class loads, falling back to the
 * literal "Download". It also builds directory paths directly under the external storage root.
 */
package jp.co.sydatra.base.ebook.util;

import android.os.Environment;

import java.io.File;

/**
 * 下位互換用クラス
 */
public class BackwardCompatibility$Environment {
    /** DIRECTORY_DOWNLOADS */
    public final static String DIRECTORY_DOWNLOADS;
    static {
        String value;
        try {
            value = (String)Environment.class.getField("DIRECTORY_DOWNLOADS").get(Environment.class);
        } catch (Throwable e) {
            value = "Download";
        }
        DIRECTORY_DOWNLOADS = value;
    }

    /**
     * 外部ストレージ直下のディレクトリの取得
     */
    public static File getExternalStoragePublicDirectory(String subDir) {
        // subDir is appended to the external storage root as given, so passing "Download" yields
        // <root>/Download.
        return new File(Environment.getExternalStorageDirectory(), subDir);
    }
}
