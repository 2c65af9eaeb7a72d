/*
 * Base class whose instance methods, all deprecated, check log levels. The debug calls are gated
 * by AppConfig.isDebug and the others by Log.isLoggable with the tag from logTag(). Each one
 * evaluates the message's toString only when its gate passes and the message is non-null.
 */
package jp.quatenex.android.commons.lang;

import android.util.Log;

import jp.quatenex.android.commons.AppConfig;

/**
 * 自作クラス用のObject
 * ログの仕組みを提供。
 */
public class BaseObject {
	
    @Deprecated
	public final static String DEFAULT_LOG_TAG = "n";
    
    @Deprecated
	public final static String NULL = "null";

    /**
     * ログ用のタグ名を返す。
     */
    @Deprecated
	public String logTag() {
        // Every level check passes this value as the tag, so a subclass that overrides it changes
        // which Android log setting applies.
        return DEFAULT_LOG_TAG;
    }

    @Deprecated
	public void debug(Object message) {
        if (AppConfig.isDebug()) {
            logTag();
            if (message != null) {
                message.toString();
            }
        }
    }

    @Deprecated
	public void error(Object message) {
        if (Log.isLoggable(logTag(), Log.ERROR) && message != null) {
            message.toString();
        }
    }

    @Deprecated
	public void info(Object message) {
        if (Log.isLoggable(logTag(), Log.INFO) && message != null) {
            message.toString();
        }
    }

    @Deprecated
	public void warn(Object message) {
        if (Log.isLoggable(logTag(), Log.WARN) && message != null) {
            message.toString();
        }
    }

    @Deprecated
	public void debug(Object message, Throwable throwable) {
        // No overload here reads the throwable argument; only the message is evaluated.
        if (AppConfig.isDebug()) {
            logTag();
            if (message != null) {
                message.toString();
            }
        }
    }

    @Deprecated
	public void error(Object message, Throwable throwable) {
        if (Log.isLoggable(logTag(), Log.ERROR)) {
            logTag();
            if (message != null) {
                message.toString();
            }
        }
    }

    @Deprecated
	public void info(Object message, Throwable throwable) {
        if (Log.isLoggable(logTag(), Log.INFO) && message != null) {
            message.toString();
        }
    }

    @Deprecated
	public void warn(Object message, Throwable throwable) {
        if (Log.isLoggable(logTag(), Log.WARN) && message != null) {
            message.toString();
        }
    }

}
