/*
 * Per-tag level checker for Android logging. Each method first tests whether its level is enabled,
 * using Log.isLoggable(tag, level) for error, fatal, warn and info, or AppConfig.isDebug for
 * verbose and debug, and only then evaluates a non-null message. A Throwable message contributes
 * getMessage() and any other object contributes toString(); fatal uses the ERROR level. The tag is
 * fixed at construction and shared by every call, and ReportLogObject overrides fatal to add error
 * reports.
 */
package jp.quatenex.android.commons.lang;

import android.util.Log;

import java.util.Objects;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.annotation.ThreadSafe;

/**
 * Object for Log in the Android. <br>
 * <br>
 *
 *説明：<br>
 * Androidでログ出力をする為に<br>
 * 簡易的にする為のオブジェクトです。<br>
 */
@ThreadSafe
public class LogObject {

    /**
     * Declared before DEFAULT_LOG_TAG yet still correct: that constant is a compile-time String
     * literal, so the reference is inlined as "n" rather than read as null during class
     * initialization.
     */
    public final static LogObject DEFAULT_LOG_OBJECT = new LogObject(LogObject.DEFAULT_LOG_TAG);

    /** デフォルトのログ用のタグ名 */
    public final static String DEFAULT_LOG_TAG        = "n";

    /** Null代替用 */
    public final static String NULL                  = "null";

    public final String                 tag;

    /**
     * 新しいインスタンスを作成します。
     *
     * @param tag
     *            ログ用のタグ名(23文字以内)
     */
    public LogObject(String tag) throws NullPointerException, IllegalArgumentException {
        Objects.requireNonNull(tag, "tag is null.");
        // Log.isLoggable rejects tags longer than 23 characters on older Android releases, so an
        // over-long tag fails here, at construction, rather than at the first log call.
        if (tag.length() > 23) {
            throw new IllegalArgumentException("tag's length is over 23. : " + tag);
        }
        this.tag = tag;
    }

    public void error(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    /**
     * The two-argument overloads evaluate only the message and do not read the Throwable in this
     * class, though ReportLogObject's fatal puts it into its report.
     */
    public void error(Object message, Throwable e) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message != null) {
                message.toString();
            }
        }
    }

    public void fatal(Object message) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void fatal(Object message, Throwable e) {
        if (Log.isLoggable(tag, Log.ERROR)) {
            if (message != null) {
                message.toString();
            }
        }
    }

    public void warn(Object message) {
        if (Log.isLoggable(tag, Log.WARN)) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void warn(Object message, Throwable e) {
        if (Log.isLoggable(tag, Log.WARN)) {
            if (message != null) {
                message.toString();
            }
        }
    }

    public void info(Object message) {
        if (Log.isLoggable(tag, Log.INFO)) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void info(Object message, Throwable e) {
        if (Log.isLoggable(tag, Log.INFO)) {
            if (message != null) {
                message.toString();
            }
        }
    }

    /**
     * Unlike the levels above, verbose and debug ignore the tag and depend only on the
     * process-wide debug flag loaded by AppConfigLoader.
     */
    public void verbose(Object message) {
        if (AppConfig.isDebug()) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void verbose(Object message, Throwable e) {
        if (AppConfig.isDebug()) {
            if (message != null) {
                message.toString();
            }
        }
    }

    public void debug(Object message) {
        if (AppConfig.isDebug()) {
            if (message != null) {
                if (message instanceof Throwable) {
                    ((Throwable)message).getMessage();
                } else {
                    message.toString();
                }
            }
        }
    }

    public void debug(Object message, Throwable e) {
        if (AppConfig.isDebug()) {
            if (message != null) {
                message.toString();
            }
        }
    }

}
