package jp.co.sydatra.base.ebook.util;

import android.util.Log;

/**
 * Debug log output of the page viewer.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
