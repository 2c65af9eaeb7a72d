package jp.quatenex.linemanga.android.feature_user_post

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.material.Surface
import javax.inject.Inject
import jp.quatenex.linemanga.android.feature_user_post.di.AppProviderToUserPost
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import reviewinput.ReviewInputEventCallback
import app.review.input.ReviewInputNavigationCallback

/**
 * Hilt injects appProvider inside super.onCreate, so it must not be read before that call.
 */
class ReviewInputActivity : Hilt_ReviewInputActivity() {

    @Inject
    lateinit var appProvider: AppProviderToUserPost

    /**
     * The view model is retained across configuration changes, so input typed so far survives
     * rotation.
     */
    internal val viewModel: ReviewInputViewModel by viewModels()

    /**
     * registerForActivityResult must run before the activity reaches STARTED; registering in a
     * property initializer meets that rule.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ReviewInputResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MangaTheme(false) {
                Surface {
                    // The same callback classes are reused, and the integer argument selects which
                    // action each instance performs.
                    ReviewInputScreen(
                        viewModel = viewModel,
                        onNavigationButtonClicked = ReviewInputNavigationCallback(this@ReviewInputActivity, 0),
                        onClickAvatar = ReviewInputNavigationCallback(this@ReviewInputActivity, 1),
                        onClickSubscribeSettings = ReviewInputNavigationCallback(this@ReviewInputActivity, 2),
                        onOpenUseNickname = ReviewInputEventCallback(this@ReviewInputActivity, 0),
                        onToScroll = ReviewInputNavigationCallback(this@ReviewInputActivity, 3),
                        onOpenRatingBottomSheet = ReviewInputEventCallback(this@ReviewInputActivity, 1),
                        onShowMessage = this@ReviewInputActivity::handleThrowable,
                        onOpenPreview = ReviewInputEventCallback(this@ReviewInputActivity, 2),
                        onOpenConfirm = this@ReviewInputActivity::handleThrowable,
                        onReviewComplete = ReviewInputEventCallback(this@ReviewInputActivity, 3)
                    )
                }
            }
        }

        setOrientationForScreenSize()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen logs the screen again. Both
        // analytics services get the same screen name.
        LineAnalyticsUtil.logScreen("review_edit", hashMapOf(), ScreenSource.Activity(this))
        WebtoonAnalytics.logScreen("review_edit", ScreenSource.Activity(this))
    }
}
