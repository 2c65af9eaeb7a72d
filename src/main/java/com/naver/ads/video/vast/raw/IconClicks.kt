package com.naver.ads.video.vast.raw

/** VAST IconClicks element, as read by the VAST parser. */
interface IconClicks {
    val iconClickThrough: String?
    val iconClickTrackings: List<String>
}
