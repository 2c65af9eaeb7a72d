/*
 * Asks the user to confirm before opening a URL in another app. It reads the URL from the "url"
 * extra and closes silently if the URL fails the environment's allow-list pattern. Otherwise it
 * shows a dialog whose OK button fires an ACTION_VIEW intent, and the dialog's dismiss listener
 * decides when the activity finishes.
 */
package jp.quatenex.linemanga.android.ui_core.widget.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToUiCore
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

@AndroidEntryPoint
class OpenExternalUrlConfirmDialogActivity: Hilt_OpenExternalUrlConfirmDialogActivity() {

    @Inject
    lateinit var appProviderToUiCore: DefaultAppProviderToUiCore

    /**
     * Passing 0 for both animations removes the transition, so closing this dialog-like activity
     * does not animate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.open_external_url_confirm_dialog_activity)
        val url = intent.getStringExtra("url")

        // A missing or empty extra shows the default error message and closes at once, with no
        // dialog.
        if (url.isNullOrEmpty()) {
            showSnackBar(getString(R.string.error_default_message))
            finish()
        } else {
            // String.matches with a Regex must match the whole URL, not just part of it; the
            // ignoreWhiteListCheck extra, false by default, skips this test entirely.
            if (!intent.getBooleanExtra("ignoreWhiteListCheck", false) && !url.matches(Regex(EnvironmentConfigType.current.config.urlWhiteListPattern))) {
                finish()
                return
            }

            CommonDialog.DialogBuilder().apply {
                setMessage(getString(R.string.open_external_browser_confirm))
                setPositiveTextAndShow(getString(R.string.lm_ok))
                setPositiveClickListener {
                    Uri.parse(url).takeIf { uri ->
                        uri != null && uri.toString() != ""
                    }?.let { uri ->
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }
                }
                setNegativeText(getString(R.string.lm_cancel))
                // The activity finishes only from this listener, so it stays open until the dialog
                // reports it was dismissed.
                setDismissListener {
                    finish()
                }
                show(supportFragmentManager, "dialogTagOpenExternalUrl")
            }

            setOrientationForScreenSize()
        }
    }
}
