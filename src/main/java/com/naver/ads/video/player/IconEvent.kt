package com.naver.ads.video.player

/**
 * Provides VAST events for icons.
 */
internal sealed class IconEvent : VastEventProvider {

    /**
     * Plain classes rather than objects, so each event is a distinct instance.
     */
    class Click : IconEvent()
    class CreativeView : IconEvent()
}
