/*
 * Bundles a video ad event's type, the selected ad it concerns (which may be null) and string
 * key-value data into one value object.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.VideoAdEvent
import com.naver.ads.video.VideoAdEventType
import com.naver.ads.video.vast.SelectedAd

internal data class VideoAdEventData(
    override val ad: SelectedAd?,
    override val type: VideoAdEventType,
    override val adData: Map<String, String>
) : VideoAdEvent {

    override fun toString(): String {
        return "VideoAdEventImpl(ad=$ad, type=$type, adData=$adData)"
    }
}
