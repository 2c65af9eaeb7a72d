package com.naver.ads.video.player

import com.naver.ads.video.VideoProgressUpdate

/** Tells how far the current ad has played. */
interface AdProgressProvider {
    fun getAdProgress(): VideoProgressUpdate
}
