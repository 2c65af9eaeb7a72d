/*
 * Plays a locally stored splash video and then leaves for the main screen or the caller. onCreate
 * reads the file_path extra and calls playSplashMovie, or calls navigateToMain at once when the
 * path is empty or setup throws. The player listener calls navigateToMain when playback ends or
 * fails. The player is created in playSplashMovie and released in onDestroy.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.AccelerateInterpolator
import androidx.annotation.OptIn
import androidx.databinding.DataBindingUtil
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.data.bootperformance.SplashType
import jp.quatenex.linemanga.android.databinding.ActivitySplashMoviePlayBinding
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.tracking.NeloUtil

/**
 * ローカルに保存されてたスプラッシュ動画の再生Activity
 */
class SplashMoviePlayActivity : BaseFragmentActivity() {
    /**
     * Assigned in onCreate before any other method reads it; playSplashMovie attaches the player
     * to its playerView.
     */
    lateinit var binding: ActivitySplashMoviePlayBinding
    /**
     * Null until playSplashMovie runs, and set back to null in onDestroy after it is released.
     */
    var player: ExoPlayer? = null

    companion object {
        const val NO_ERROR_CODE = 0

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    /**
     * Any Throwable during setup, not only a missing file, skips the video and goes straight to
     * navigateToMain.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_movie_play)

        try {
            // orEmpty turns a missing extra into an empty string, so an absent path and an empty
            // path both take the skip branch.
            val filePath = intent.getStringExtra("file_path").orEmpty()
            if (filePath.isEmpty()) {
                navigateToMain()
            } else {
                playSplashMovie(filePath)
            }
        } catch (ex: Throwable) {
            navigateToMain()
        }
    }

    /**
     * Both branches finish the activity, and overridePendingTransition(0, 0) then removes the exit
     * animation so the switch looks immediate.
     */
    fun navigateToMain() {
        // When launched with this flag, the caller expects a result, so RESULT_OK is returned
        // instead of starting the main activity.
        if (intent.getBooleanExtra("FROM_LAUNCH_FRAGMENT", false)) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            startActivitySafely(this@SplashMoviePlayActivity, LineMangaMainActivity.createIntent(this@SplashMoviePlayActivity))
            finish()
        }
        overridePendingTransition(0, 0)
    }

    /**
     * prepare runs before the fade so loading overlaps the animation. This method sets
     * BootPerformanceUtil.splashType to ANIMATION once setup has finished, before playback
     * completes, and leaves it unset if setup throws.
     */
    @OptIn(UnstableApi::class)
    fun playSplashMovie(filePath: String) {
        // With decoder fallback enabled, the player tries other available decoders when the first
        // one fails to initialise, instead of reporting an error straight away.
        val drsf = DefaultRenderersFactory(this).setEnableDecoderFallback(true)
        player = ExoPlayer.Builder(this)
            .setRenderersFactory(drsf)
            .build()
        player?.let { player ->
            player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        // Only STATE_ENDED is handled; buffering and ready states are ignored, so
                        // leaving happens just once playback reaches its end.
                        Player.STATE_ENDED -> {
                            NO_ERROR_CODE.let {
                                navigateToMain()
                            }
                        }
                    }
                }

                // Playback errors are logged with code 4300_0000 and then treated like a normal
                // end, so a bad file still leads on to the next screen.
                override fun onPlayerError(error: PlaybackException) {
                    NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, error, "4300_0000", "Splash movie play error")
                    NO_ERROR_CODE.let {
                        navigateToMain()
                    }
                }
            })

            binding.playerView.player = player
            val mediaItem = MediaItem.fromUri(Uri.parse(filePath))
            player.setMediaItem(mediaItem)
            player.prepare()

            // フェードインアニメーションで開始
            binding.playerView.animate()
                .alpha(1f)
                .setDuration(500)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // play starts in the end action of the 500 ms fade-in, so playback begins only
                    // after the view has reached full opacity.
                    player.play()
                }
                .start()
        }

        // スプラッシュ画像使用状況記録
        BootPerformanceUtil.splashType = SplashType.ANIMATION
    }

    /**
     * The player is released before super.onDestroy and then nulled, so its decoders are freed and
     * a released player is not reused.
     */
    override fun onDestroy() {
        player?.release()
        player = null
        super.onDestroy()
    }
}
