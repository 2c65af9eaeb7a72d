package com.naver.ads.video.vast

/** Position of an ad within its ad pod. */
interface ResolvedAdPodInfo {
    val timeOffsetMillis: Long
}
