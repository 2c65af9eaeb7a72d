/*
 * Describes a video ad event with its type, the selected ad if there is one and string key-value
 * data, and adds a listener that receives these events.
 */
package com.naver.ads.video

import com.naver.ads.video.vast.SelectedAd

public interface VideoAdEvent {

    public val type: VideoAdEventType

    public val ad: SelectedAd?

    public val adData: Map<String, String>

    public fun interface VideoAdEventListener {
        public fun onVideoAdEvent(event: VideoAdEvent)
    }
}
