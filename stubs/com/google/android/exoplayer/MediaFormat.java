// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer;

public final class MediaFormat {
    /** Mime type of the track. */
    public final String a;
    public final long durationUs;

    public MediaFormat(String mimeType, long durationUs) {
        this.a = mimeType;
        this.durationUs = durationUs;
    }
}
