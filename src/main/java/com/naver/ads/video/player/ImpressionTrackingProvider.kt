package com.naver.ads.video.player

/** Carries the impression URL templates to ping when shown. */
interface ImpressionTrackingProvider : TrackingProvider {
    val impressionUrlTemplates: List<String>
}
