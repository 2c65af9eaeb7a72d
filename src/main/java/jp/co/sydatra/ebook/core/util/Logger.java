package jp.co.sydatra.ebook.core.util;

import android.util.Log;

/**
 * Log output of the viewer SDK.
 */
public final class Logger {
    private static final String TAG = "HBViewer";

    private Logger() {
    }

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }
}
