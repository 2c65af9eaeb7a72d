/*
 * Sends a throwable to the AppLogger SDK's logger at a chosen severity. The message is built from
 * the given class name, the throwable's class name and an optional extra message. An "errorCode"
 * attribute holding the throwable's class name is sent with it. Nothing is sent when the throwable
 * is null.
 */
package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;

import com.naver.nelo.sdk.android.AppLogger;

import java.util.Collections;

public class NeloUtil {

    public static long lastLogTime = 0;

    public static void logException(NeloDebugLevel debugLevel, Throwable e, Class<?> clz, String message) {
        // Example: clz String.class, e an IOException and message "x" give "java.lang.String
        // java.io.IOException x". A null clz or null e leaves that part empty, so the text may
        // start or end with a space.
        String logString =(clz==null?"":clz.getName()) + " "
                + (e==null?"":e.getClass().getName());

        // A null or empty message adds nothing, not even a space.
        if (!TextUtils.isEmpty(message)) {
            logString += " " + message;
        }

        if (e != null) {
            // Each level maps to one logger method: DEBUG to debug, INFO to logInfo, WARN to warn,
            // ERROR to error and FATAL to crash. A null debugLevel throws NullPointerException
            // here, but only when e is non-null.
            switch(debugLevel) {
                case DEBUG:
                    if (!TextUtils.isEmpty(null)) {
                        AppLogger.INSTANCE.getLogger().debug(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    } else {
                        AppLogger.INSTANCE.getLogger().debug(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    }

                    break;
                case ERROR:
                    if (!TextUtils.isEmpty(null)) {
                        AppLogger.INSTANCE.getLogger().error(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    } else {
                        AppLogger.INSTANCE.getLogger().error(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    }

                    break;
                case FATAL:
                    if (!TextUtils.isEmpty(null)) {
                        AppLogger.INSTANCE.getLogger().crash(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    } else {
                        AppLogger.INSTANCE.getLogger().crash(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    }

                    break;
                case INFO:
                    if (!TextUtils.isEmpty(null)) {
                        AppLogger.INSTANCE.getLogger().logInfo(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    } else {
                        AppLogger.INSTANCE.getLogger().logInfo(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    }

                    break;
                case WARN:
                    if (!TextUtils.isEmpty(null)) {
                        AppLogger.INSTANCE.getLogger().warn(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    } else {
                        AppLogger.INSTANCE.getLogger().warn(logString, e, Collections.singletonMap("errorCode", e.getClass().getName()));
                    }

                    break;
            }
        }
    }

    /**
     * Severity levels, each carrying an int code that rises with severity, from 0 for DEBUG to 4
     * for FATAL.
     */
    public enum NeloDebugLevel {
        DEBUG(0),
        INFO(1),
        WARN(2),
        ERROR(3),
        FATAL(4);

        private final int code;

        NeloDebugLevel(int code) {
            this.code = code;
        }
    }
}
