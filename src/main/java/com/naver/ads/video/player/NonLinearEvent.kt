package com.naver.ads.video.player

/**
 * Provides VAST events for non-linear ads.
 */
internal sealed class NonLinearEvent : VastEventProvider {

    /**
     * The only non-linear ad event, and it carries no fields.
     */
    class Error : NonLinearEvent()
}
