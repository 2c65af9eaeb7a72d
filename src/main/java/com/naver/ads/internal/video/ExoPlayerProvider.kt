/*
 * Supplies ExoPlayer-based video players through the VideoPlayerProvider service interface,
 * registered for ServiceLoader discovery by AutoService; each create call returns a new
 * ExoVideoPlayer, and ExoVideoCacheManager serves as its cache manager.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.video.player.VideoCacheManager
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.player.provider.VideoPlayerProvider

@AutoService(VideoPlayerProvider::class)
internal class ExoPlayerProvider : VideoPlayerProvider {

    override val priority: Int = 0

    override val name: String = "ExoPlayer"

    override val cacheManager: VideoCacheManager = ExoVideoCacheManager

    override fun create(context: Context): VideoPlayer {
        return ExoVideoPlayer(context)
    }
}
