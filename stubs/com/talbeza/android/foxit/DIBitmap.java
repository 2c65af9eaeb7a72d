/* Stand-in for the Foxit PDF engine (native libnffoxit, not available here): the engine refuses to
 * start, so every PDF operation fails with a FoxitException, which the reader reports as a page
 * that cannot be drawn. Only what the reader calls. */
package com.talbeza.android.foxit;

import android.graphics.Rect;

/** A bitmap of the PDF engine (never handed out by the stand-in engine). */
public final class DIBitmap {
    public final int width;
    public final int height;

    private DIBitmap(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void prepare() throws FoxitException {
        throw new FoxitException("PDF engine not available");
    }

    public void nativeGetColors(int[] pixels, int offset, int stride, Rect clip) {
        throw new IllegalStateException("PDF engine not available");
    }

    public void destroy() throws FoxitException {
    }
}
