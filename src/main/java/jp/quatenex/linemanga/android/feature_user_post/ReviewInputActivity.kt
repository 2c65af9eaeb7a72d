/*
 * Hosts the review input screen in Compose, wiring the view model and a set of callback objects
 * that route each screen outcome back through this activity. The result launcher is registered
 * while the activity is constructed. The UI is then composed in onCreate, and every resume logs a
 * page view to two analytics services.
 */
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
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import app.review.input.ReviewInputResultCallback as ReviewInputArgCallback
import app.review.input.ReviewInputNavigationCallback

/**
 * Hilt injects appProviderToUserPost inside super.onCreate, so it must not be read before that call.
 */
class ReviewInputActivity : Hilt_ReviewInputActivity() {

    @Inject
    lateinit var appProviderToUserPost: AppProviderToUserPost

    /**
     * Created lazily on first read, which happens inside composition after super.onCreate, so it
     * is scoped to this activity and survives configuration changes.
     */
    internal val viewModel: ReviewInputViewModel by viewModels()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Registered in a field initializer because AndroidX requires registerForActivityResult before
     * the activity reaches STARTED; returned results are handed to ReviewInputResultCallback.
     */
    internal val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ReviewInputResultCallback(this)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MangaTheme(false) {
                Surface {
                    // Callbacks that share a class and an integer are handled the same way, such
                    // as the two load errors that both use ReviewInputArgCallback with 1; request
                    // errors alone go straight to handleThrowable.
                    ReviewInputScreen(
                        viewModel = viewModel,
                        onClickCancel = ReviewInputNavigationCallback(this@ReviewInputActivity, 0),
                        onErrorBookIdNotFound = ReviewInputNavigationCallback(this@ReviewInputActivity, 1),
                        onErrorShowPostDenied = ReviewInputNavigationCallback(this@ReviewInputActivity, 2),
                        openNicknameSetting = ReviewInputArgCallback(this@ReviewInputActivity, 0),
                        onErrorPostReview = ReviewInputNavigationCallback(this@ReviewInputActivity, 3),
                        onErrorLoadMyInfo = ReviewInputArgCallback(this@ReviewInputActivity, 1),
                        onErrorLoadReviewDetail = ReviewInputArgCallback(this@ReviewInputActivity, 1),
                        onReviewCompleted = ReviewInputArgCallback(this@ReviewInputActivity, 2),
                        onRequestError = { handleThrowable(it) },
                        onShowValidationError = ReviewInputArgCallback(this@ReviewInputActivity, 3)
                    )
                }
            }
        }

        setOrientationForScreenSize()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from a launched screen logs another view; the empty
        // map sends no extra parameters.
        LineAnalyticsUtil.logScreen("review_edit", hashMapOf(), ScreenSource.Activity(this))
        WebtoonAnalytics.logPageView("review_edit", ScreenSource.Activity(this))
    }
}
