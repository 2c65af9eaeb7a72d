package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.TextureView
import com.naver.ads.NasLogger
import com.naver.ads.video.AudioFocusManager
import com.naver.ads.video.player.PlaybackState
import com.naver.ads.video.player.VideoPlayer

public class ExoVideoPlayer(context: Context) : VideoPlayer(context) {

    private val playerListeners = mutableListOf<PlayerListener>()

    private var textureView: TextureView? = null

    private var player: ai? = null

    private var playWhenReady = false

    private var muted = false

    private var pendingSeekPosition = 0L

    private var backBufferDurationMillis = 0

    private val audioFocusManager: AudioFocusManager

    private var playbackState = PlaybackState.IDLE

    private var maxBitrateKbps = -1

    private val playerListener = object : f00.g {
        // Mirrors the flag and only swaps PLAYING and PAUSED. Other states are left for the state
        // callback.
        override fun b(playWhenReady: Boolean, reason: Int) {
            setPlayWhenReady(playWhenReady)
            if (playbackState == PlaybackState.PLAYING && playWhenReady.not()) {
                setPlaybackState(PlaybackState.PAUSED)
            } else if (playbackState == PlaybackState.PAUSED && playWhenReady) {
                setPlaybackState(PlaybackState.PLAYING)
            }
        }

        override fun e(stateNo: Int) {
            player?.apply {
                NasLogger.error(LOG_TAG, "Player state changed to state $stateNo and will play when ready: ${N()}")
                val state = when (stateNo) {
                    // buffering
                    2 -> PlaybackState.PREPARING
                    // ready
                    3 -> {
                        // PREPARED is sent first, so listeners see it before the PLAYING or PAUSED
                        // that follows.
                        setPlaybackState(PlaybackState.PREPARED)
                        if (N().not()) PlaybackState.PAUSED else PlaybackState.PLAYING
                    }
                    // ended
                    4 -> {
                        audioFocusManager.abandonAudioFocusIfHeld()
                        PlaybackState.ENDED
                    }
                    else -> {
                        PlaybackState.IDLE
                    }
                }
                setPlaybackState(state)
            }
        }

        override fun b(error: zz) {
            playerListeners.forEach { it.onError(error) }
        }
    }

    init {
        // Audio focus callbacks use the constructing thread's looper, or the main looper if that
        // thread has none.
        val handler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
        audioFocusManager = AudioFocusController(context, handler)
    }

    override fun addPlayerListener(listener: PlayerListener) {
        playerListeners.add(listener)
    }

    override fun getAudioFocusManager() = audioFocusManager

    override fun getBufferedPosition(): Long {
        return player?.M() ?: -1L
    }

    override fun getCurrentPosition(): Long {
        // Once ENDED, the reported position is the full duration.
        return if (playbackState == PlaybackState.ENDED) {
            getDuration()
        } else {
            player?.T0() ?: -1L
        }
    }

    override fun getDuration(): Long {
        return player?.A0() ?: -1L
    }

    override fun getPlayWhenReady(): Boolean {
        return playWhenReady
    }

    override fun getPlaybackState(): PlaybackState {
        return playbackState
    }

    override fun getVolume(): Float {
        return player?.n() ?: 0f
    }

    override fun isLoading(): Boolean {
        return player?.b() ?: false
    }

    override fun isMuted() = muted

    override fun isPlaying(): Boolean {
        return player?.d0() ?: false
    }

    override fun muteInternal(mute: Boolean) {
        // Without a player only the flag is kept, and recreatePlayer applies it. Listeners hear of
        // a change only when a player exists and the value differs.
        if (player != null) {
            player?.a(if (mute) 0f else 1f)

            if (muted != mute) {
                muted = mute
                playerListeners.forEach { it.onPlayingChanged(mute) }
            }
        }
        muted = mute
    }

    override fun pauseInternal() {
        player?.q()
    }

    override fun playInternal() {
        player?.m()
    }

    override fun releaseInternal() {
        playWhenReady = false
        muted = false
        setPlaybackState(PlaybackState.IDLE)
        player?.a(playerListener)
        player?.a()
        player = null
    }

    override fun removePlayerListener(listener: PlayerListener) {
        playerListeners.remove(listener)
    }

    override fun seekTo(positionMillis: Long) {
        // With no player the position is held and replayed after prepare. Zero means nothing
        // pending, so seeking to 0 early is not replayed.
        if (player != null) {
            player?.a(positionMillis)
            pendingSeekPosition = 0L
        } else {
            pendingSeekPosition = positionMillis
        }
    }

    override fun setBackBufferDurationMillis(backBufferDurationMillis: Int) {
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

            val trackSelectionParameters = I0()
                .b()
                .e(maxVideoBitrate)
                .a()
            a(trackSelectionParameters)
        }
        // Stored even with no player, so recreatePlayer can reapply it.
        this.maxBitrateKbps = maxBitrateKbps
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
        player?.c(playWhenReady)
    }

    override fun setVideoPath(uri: String) {
        prepareMediaItem(su.a(uri))
    }

    override fun setVideoPath(uri: Uri) {
        prepareMediaItem(su.a(uri))
    }

    override fun setVideoTextureView(textureView: TextureView) {
        this.textureView = textureView
        player?.b(textureView)
    }

    override fun stopInternal() {
        setPlaybackState(PlaybackState.IDLE)
        player?.a(playerListener)
        player?.d()
    }

    private fun setPlaybackState(value: PlaybackState) {
        // Listeners are notified only on an actual change.
        if (playbackState != value) {
            playbackState = value
            playerListeners.forEach { it.onPlaybackStateChanged(value) }
        }
    }

    private fun prepareMediaItem(mediaItem: su) {
        recreatePlayer { player ->
            player.b(mediaItem)
            player.l()

            if (pendingSeekPosition > 0) {
                // The player now exists, so seekTo applies the position and clears the pending
                // value.
                seekTo(pendingSeekPosition)
            }
        }
    }

    private fun recreatePlayer(block: (player: ai) -> Unit = {}) {
        player?.a(playerListener)
        player?.a()

        val loadControlBuilder = yd.a_2()
        // A value of zero or below leaves the back buffer at its default.
        if (backBufferDurationMillis > 0) {
            loadControlBuilder.a(backBufferDurationMillis, true)
        }

        val renderersFactory = he(context)
        val playerBuilder = ai.c(context)
            .c(loadControlBuilder.a())
            .c(renderersFactory)
            .e(fe(context).e(true))

        if (cacheEnabled) {
            playerBuilder.installCacheSource(context)
        }

        player = playerBuilder
            .a()
            .apply {
                b(playerListener)
                // textureView may still be null here; setVideoTextureView attaches a later one to
                // the current player.
                b(textureView)
            }

        // ExoPlayer properties should be restored after re-creation.
        setPlayWhenReady(playWhenReady)
        // muted already holds this value, so restoring it sends no onPlayingChanged.
        mute(muted)
        setMaxBitrateKbps(maxBitrateKbps)

        player?.also(block)
    }

    companion object {
        private val LOG_TAG = "hi"

        const val PLAYER_NAME = "ExoPlayer"
    }
}
