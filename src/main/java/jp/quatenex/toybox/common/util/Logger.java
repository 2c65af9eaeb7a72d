/*
 * Constructing a Logger only checks the tag: a tag of 23 characters is accepted, and a tag of 24
 * or more throws.
 */
package jp.quatenex.toybox.common.util;

public class Logger {

    public Logger(String tag) {
        if (23 < tag.length()) {
            throw new IllegalArgumentException("tag's length is over 23. : " + tag);
        }
    }

    // logLevel が null の場合は NullPointerException となる
    public static void checkLevel(LogLevel logLevel) {
        logLevel.ordinal();
    }
}
