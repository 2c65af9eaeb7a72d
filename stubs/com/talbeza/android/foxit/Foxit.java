/* Stand-in for the Foxit PDF engine (native libnffoxit, not available here): the engine refuses to
 * start, so every PDF operation fails with a FoxitException, which the reader reports as a page
 * that cannot be drawn. Only what the reader calls. */
/* It replaces src/main/java/com/talbeza/android/foxit/Foxit.java, which loads the native library. */
package com.talbeza.android.foxit;

import android.os.MemoryFile;

/** Entry points of the PDF engine. */
public final class Foxit {
    private Foxit() {
    }

    private static FoxitException unavailable() {
        return new FoxitException("PDF engine not available");
    }

    public static Foxit open() throws FoxitException {
        throw unavailable();
    }

    public void close() {
    }

    /** Nothing to load: the engine is absent. */
    public static void loadLibrary(String filePath) {
    }

    public static void setHalftoneLimit() {
    }

    public static Document openDocument(MemoryFile document) throws FoxitException {
        if (document == null) {
            throw new NullPointerException();
        }
        throw unavailable();
    }

    public static DIBitmap createBitmap(int width, int height) throws FoxitException {
        throw unavailable();
    }
}
