/*
 * Bridges player events to the splash screen. Reaching READY sets the shared state that
 * SplashVideoScreen uses to fade the video in. Reaching ENDED, or any playback error, calls
 * onFinished; errors are first logged through NeloUtil with a fixed code.
 */
package jp.quatenex.linemanga.android

import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import jp.quatenex.linemanga.android.tracking.NeloUtil

/**
 * Splash 動画再生中の [Player.Listener] 実装.
 *
 * 動作:
 * - READY: 動画フェードイン開始フラグを立てる
 * - ENDED: 動画終了を呼び出し元に通知
 * - 例外発生時: NELO ログ送信 + 呼び出し元通知
 */
class SplashVideoListener(
    private val onFinished: () -> Unit,
    private val state: MutableState<Boolean>
) : Player.Listener {
    /**
     * Other states, such as BUFFERING and IDLE, are ignored here.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // AndroidView の alpha フェードインを開始する
                state.value = true
            }

            Player.STATE_ENDED -> onFinished()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        NeloUtil.logWithErrorCode(
            NeloUtil.NeloDebugLevel.ERROR,
            error,
            "4300_0000",
            "Splash movie play error"
        )
        onFinished()
    }
}
