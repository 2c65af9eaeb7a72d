package com.naver.ads.video.vast.raw

/** VAST Linear element, as read by the VAST parser. */
interface Linear {
    val skipOffset: Long
    val duration: Long
    val mediaFiles: MediaFiles?
    val adParameters: AdParameters?
    val trackingEvents: List<Tracking>
    val videoClicks: VideoClicks?
    val icons: List<Icon>
}
