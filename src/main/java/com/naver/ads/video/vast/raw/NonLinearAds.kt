package com.naver.ads.video.vast.raw

/** VAST NonLinearAds element, as read by the VAST parser. */
interface NonLinearAds {
    val trackingEvents: List<Tracking>
}
