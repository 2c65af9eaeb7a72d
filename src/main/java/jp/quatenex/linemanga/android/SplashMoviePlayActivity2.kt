/*
 * Plays the splash video named by the launching intent and then leaves the splash. onCreate reads
 * the path, finishes at once if it is empty, and otherwise passes the parsed URI and finishSplash
 * to SplashVideoScreen inside the app theme. finishSplash runs on video end, on error, or on an
 * empty path. It returns RESULT_OK when FROM_LAUNCH_FRAGMENT is set and otherwise starts the main
 * activity, finishing either way.
 */
package jp.quatenex.linemanga.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Surface
import com.safedk.android.utils.Logger
import jp.quatenex.linemanga.android.data.bootperformance.SplashType
import jp.quatenex.linemanga.android.tracking.BootPerformanceUtil
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme

/**
 * Compose で起動スプラッシュ動画を再生する Activity.
 *
 * 設計の要点:
 * - 動画ファイルパスは intent から抽出、空なら即終了
 * - `SplashVideoScreen` で `AndroidView` ラップし再生（Player は `remember` で保持）
 * - `BootPerformanceUtil` の splashType に ANIMATION を設定して boot 計測
 */
class SplashMoviePlayActivity2 : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // orEmpty turns a missing extra into an empty string, so both cases take the early finish
        // below.
        val filePath = intent.getStringExtra("file_path").orEmpty()
        if (filePath.isEmpty()) {
            finishSplash()
            return
        }

        setContent {
            MangaTheme(false) {
                Surface {
                    SplashVideoScreen(
                        videoUri = Uri.parse(filePath),
                        onFinished = ::finishSplash
                    )
                }
            }
        }

        // Only reached when a video is shown; the early return leaves splashType unchanged.
        BootPerformanceUtil.splashType = SplashType.ANIMATION
    }

    fun finishSplash() {
        if (intent.getBooleanExtra("FROM_LAUNCH_FRAGMENT", false)) {
            setResult(RESULT_OK)
            finish()
        } else {
            startActivitySafely(this, LineMangaMainActivity.createIntent(this))
            finish()
        }
        // Zero for both enter and exit animation means the activity closes without a transition.
        overridePendingTransition(DEFAULT_FLAG, DEFAULT_FLAG)
    }

    companion object {
        private const val DEFAULT_FLAG = 0

        /** SafeDK のログを出して Activity を起動する. intent が null なら何もしない. */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }
}
