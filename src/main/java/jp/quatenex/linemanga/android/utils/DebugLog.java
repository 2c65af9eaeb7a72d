/*
 * Formats debug text tagged with the calling class and method name. Every method does nothing
 * unless AppConfig.DEBUG is true.
 */
package jp.quatenex.linemanga.android.utils;

import jp.quatenex.linemanga.android.setting.AppConfig;

public class DebugLog {
    public static void log(String format, Object... args) {
        if (AppConfig.DEBUG) {
            // A format string that does not match its arguments throws IllegalFormatException, and
            // it can do so only in debug builds, because nothing here runs otherwise.
            String formattedMsg = String.format(format, args);
            // Index 3 is chosen so that, after the frames of the stack capture and of this method
            // itself, it names the direct caller. If this method is reached through a helper,
            // index 3 names the helper instead.
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String className = elements[3].getClassName();
            String methodName = elements[3].getMethodName();

            String.format("%s#%s %s", className, methodName, formattedMsg);
        }
    }

    public static void logCurrentMethod() {
        if (AppConfig.DEBUG) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String className = elements[3].getClassName();
            String methodName = elements[3].getMethodName();
            String.format("%s#%s", className, methodName);
        }
    }

    /** Same as logCurrentMethod, under the names older callers use. */
    public static void logMethod() {
        if (AppConfig.DEBUG) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String.format("%s#%s", elements[3].getClassName(), elements[3].getMethodName());
        }
    }

    public static void trace() {
        if (AppConfig.DEBUG) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            String.format("%s#%s", elements[3].getClassName(), elements[3].getMethodName());
        }
    }
}
