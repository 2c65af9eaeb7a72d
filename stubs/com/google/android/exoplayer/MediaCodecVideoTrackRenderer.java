// Stand-in for ExoPlayer v1 (com.google.android.exoplayer), which is not served here: only the members the app's
// multimedia copy calls, under the names it calls them by.
package com.google.android.exoplayer;

import android.os.Handler;

public class MediaCodecVideoTrackRenderer extends TrackRenderer {
    public final Handler eventHandler;
    public final EventListener eventListener;

    public MediaCodecVideoTrackRenderer(SampleSource source, Handler eventHandler, EventListener eventListener) {
        super(source);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    public interface EventListener {
        /** Video size changed. */
        void a(int width, int height);
    }
}
