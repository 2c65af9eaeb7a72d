/*
 * Formats a message with String.format and walks the stack to the first frame outside this class.
 * It keeps that caller's short class name, method name and line number, along with the current
 * thread id and any exception's stack trace text.
 */
package jp.welvimex.android.mars.core.util;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * ライブラリのログ出力
 */
final public class MarsLog {
    private static final int OmitStackCount = 0;

    public static void log(@Nullable Exception e, @NonNull String message, @Nullable Object... args) {
        message = String.format(message, args);
        // 呼び出し元のクラス名、メソッド名、行番号を取得する
        String className = "";
        String methodName = "";
        int lineNumber = 0;
        StackTraceElement[] stackTraceElements = new Throwable().fillInStackTrace().getStackTrace();
        // Frame 0 is this method itself, and every frame whose class is MarsLog is skipped, so the
        // first outside caller is the one kept.
        for (int i = OmitStackCount; i < stackTraceElements.length; i++) {
            className = stackTraceElements[i].getClassName();
            if (className.equals(MarsLog.class.getName())) {
                continue;
            }
            className = className.substring(className.lastIndexOf('.') + 1);
            // Only the text after the last dot and then after the last dollar sign is kept, so
            // a.b.Outer$Inner becomes Inner.
            className = className.substring(className.lastIndexOf('$') + 1);
            methodName = stackTraceElements[i].getMethodName();
            lineNumber = stackTraceElements[i].getLineNumber();
            break;
        }
        long threadId = Thread.currentThread().getId();
        String exceptionMessage = e != null ? Log.getStackTraceString(e) : "";
    }

}
