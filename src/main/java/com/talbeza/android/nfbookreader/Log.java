/*
 * Wraps android.util.Log so that every entry carries the single tag nfbookreader, and the
 * no-argument methods write only a fixed word.
 */
package com.talbeza.android.nfbookreader;

/** The reader's debug log: formatted messages go to the platform log under one tag. */
public final class Log {
    private static final String TAG = "nfbookreader";

    private Log() {
    }

    /**
     * With no args the format is logged as it is, so a stray % cannot make String.format throw.
     */
    public static void d(String format, Object... args) {
        android.util.Log.d(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public static void d() {
        android.util.Log.d(TAG, "debug");
    }

    /**
     * The tag argument only prefixes the message, and the entry is still logged under TAG.
     */
    public static void v(String tag, String message) {
        android.util.Log.v(TAG, tag + ": " + message);
    }

    public static void debug() {
        d();
    }

    public static void i() {
        android.util.Log.i(TAG, "info");
    }

    public static void w() {
        android.util.Log.w(TAG, "warning");
    }

    public static void warn() {
        w();
    }

    public static void e() {
        error();
    }

    public static void error() {
        android.util.Log.e(TAG, "error");
    }

    public static void unexpected() {
        android.util.Log.e(TAG, "unexpected");
    }
}
