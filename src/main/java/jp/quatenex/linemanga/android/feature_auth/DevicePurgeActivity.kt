package jp.quatenex.linemanga.android.feature_auth

import android.app.Activity
import android.content.Intent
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
                // closes the screen; below the device limit it hands the login's authentication
                // result back so that the login goes on.
                DevicePurgeScreen(
                    onError = this::handleThrowable,
                    onBottomBtnClick = { isForceLogin ->
                        if (isForceLogin) {
                            setResult(Activity.RESULT_OK, Intent().putExtra("authentication_result",
                                intent.getParcelableExtra<LoginFragment2.DevicePurgeParam>("authentication_result")))
                        }
                        finish()
                    }
                )
            }
        }
        setOrientationForScreenSize()
    }
}
