/*
 * Wraps android.util.Log under a fixed tag. debug and info write only while
 * LineNoticeConfig.isDebug() is true, checked on each call; warn and error always write. Messages
 * go through String.valueOf, so a null message logs as "null".
 */
package jp.quatenex.common.android.notice.commons;

import android.util.Log;

import jp.quatenex.common.android.notice.LineNoticeConfig;

/** Log output of the notice module; debug and info only when LineNoticeConfig.isDebug(). */
public class LogObject {
    public final String tag;

    public LogObject(String tag) {
        this.tag = tag;
    }

    public void debug(Object message) {
        if (LineNoticeConfig.isDebug()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void info(Object message) {
        if (LineNoticeConfig.isDebug()) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public void warn(Object message) {
        Log.w(tag, String.valueOf(message));
    }

    public void error(Object message) {
        Log.e(tag, String.valueOf(message));
    }

    public void error(Object message, Throwable e) {
        Log.e(tag, String.valueOf(message), e);
    }
}
