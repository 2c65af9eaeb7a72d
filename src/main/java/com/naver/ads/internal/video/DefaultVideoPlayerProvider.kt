/*
 * Registered through AutoService as a VideoPlayerProvider. It builds a new DefaultVideoPlayer on
 * each create call and offers no cache manager.
 */
package com.naver.ads.internal.video

import android.content.Context
import com.google.auto.service.AutoService
import com.naver.ads.video.player.VideoCacheManager
import com.naver.ads.video.player.VideoPlayer
import com.naver.ads.video.player.provider.VideoPlayerProvider

@AutoService(VideoPlayerProvider::class)
class DefaultVideoPlayerProvider : VideoPlayerProvider {

    /**
     * Int.MAX_VALUE is the largest Int value, so no other provider can report a higher priority.
     */
    override val priority: Int = Int.MAX_VALUE
    override val name: String = "DefaultPlayer"
    override val cacheManager: VideoCacheManager? = null

    override fun create(context: Context): VideoPlayer {
        return DefaultVideoPlayer(context)
    }

}
