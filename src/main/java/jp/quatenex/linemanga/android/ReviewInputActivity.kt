/*
 * Hosts the review input screen. onCreate draws ReviewInputScreen inside AppTheme and Surface and
 * passes it the view model plus callbacks that turn screen events into messages, results and
 * finish(). The nickname callback opens the profile editor through resultLauncher, and its result
 * goes to ReviewInputResultListener, which is given this activity. A finished review sends a local
 * broadcast before the activity closes, and onResume logs the screen view.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.Surface
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.ReviewInputScreen
import jp.quatenex.linemanga.android.feature_compose.ReviewInputViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditActivity
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showMessage

class ReviewInputActivity : Hilt_ReviewInputActivity() {

    /**
     * The view model is created lazily on first access and kept across configuration changes such
     * as rotation, so its state outlives re-running onCreate.
     */
    internal val viewModel by viewModels<ReviewInputViewModel>()

    /**
     * registerForActivityResult must run before the activity is started. Setting it up as a field
     * meets that rule, while registering later, for example inside a click callback, would throw
     * IllegalStateException.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReviewInputResultListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Of the error callbacks, only the missing book id, denied post and failed profile load
        // close the screen. A failed post, a failed review detail load, request errors and
        // validation errors leave the user on it.
        setContent {
            AppTheme {
                Surface {
                    // Results for the caller: closing gives RESULT_CANCELED, and a new review
                    // gives RESULT_OK. The book-id-missing and post-denied paths call finish()
                    // without setting a result, so the caller gets the default RESULT_CANCELED.
                    ReviewInputScreen(
                        viewModel = viewModel,
                        onClickCancel = {
                            val intent = Intent()
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        },
                        onErrorBookIdNotFound = {
                            showMessage(getString(R.string.error_default_message))
                            finish()
                        },
                        onErrorShowPostDenied = {
                            finish()
                        },
                        openNicknameSetting = { nickname ->
                            val intent = ProfileEditActivity.createIntent(this, nickname, null)
                            intent.putExtra("REQUEST_MODE", 30)
                            resultLauncher.launch(intent)
                        },
                        onErrorPostReview = {
                            showMessage(getString(R.string.error_default_message))
                        },
                        onErrorLoadMyInfo = {
                            handleThrowable(it)
                            finish()
                        },
                        onErrorLoadReviewDetail = {
                            handleThrowable(it)
                        },
                        onReviewCompleted = { valuation ->
                            LocalBroadcastManager.getInstance(this)
                                .sendBroadcast(Intent("filter_review_create"))
                            showMessage(getString(R.string.review_posted))
                            val intent = Intent()
                            setResult(Activity.RESULT_OK, intent)
                            if (valuation == "5") {
                                // The extra is added only when valuation is exactly the string
                                // "5". Any other value, such as "4" or "5.0", adds nothing.
                                intent.putExtra("EXTRA_REVIEWED_5_STAR", true)
                            }
                            finish()
                        },
                        onRequestError = {
                            handleThrowable(it)
                        },
                        onShowValidationError = {
                            showMessage(getString(it))
                        }
                    )
                }
            }
        }
        setOrientationForScreenSize()
    }

    override fun onResume() {
        super.onResume()
        // An empty map is passed, so no extra parameters are logged. This runs on every resume, so
        // coming back from the profile editor logs the screen again.
        LineAnalyticsUtil.logScreen("review_edit", HashMap())
    }

    companion object
}
