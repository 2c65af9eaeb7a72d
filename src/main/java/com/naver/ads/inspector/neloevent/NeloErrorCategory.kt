package com.naver.ads.inspector.neloevent

/** Category of an error reported to Nelo; key is the value sent as errorCategory. */
enum class NeloErrorCategory(val key: String) {
    VIDEO_ERROR("video_error")
}
