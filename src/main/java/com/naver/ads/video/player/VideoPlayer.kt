package com.naver.ads.video.player

import android.content.Context
import android.net.Uri
import android.view.TextureView
import androidx.annotation.FloatRange
import com.naver.ads.NasLogger
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.player.provider.VideoPlayerProvider

/**
 * This base class must be inherited to create a player internally used.
 *
 * @param context Context related to implementation.
 */
abstract class VideoPlayer(val context: Context) {

    companion object {
        const val UNLIMITED_MAX_BITRATE_KBPS = -1

        private const val TAG = "VideoPlayer"

        @JvmStatic
        var cacheEnabled = true

        /**
         * Read from the first registered provider. first() throws NoSuchElementException when no
         * provider is registered.
         */
        @JvmStatic
        val cacheManager: VideoCacheManager?
            get() = VideoPlayerProvider.providers.first().cacheManager

        @JvmStatic
        fun create(context: Context): VideoPlayer {
            // Only the first provider is used. Any later ones are ignored, and an empty list
            // throws here.
            val provider = VideoPlayerProvider.providers.first()

            NasLogger.debug(TAG, "creating player[${provider.name}]")

            return provider.create(context = context)
        }
    }

    abstract val bufferedPosition: Long

    abstract val currentPosition: Long

    abstract val audioFocusManager: AudioFocusManager?

    /**
     * Whether the media will immediately play when it is prepared, and playback remains paused.
     *
     * If the player is already prepared, changing setPlayWhenReady(boolean) commands the player to start playing
     * or pausing its playback. Otherwise, the state when player is prepared will be changed.
     */
    abstract var playWhenReady: Boolean

    abstract val duration: Long

    /**
     * Whether the player is currently loading its source.
     *
     * @return Whether the player is currently loading its source.
     */
    abstract val isLoading: Boolean

    /**
     * Return whether the playback progresses synchronously with playback position.
     */
    abstract val isPlaying: Boolean

    abstract val playbackState: PlaybackState

    @get:FloatRange(from = 0.0, to = 1.0)
    abstract val volume: Float

    /**
     * Whether the player is muted.
     *
     * @return Whether the player is muted.
     */
    abstract val isMuted: Boolean

    /**
     * Sets mute.
     *
     * @param mute A boolean value. `true` will be muted and `false` will be unmuted.
     */
    fun mute(mute: Boolean) {
        // Audio focus is changed only during playback. While paused, focus is left to play(),
        // which requests it only when unmuted.
        if (isPlaying) {
            if (mute) {
                audioFocusManager?.abandonAudioFocusIfHeld()
            } else {
                audioFocusManager?.requestAudioFocus()
            }
        }

        // The mute state is applied whether or not focus changed.
        muteInternal(mute)
    }

    abstract fun muteInternal(mute: Boolean)

    abstract fun setVideoPath(uri: String)

    abstract fun setVideoPath(uri: Uri)

    fun play() {
        // A muted ad starts without taking audio focus, so audio already playing elsewhere is not
        // interrupted.
        if (!isMuted) {
            audioFocusManager?.requestAudioFocus()
        }
        playInternal()
    }

    abstract fun playInternal()

    fun pause() {
        // Focus is dropped before the player pauses. Stop and release follow the same order.
        audioFocusManager?.abandonAudioFocusIfHeld()
        pauseInternal()
    }

    abstract fun pauseInternal()

    abstract fun seekTo(positionMillis: Long)

    fun stop() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        stopInternal()
    }

    abstract fun stopInternal()

    fun release() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        releaseInternal()
    }

    abstract fun releaseInternal()

    abstract fun setVideoTextureView(textureView: TextureView)

    abstract fun setBackBufferDurationMillis(backBufferDurationMillis: Int)

    abstract fun setMaxBitrateKbps(maxBitrateKbps: Int)

    /**
     * Sets the listener for state changes.
     *
     * @param listener The [PlayerListener].
     */
    abstract fun addPlayerListener(listener: PlayerListener)

    /**
     * Removes the listener for state changes.
     *
     * @param listener The [PlayerListener].
     */
    abstract fun removePlayerListener(listener: PlayerListener)

    interface PlayerListener {
        /**
         * Invoked when the playing status changes.
         *
         * @param isPlaying A boolean value that represents the playing status.
         */
        fun onPlayingChanged(isPlaying: Boolean)

        /**
         * Invoked when any exception is caught.
         *
         * @param e A [Throwable].
         */
        fun onError(e: Throwable)

        fun onPlaybackStateChanged(state: PlaybackState)
    }
}
