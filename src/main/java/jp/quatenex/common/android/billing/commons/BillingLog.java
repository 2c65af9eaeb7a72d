/*
 * Thin wrapper over android.util.Log with a fixed tag; messages are turned into strings with
 * String.valueOf, so null logs as "null".
 */
package jp.quatenex.common.android.billing.commons;

import android.util.Log;

/** Log output of the billing module (debug lines only when the tag is loggable at DEBUG). */
public class BillingLog {
    private final String tag;

    public BillingLog(String tag) {
        this.tag = tag;
    }

    public void debug(Object message) {
        // Log.isLoggable defaults to INFO and above for a tag, so debug lines appear only after
        // the tag's level is lowered.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void debug(Object message, Throwable e) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.valueOf(message), e);
        }
    }

    public void info(Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public void error(Object message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
