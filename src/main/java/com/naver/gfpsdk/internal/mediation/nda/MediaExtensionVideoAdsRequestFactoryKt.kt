/*
 * Reads the timeout the factory stored, falling back to 8000 only when extra is null.
 */
package com.naver.gfpsdk.internal.mediation.nda

import com.naver.ads.video.VideoAdsRequest

internal const val VIDEO_LOAD_TIMEOUT = "video_load_timeout"
internal fun VideoAdsRequest.getVideoLoadTimeout(): Long = extra?.getLong(VIDEO_LOAD_TIMEOUT) ?: 8000L
