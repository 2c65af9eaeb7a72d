/*
 * Walks the current stack to the first frame outside CgvLog and reduces its class name to the
 * simple part, along with its method name and line. It also reads the current thread id and the
 * exception's stack trace as text.
 */
package jp.welvimex.android.chogazo.core.util;

import android.util.Log;

import java.io.IOException;

public final class CgvLog {

    public static void logException(IOException e) {
        // CgvLog以外の最初の呼び出し元を探す。
        final StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            final StackTraceElement element = stackTrace[i];
            if (element.getClassName().equals(CgvLog.class.getName())) {
                continue;
            }

            final String cls = element.getClassName();
            // Drops the package, then any enclosing class: "a.b.Outer$Inner" gives "Outer$Inner",
            // then "Inner".
            final String className = cls.substring(cls.lastIndexOf('.') + 1);
            final String simpleClassName = className.substring(className.lastIndexOf('$') + 1);
            final String methodName = element.getMethodName();
            final int lineNumber = element.getLineNumber();
            break;
        }

        final long threadId = Thread.currentThread().getId();
        final String message = Log.getStackTraceString(e);
    }
}
