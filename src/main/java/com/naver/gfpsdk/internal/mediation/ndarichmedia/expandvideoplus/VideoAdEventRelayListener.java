/*
 * Relays video ad events to one of two receivers held as a plain Object. Type 0 sends them to
 * ExpandVideoPlusRenderer's cover-video dispatcher, and any other type sends them to
 * OutStreamAdsController's event handler.
 */
package com.naver.gfpsdk.internal.mediation.ndarichmedia.expandvideoplus;

import com.naver.ads.internal.video.OutStreamAdsController;
import com.naver.ads.video.VideoAdEvent;

public final class VideoAdEventRelayListener implements VideoAdEvent.VideoAdEventListener {
    public final Object target;
    public final int type;
    public VideoAdEventRelayListener(Object coverVideoView, int type) {
        this.type = type;
        this.target = coverVideoView;
    }
    @Override public void onVideoAdEvent(VideoAdEvent videoAdEvent) {
        // The object passed in must match the type, or the cast throws ClassCastException on the
        // first event.
        switch (type) {
            case 0:
                ExpandVideoPlusRenderer.dispatchCoverVideoEvent((ExpandVideoPlusRenderer) target, videoAdEvent);
                break;
            default:
                OutStreamAdsController.onAdEvent((OutStreamAdsController) target, videoAdEvent);
                    break;
        }
    }
}
