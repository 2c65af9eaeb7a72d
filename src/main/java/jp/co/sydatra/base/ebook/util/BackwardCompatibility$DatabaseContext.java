/*
 * Returns a context whose database calls accept full paths. It wraps the given context only on
 * platforms below FROYO; on other platforms it hands back the same object.
 */
package jp.co.sydatra.base.ebook.util;

import android.content.Context;
import android.os.Build;

/**
 * DatabaseContext
 */
public class BackwardCompatibility$DatabaseContext {
    /**
     * DatabaseContextを取得する
     *
     * @param context
     *            元のコンテキスト
     * @return SDK 8未満では絶対パス指定のDBも扱えるコンテキスト、それ以外は元のコンテキスト
     */
    public static Context getDatabaseContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            context = new BackwardCompatibility$DatabaseContext$Context(context);
        }
        return context;
    }
}
