/*
 * Gives an ExoPlayer builder a media source factory backed by the shared video cache, leaving the
 * builder unchanged when no cache could be created.
 */
package com.naver.ads.internal.video

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

/**
 * Install cache source for ExoPlayer cache
 */
internal fun ExoPlayer.Builder.installCacheSource(context: Context): ExoPlayer.Builder {
    val cacheDataSourceFactory = ExoVideoCacheManager.createCacheDataSourceFactory(context)
    cacheDataSourceFactory?.run {
        setMediaSourceFactory(
            DefaultMediaSourceFactory(this)
        )
    }
    return this
}
