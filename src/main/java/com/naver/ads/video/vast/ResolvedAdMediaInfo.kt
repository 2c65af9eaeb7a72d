/*
 * Plain value holder for one media file's URL, bitrates, dimensions, type and delivery method.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.Delivery

data class ResolvedAdMediaInfo(
    val mediaUrl: String,
    val mediaBitrate: Int,
    val mediaWidth: Int,
    val mediaHeight: Int,
    val mediaType: String,
    val mediaDelivery: Delivery?,
    val maxBitrateKbps: Int,
)
