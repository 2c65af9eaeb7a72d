// Stand-in for the maker's native EGL renderer (libEGLRenderer JNI), which is not available here: the library does not
// load, so loadLibrary() throws UnsatisfiedLinkError (the callers treat it as a failed renderer set-up); the other
// calls answer "failed" / do nothing.
package com.linecorp.opengl.jni;

import android.view.Surface;

public final class EGLRendererJNI {
    private EGLRendererJNI() {
    }

    public static void loadLibrary() {
        throw new UnsatisfiedLinkError("The native EGL renderer is not available here");
    }

    public static long newInstance() {
        return 0L;
    }

    public static boolean createWithPixelBuffer(long instance, int width, int height, int glVersion, int glEsVersionBit, boolean shared, long sharedInstance) {
        return false;
    }

    public static boolean createWithWindow(long instance, Surface surface, int glVersion, int glEsVersionBit, boolean shared, long sharedInstance) {
        return false;
    }

    public static boolean makeCurrent(long instance) {
        return false;
    }

    public static void render(long instance) {
    }

    public static void resize(long instance, int width, int height) {
    }

    public static int getWidth(long instance) {
        return 0;
    }

    public static int getHeight(long instance) {
        return 0;
    }

    public static void release(long instance) {
    }

    public static void releaseInstance(long instance) {
    }
}
