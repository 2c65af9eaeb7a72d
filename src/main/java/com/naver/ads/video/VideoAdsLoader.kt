/*
 * Declares how ads are requested, how error and loaded listeners are registered and how the loader
 * is released. The loaded callback receives the concrete internal manager type rather than the
 * public manager interface.
 */
package com.naver.ads.video

import com.naver.ads.internal.video.AdsManagerImpl

public interface VideoAdsLoader {

    public fun requestAds(request: VideoAdsRequest)

    public fun addAdErrorListener(listener: VideoAdErrorListener)

    public fun addAdsLoadedListener(listener: AdsLoadedListener)

    public fun release()

    public fun interface AdsLoadedListener {
        public fun onAdsLoaded(adsManager: AdsManagerImpl)
    }
}
