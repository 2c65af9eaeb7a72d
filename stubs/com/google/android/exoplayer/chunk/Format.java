// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.chunk;

public class Format {
    /** Width and height in pixels, -1 if unknown. */
    public final int c, d;

    public Format(int width, int height) {
        this.c = width;
        this.d = height;
    }
}
