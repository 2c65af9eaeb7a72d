// Stand-in for SafeDK's logger (AppLovin Ad Review; injected at build time, not served here): messages are dropped.
package com.safedk.android.utils;

public final class Logger {

    private Logger() {
    }

    public static void d(String message) {
    }
}
