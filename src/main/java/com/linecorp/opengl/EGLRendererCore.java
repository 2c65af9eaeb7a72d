/*
 * Java handle to a native EGL renderer instance. The native object is allocated on first use. An
 * EGL context is then made on a pixel buffer, on a window surface, or on a window surface sharing
 * another core's context. The version fields start at 2. created marks a live context; EGLRenderer
 * clears it when it releases that context. finalize frees the native instance itself.
 */
package com.linecorp.opengl;

import android.view.Surface;

import com.linecorp.opengl.jni.EGLRendererJNI;

public class EGLRendererCore {

    /**
     * Native pointer. It stays null until the first create call loads the library and allocates
     * the instance.
     */
    public Long instance;
    public boolean created;

    public int glVersion;
    public int glEsVersionBit;

    public EGLRendererCore() {
        glVersion = 2;
        glEsVersionBit = 1 << 2;
    }

    /**
     * Throws when context creation fails; EGLRenderer's setup turns that into onError.
     */
    public final void createPixelBuffer(final int width, final int height) throws Throwable {
        if (instance == null) {
            EGLRendererJNI.loadLibrary();
            instance = EGLRendererJNI.newInstance();
        }

        boolean succeeded = EGLRendererJNI.createWithPixelBuffer(instance, width, height, glVersion,
                glEsVersionBit, false, 0);

        // Retry with OpenGL ES 2 when a version 3 context could not be created.
        if (!succeeded && glVersion == 3) {
            // The version fields drop to 2 only if this core never had a context. Otherwise the
            // retry uses 2 while the fields keep 3.
            if (!created) {
                glVersion = 2;
                glEsVersionBit = 1 << 2;
            }

            succeeded = EGLRendererJNI.createWithPixelBuffer(instance, width, height, 2,
                    1 << 2, false, 0);
        }

        if (!succeeded) {
            throw new Exception("Could not createWithPixelBuffer EGLRenderer." + " glVersion: "
                    + glVersion + " glEsVersionBit: " + glEsVersionBit);
        }

        created = true;
    }

    public final void createWithSurface(final Surface surface) throws Throwable {
        if (instance == null) {
            EGLRendererJNI.loadLibrary();
            instance = EGLRendererJNI.newInstance();
        }

        boolean succeeded = EGLRendererJNI.createWithWindow(instance, surface, glVersion, glEsVersionBit, false, 0);

        // Retry with OpenGL ES 2 when a version 3 context could not be created.
        if (!succeeded && glVersion == 3) {
            if (!created) {
                glVersion = 2;
                glEsVersionBit = 1 << 2;
            }

            succeeded = EGLRendererJNI.createWithWindow(instance, surface, 2, 1 << 2, false, 0);
        }

        if (!succeeded) {
            throw new Exception("Could not createWithSurface EGLRenderer." + " glVersion: "
                    + glVersion + " glEsVersionBit: " + glEsVersionBit);
        }

        created = true;
    }

    /**
     * Copies the shared core's version so both contexts match, then passes true and the shared
     * native pointer. No fallback is tried.
     */
    public final void createSharedWithSurface(final Surface surface, final EGLRendererCore sharedRenderer)
            throws Throwable {
        if (instance == null) {
            EGLRendererJNI.loadLibrary();
            instance = EGLRendererJNI.newInstance();
        }

        this.glVersion = sharedRenderer.glVersion;
        this.glEsVersionBit = sharedRenderer.glEsVersionBit;

        if (!EGLRendererJNI.createWithWindow(instance,
                surface,
                glVersion,
                glEsVersionBit,
                true,
                sharedRenderer.instance)) {
            throw new Exception("Could not createWithSurface EGLRenderer." + " glVersion: "
                    + glVersion + " glEsVersionBit: " + glEsVersionBit);
        }

        created = true;
    }

    @Override
    public final void finalize() throws Throwable {
        if (instance != null) {
            EGLRendererJNI.releaseInstance(instance);
        }
        super.finalize();
    }

}
