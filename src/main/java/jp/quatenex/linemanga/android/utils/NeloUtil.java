package jp.quatenex.linemanga.android.utils;

import android.text.TextUtils;

import com.nhncorp.nelo2.android.NeloLog;

public class NeloUtil {

    public static long lastLogTime = 0;

    /**
     * Nothing is logged when e is null. For class a.Foo, an IOException and message "x", the text
     * is "a.Foo java.io.IOException x". A null clz leaves a leading space.
     */
    public static void logException(NeloDebugLevel debugLevel, Throwable e, Class<?> clz, String message) {
        String logString =(clz==null?"":clz.getName()) + " "
                + (e==null?"":e.getClass().getName());

        if (!TextUtils.isEmpty(message)) {
            logString += " " + message;
        }

        if (e != null) {
            // A null debugLevel throws NullPointerException here when e is non-null.
            switch(debugLevel) {
                case DEBUG:
                    if (!TextUtils.isEmpty(null)) {
                        NeloLog.a(e, e.getClass().getName(), logString);
                    } else {
                        NeloLog.b(e, e.getClass().getName(), logString);
                    }

                    break;
                case ERROR:
                    if (!TextUtils.isEmpty(null)) {
                        NeloLog.g(e, e.getClass().getName(), logString);
                    } else {
                        NeloLog.h(e, e.getClass().getName(), logString);
                    }

                    break;
                case FATAL:
                    if (!TextUtils.isEmpty(null)) {
                        NeloLog.i(e, e.getClass().getName(), logString);
                    } else {
                        NeloLog.j(e, e.getClass().getName(), logString);
                    }

                    break;
                case INFO:
                    if (!TextUtils.isEmpty(null)) {
                        NeloLog.c(e, e.getClass().getName(), logString);
                    } else {
                        NeloLog.d(e, e.getClass().getName(), logString);
                    }

                    break;
                case WARN:
                    if (!TextUtils.isEmpty(null)) {
                        NeloLog.e(e, e.getClass().getName(), logString);
                    } else {
                        NeloLog.f(e, e.getClass().getName(), logString);
                    }

                    break;
            }
        }
    }

    /**
     * Declared from least to most severe.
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
