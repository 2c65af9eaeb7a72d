/*
 * Plays video through a media3 ExoPlayer behind the VideoPlayer contract, mapping ExoPlayer
 * callbacks to PlaybackState values for registered PlayerListeners. Settings such as
 * playWhenReady, mute, seek target, back buffer, bitrate cap and texture view are kept in fields,
 * because each setVideoPath releases the current ExoPlayer and builds a new one that
 * recreatePlayer configures from them before the media item is prepared. State changes flow from
 * ExoPlayer into playerListener, then through setPlaybackState, which notifies listeners only when
 * the value differs. Until a path is set there is no ExoPlayer, and the getters fall back to -1, 0
 * or false.
 */
package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.naver.ads.NasLogger
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.player.PlaybackState
import com.naver.ads.video.player.VideoPlayer

public class ExoVideoPlayer(context: Context) : VideoPlayer(context) {

    /**
     * Plain list: adding a listener twice notifies it twice, and remove drops one occurrence.
     */
    private val playerListeners = mutableListOf<PlayerListener>()

    private var textureView: TextureView? = null

    private var player: ExoPlayer? = null

    private var playWhenReadyFlag = false

    private var muted = false

    /**
     * Seek requested while no player exists; it is applied after the next prepare, and only if
     * greater than zero.
     */
    private var pendingSeekPosition = 0L

    private var backBufferDurationMillis = 0

    private val focusManager: AudioFocusManager

    private var currentPlaybackState = PlaybackState.IDLE

    /**
     * Bitrate cap in kbps, reapplied to every new ExoPlayer by recreatePlayer.
     */
    private var maxBitrateKbps = -1

    private val playerListener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            this@ExoVideoPlayer.playWhenReady = playWhenReady
            // Only PLAYING and PAUSED swap here; in PREPARING, ENDED or IDLE the flag is stored
            // and the state waits for the next onPlaybackStateChanged.
            if (currentPlaybackState == PlaybackState.PLAYING && playWhenReady.not()) {
                setPlaybackState(PlaybackState.PAUSED)
            } else if (currentPlaybackState == PlaybackState.PAUSED && playWhenReady) {
                setPlaybackState(PlaybackState.PLAYING)
            }
        }

        override fun onPlaybackStateChanged(stateNo: Int) {
            player?.apply {
                NasLogger.error(LOG_TAG, "Player state changed to state $stateNo and will play when ready: $playWhenReady")
                val state = when (stateNo) {
                    // buffering
                    2 -> PlaybackState.PREPARING
                    // ready
                    3 -> {
                        // PREPARED is announced first, so on reaching ready listeners see, for
                        // example, PREPARING then PREPARED then PLAYING.
                        setPlaybackState(PlaybackState.PREPARED)
                        if (playWhenReady.not()) PlaybackState.PAUSED else PlaybackState.PLAYING
                    }
                    // ended
                    4 -> {
                        focusManager.abandonAudioFocusIfHeld()
                        PlaybackState.ENDED
                    }
                    else -> {
                        // State 1 (idle) and any other value map to IDLE.
                        PlaybackState.IDLE
                    }
                }
                setPlaybackState(state)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            playerListeners.forEach { it.onError(error) }
        }
    }

    init {
        // Uses the creating thread's looper, or the main looper when that thread has none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        focusManager = AudioFocusController(context, handler)
    }

    override fun addPlayerListener(listener: PlayerListener) {
        playerListeners.add(listener)
    }

    override val audioFocusManager: AudioFocusManager
        get() = focusManager

    override val bufferedPosition: Long
        get() = player?.bufferedPosition ?: -1L

    override val currentPosition: Long
        get() = if (currentPlaybackState == PlaybackState.ENDED) {
            duration
        } else {
            player?.currentPosition ?: -1L
        }

    override val duration: Long
        get() = player?.duration ?: -1L

    override var playWhenReady: Boolean
        get() = playWhenReadyFlag
        set(value) {
            playWhenReadyFlag = value
            player?.playWhenReady = value
        }

    override val playbackState: PlaybackState
        get() = currentPlaybackState

    override val volume: Float
        get() = player?.volume ?: 0f

    override val isLoading: Boolean
        get() = player?.isLoading ?: false

    override val isMuted: Boolean
        get() = muted

    override val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    override fun muteInternal(mute: Boolean) {
        // Without a player only the flag is stored and no listener is told; recreatePlayer
        // reapplies it later.
        if (player != null) {
            player?.volume = if (mute) 0f else 1f

            if (muted != mute) {
                muted = mute
                playerListeners.forEach { it.onPlayingChanged(mute) }
            }
        }
        muted = mute
    }

    override fun pauseInternal() {
        player?.pause()
    }

    override fun playInternal() {
        player?.play()
    }

    override fun releaseInternal() {
        // Flags are reset so a later player starts paused and unmuted; the seek target, back
        // buffer and bitrate cap are kept.
        playWhenReadyFlag = false
        muted = false
        // IDLE is announced to PlayerListeners here, since the ExoPlayer listener is removed next
        // and sends nothing more.
        setPlaybackState(PlaybackState.IDLE)
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }

    override fun removePlayerListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    override fun seekTo(positionMillis: Long) {
        if (player != null) {
            player?.seekTo(positionMillis)
            pendingSeekPosition = 0L
        } else {
            pendingSeekPosition = positionMillis
        }
    }

    override fun setBackBufferDurationMillis(backBufferDurationMillis: Int) {
        // Only read in recreatePlayer, so a change takes effect with the next video path.
        this.backBufferDurationMillis = backBufferDurationMillis
    }

    override fun setMaxBitrateKbps(maxBitrateKbps: Int) {
        player?.apply {
            // -1 means no bitrate limit
            val maxVideoBitrate = if (maxBitrateKbps == -1) {
                Int.MAX_VALUE
            } else {
                (maxBitrateKbps * 1000L).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            }

            trackSelectionParameters = trackSelectionParameters
                .buildUpon()
                .setMaxVideoBitrate(maxVideoBitrate)
                .build()
        }
        this.maxBitrateKbps = maxBitrateKbps
    }

    override fun setVideoPath(uri: String) {
        prepareMediaItem(MediaItem.fromUri(uri))
    }

    override fun setVideoPath(uri: Uri) {
        prepareMediaItem(MediaItem.fromUri(uri))
    }

    override fun setVideoTextureView(textureView: TextureView) {
        this.textureView = textureView
        player?.setVideoTextureView(textureView)
    }

    override fun stopInternal() {
        setPlaybackState(PlaybackState.IDLE)
        // The listener is detached so callbacks after stop cannot override IDLE; the stopped
        // player is kept until the next recreatePlayer releases it.
        player?.removeListener(playerListener)
        player?.stop()
    }

    private fun setPlaybackState(value: PlaybackState) {
        if (currentPlaybackState != value) {
            currentPlaybackState = value
            playerListeners.forEach { it.onPlaybackStateChanged(value) }
        }
    }

    private fun prepareMediaItem(mediaItem: MediaItem) {
        recreatePlayer { player ->
            player.setMediaItem(mediaItem)
            player.prepare()

            // Here the player already exists, so seekTo forwards the position and clears the
            // pending value.
            if (pendingSeekPosition > 0) {
                seekTo(pendingSeekPosition)
            }
        }
    }

    private fun recreatePlayer(block: (player: ExoPlayer) -> Unit = {}) {
        // The old player is released first, and its listener is removed so it reports nothing
        // further into the shared state.
        player?.removeListener(playerListener)
        player?.release()

        val loadControlBuilder = DefaultLoadControl.Builder()
        if (backBufferDurationMillis > 0) {
            // true keeps the back buffer from the previous keyframe; with 0 or less the library's
            // default back buffer applies.
            loadControlBuilder.setBackBuffer(backBufferDurationMillis, true)
        }

        val renderersFactory = DefaultRenderersFactory(context)
        val playerBuilder = ExoPlayer.Builder(context)
            .setLoadControl(loadControlBuilder.build())
            .setRenderersFactory(renderersFactory)
            .setTrackSelector(DefaultTrackSelector(context))

        if (cacheEnabled) {
            playerBuilder.installCacheSource(context)
        }

        player = playerBuilder
            .build()
            .apply {
                addListener(playerListener)
                setVideoTextureView(textureView)
            }

        // ExoPlayer properties should be restored after re-creation.
        playWhenReady = playWhenReadyFlag
        mute(muted)
        // With the default -1 this sets the video cap to Int.MAX_VALUE, which lifts any limit.
        setMaxBitrateKbps(maxBitrateKbps)

        player?.also(block)
    }

    companion object {
        private val LOG_TAG = "hi"

        const val PLAYER_NAME = "ExoPlayer"
    }
}
