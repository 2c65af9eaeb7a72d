// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer.util;

public final class MimeTypes {
    private MimeTypes() {
    }

    /** Whether the mime type is a video type. */
    public static boolean d(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
