package com.naver.ads.video.vast.raw

/** VAST VideoClicks element, as read by the VAST parser. */
interface VideoClicks {
    val clickThrough: String?
    val clickTrackings: List<String>
    val customClicks: List<String>
}
