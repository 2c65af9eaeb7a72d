/*
 * Declares static native entry points in the library loaded as "mm" when the class initialises:
 * create returns a long handle for a Surface, and the other calls take that handle.
 */
package com.linecorp.opengl.jni;

import android.view.Surface;

public class ChatEffectJNI {
    static {
        System.loadLibrary("mm");
    }

    public static native long create(Surface surface, int type);

    public static native int resize(long handle, int width, int height);

    public static native int release(long handle);

    public static native int render(long handle);

    public static native int operation(long handle, int type, Object data);
}
