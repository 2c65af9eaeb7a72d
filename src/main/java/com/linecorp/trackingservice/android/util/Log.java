package com.linecorp.trackingservice.android.util;

/**
 * Names the place a Throwable was created, for the error logs the tracking service sends.
 */
public final class Log {
    private Log() {
    }

    /** "Class.method(File:line)" of the frame that created the throwable. */
    public static String getLocation(Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        if (trace.length == 0) {
            return "";
        }
        StackTraceElement e = trace[0];
        return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }

    /** Location of the caller of the method that created the throwable. */
    public static String getCallerInfo(Throwable throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        if (trace.length < 2) {
            return getLocation(throwable);
        }
        StackTraceElement e = trace[1];
        return e.getClassName() + "." + e.getMethodName() + "(" + e.getFileName() + ":" + e.getLineNumber() + ")";
    }
}
