/*
 * Passes a video ad error to a handler for one kind of renderer, chosen by the mode fixed when the
 * listener is built.
 */
package com.naver.gfpsdk.internal.mediation.nda;

import com.naver.ads.video.VideoAdError;
import com.naver.ads.video.VideoAdErrorListener;
import com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus.ExpandVideoPlusRenderer;

public final class RendererVideoAdErrorListener implements VideoAdErrorListener {
    /**
     * 0 routes to OutStreamVideoRenderer error reporting, and any other value routes to the
     * ExpandVideoPlusRenderer cover-video error handler.
     */
    public final int mode;

    public RendererVideoAdErrorListener(MediaRenderer mediaRenderer, int i) {
        this.mode = i;
        this.renderer = mediaRenderer;
    }
    public final MediaRenderer renderer;

    @Override
    public final void onAdError(VideoAdError videoAdError) {
        // The renderer is cast at dispatch time, so its runtime type must match the mode or a
        // ClassCastException is thrown.
        switch (this.mode) {
            case 0:
                OutStreamVideoRenderer.reportVideoAdError((OutStreamVideoRenderer) this.renderer, videoAdError);
                return;
            default:
                ExpandVideoPlusRenderer.dispatchCoverVideoError((ExpandVideoPlusRenderer) this.renderer, videoAdError);
                return;
        }
    }
}
