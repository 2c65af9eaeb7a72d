/*
 * Shows the license settings screen as Compose content inside the app Theme, and wires the
 * screen's callbacks to activity actions: it opens PublusLicenseActivity, opens a URL through
 * Utils.openUrl, sends errors to handleThrowable and finishes on back.
 */
package jp.quatenex.linemanga.android.ui.setting.lincense

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.setting.LicenseScreen
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.Theme
import jp.quatenex.linemanga.android.ui_core.extensions.applyWindowInsets
import jp.quatenex.linemanga.android.utils.Utils
import java.util.HashMap

class LicenseActivity : Hilt_LicenseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyWindowInsets(this)
        setContent {
            Theme {
                // Back finishes this activity rather than navigating within the Compose content.
                LicenseScreen(
                    onClickPublus = { startActivity(Intent(this, PublusLicenseActivity::class.java)) },
                    onClickRaw = { url -> Utils.openUrl(this@LicenseActivity, url, null, false) },
                    onError = this@LicenseActivity::handleThrowable,
                    onBackButtonClick = this@LicenseActivity::finish
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This is logged in onResume, so returning from PublusLicenseActivity or from an opened
        // URL logs the "license" screen again, with an empty parameter map.
        LineAnalyticsUtil.logScreen("license", HashMap())
    }
}
