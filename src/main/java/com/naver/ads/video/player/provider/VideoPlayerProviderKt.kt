/*
 * Returns 1 for providers whose class package starts with com.naver.ads.internal, and -1 for all
 * others.
 */
package com.naver.ads.video.player.provider

internal fun packageRank(provider: VideoPlayerProvider): Int {
    return if (provider::class.java.`package`?.name.orEmpty()
            .startsWith("com.naver.ads.internal")
    ) 1 else -1
}
