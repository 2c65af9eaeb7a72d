package jp.quatenex.linemanga.android.feature_auth

import android.os.Bundle
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize

/**
 * Hilt injects this activity's dependencies through the Hilt_DevicePurgeActivity base class.
 */
@AndroidEntryPoint
class DevicePurgeActivity : Hilt_DevicePurgeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MangaTheme(false) {
                // Errors are routed to the activity's handleThrowable, and the last callback
                // closes the screen by finishing the activity.
                DevicePurgeScreen(
                    onError = this::handleThrowable,
                    onBottomBtnClick = { finish() }
                )
            }
        }
        setOrientationForScreenSize()
    }
}
