package com.naver.ads.video

/** Media types a video ad player may play. */
enum class VideoAdMimeType(val mimeType: String) {
    VIDEO_MP4("video/mp4"),
    VIDEO_WEBM("video/webm"),
    VIDEO_3GPP("video/3gpp"),
    APPLICATION_MPEGURL("application/x-mpegURL"),
    APPLICATION_DASH_XML("application/dash+xml")
}
