// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
