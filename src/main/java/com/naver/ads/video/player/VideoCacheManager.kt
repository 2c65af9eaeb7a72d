package com.naver.ads.video.player

import androidx.annotation.IntRange

/**
 * Controls the size of the player's media cache. Zero is within the declared range.
 */
interface VideoCacheManager {
    /**
     * Changes the maximum cache size.
     *
     * @param sizeMb The maximum cache size in megabytes.
     */
    @get:IntRange(from = 0L)
    var cacheSizeMb: Int
}
