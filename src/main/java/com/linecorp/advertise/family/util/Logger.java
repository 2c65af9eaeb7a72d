/*
 * Debug log entry points; the one-argument form passes its message to the two-argument form under
 * a default tag.
 */
package com.linecorp.advertise.family.util;

public class Logger {
    private static final String DEFAULT_TAG = "LadSdkFamily";

    public static void d(String s) {
        d(DEFAULT_TAG, s);
    }

    public static void d(String tag, String s) {
    }
}
