/*
 * Loads a native library once at class initialization and records the outcome in loaded. Callers
 * check loaded before using getSeed or getKey.
 */
package com.linecorp.trackingservice.android.util;

public final class NativeAdapter {
    public static native byte[] getSeed();
    public static native String getKey();

    public static boolean loaded;

    static {
        try {
            System.loadLibrary("line-game-growthy-android");
            loaded = true;
        } catch (Error err) {
            loaded = false;
            err.getMessage();
        } catch (Exception e) {
            loaded = false;
            e.getMessage();
        }

    }
}
