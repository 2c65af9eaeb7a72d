/*
 * Hosts a Compose review list for one book and turns the screen's callbacks into navigation,
 * snackbars, a local broadcast and analytics logging. The companion factory packs the item type,
 * item id, rotation flag and optional opening tab into the arguments, which the orientation logic
 * reads back in onCreate and on each configuration change. Writing and reporting a review start
 * activities through two result launchers created with the fragment. Their results feed back into
 * the shared view model, the in-app review prompt or a snackbar.
 */
package jp.quatenex.linemanga.android.feature_user_post.review

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputActivity
import jp.quatenex.linemanga.android.feature_user_post.di.AppProviderToUserPost
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils

@AndroidEntryPoint
class ReviewFragment2 : Hilt_ReviewFragment2() {

    /**
     * Filled in by Hilt field injection. It is used for the logged-in checks, which decide footer
     * visibility and back-button behaviour, and for starting login.
     */
    @Inject
    lateinit var appProviderToUserPost: AppProviderToUserPost

    /**
     * The view model is scoped to this fragment, so the Compose screen and both launcher callbacks
     * share the same instance and state.
     */
    val viewModel: ReviewViewModel2 by viewModels()

    /**
     * Uses the same string as the screen and page name passed to both analytics calls in
     * onTabChanged.
     */
    override fun getTabTitle(): String {
        return "review_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyRequestedOrientation()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun applyRequestedOrientation() {
        // Returns without changes when the fragment is not attached to an activity.
        val activity = activity ?: return
        // Portrait is locked only when the fixed-rotation argument is true and the resources do
        // not report a large screen. For example, fixedRotation true on a large screen still
        // yields SCREEN_ORIENTATION_BEHIND, which follows the orientation of the activity beneath
        // it in the stack.
        activity.requestedOrientation =
            if (arguments?.getBoolean("key_fixed_rotation", false) == true &&
                !requireContext().resources.getBoolean(jp.quatenex.linemanga.android.ui_core.R.bool.has_large_screen)
            ) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The large-screen boolean is a resource that can vary with configuration, so it is read
        // again here and the lock can switch either way.
        applyRequestedOrientation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle
            // rather than to detachment from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(darkTheme = false) {
                    Surface {
                        // isFooterVisible is read from the login state when this content is
                        // composed, not observed afterwards.
                        ReviewScreen(
                            model = viewModel,
                            isFooterVisible = appProviderToUserPost.isLoggedIn(activity),
                            onReviewCreate = {
                                activity?.apply {
                                    launchWriteReview(this)
                                }
                            },
                            onReviewReport = { reviewUIModel ->
                                activity?.apply {
                                    launchUserReport(
                                        context = this,
                                        reviewId = reviewUIModel.id,
                                        reviewBody = reviewUIModel.body,
                                    )
                                }
                            },
                            onReviewDelete = { result ->
                                if (result) {
                                    showSnackBarForFragment(
                                        getString(jp.quatenex.linemanga.android.ui_core.R.string.delete_completion)
                                    )
                                    // Sent only after a successful delete, so local receivers
                                    // registered for this action are told that a review was
                                    // removed.
                                    LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(
                                        Intent("filter_review_delete")
                                    )
                                } else {
                                    showSnackBarForFragment(
                                        getString(jp.quatenex.linemanga.android.ui_core.R.string.error_delete_failed)
                                    )
                                }
                            },
                            onTabChanged = { order ->
                                val orderByParam = if (order == SortType.POST) {
                                    "post"
                                } else {
                                    "iine"
                                }

                                LineAnalyticsUtil.logScreen(
                                    screenName = "review_list",
                                    eventParams = mapOf("order_by" to orderByParam),
                                    direction = ScreenSource.Fragment(this@ReviewFragment2),
                                )
                                WebtoonAnalytics.logPageView(
                                    pageName = "review_list",
                                    source = ScreenSource.Fragment(this@ReviewFragment2),
                                    configureBlock = {
                                        putParam(order, "order_by")
                                    },
                                )
                            },
                            onBackButtonClick = {
                                if (appProviderToUserPost.isLoggedIn(activity)) {
                                    // ログイン完了時
                                    reloadContent()
                                } else { // 前画面に戻る
                                    // A user who is not logged in leaves through the activity's
                                    // back dispatcher, which runs any registered callbacks before
                                    // finishing.
                                    activity?.onBackPressedDispatcher?.onBackPressed()
                                }
                            },
                            onError = { throwable ->
                                handleThrowable(throwable)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Registered as a property initializer so registration happens when the fragment is
     * constructed, as the Activity Result API requires before the fragment reaches STARTED.
     */
    val reviewInputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val activity = activity ?: return@registerForActivityResult
            val intent = activityResult.data
            val resultCode = activityResult.resultCode
            if (resultCode == Activity.RESULT_OK) {
                // The forced refresh runs on the main thread 500 ms after an OK result instead of
                // at once.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        viewModel.addForceRefreshEvents()
                    }, 500
                )
            }
            // A missing intent or extra counts as false, so the store review prompt appears only
            // when the input screen explicitly reported a five-star rating.
            if (intent?.getBooleanExtra("key_reviewed_5_star", false) == true) {
                InAppReviewUtils.triggerReviewFlow(activity, InAppReviewTriggerType.RATE_5_STAR)
            }

            // This check is separate from the OK-result check, so it runs whatever the result code
            // was.
            if (intent?.getBooleanExtra("key_reject_by_gate", false) == true) {
                reloadContent()

                if (appProviderToUserPost.isLoggedIn(activity)) {
                    appProviderToUserPost.launchLogin(activity)
                }
            }
        }

    val userReportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK shows the confirmation; a cancelled report returns silently.
                showSnackBarForFragment(
                    message = getString(R.string.user_report_done)
                )
            }
        }

    fun launchWriteReview(context: Context) {
        // Takes the book id from the UI state's current value at click time, so it sends whatever
        // id the view model holds at that moment.
        val bookId = viewModel.mutableUiState.value.bookId

        val intent =
            Intent(context, ReviewInputActivity::class.java).apply {
                putExtra("book_id", bookId)
            }
        reviewInputLauncher.launch(intent)
    }

    /**
     * The review body may be null and is passed on unchanged as targetCommentBody.
     */
    fun launchUserReport(context: Context, reviewId: Long, reviewBody: String?) {
        val intent = Intent(context, UserReportActivity::class.java).apply {
            putExtra("reportType", UserReportType.COMMENT)
            putExtra("itemType", ItemType.BOOK)
            putExtra("reviewId", reviewId)
            putExtra("targetCommentBody", reviewBody)
        }
        userReportLauncher.launch(intent)
    }

    companion object {
        @JvmStatic
        fun newInstance(bookId: String?, openTab: SortType?): ReviewFragment2 =
            newInstance(bookId, openTab, false)

        fun newInstance(
            bookId: String?, openTab: SortType?, fixedRotation: Boolean
        ): ReviewFragment2 {
            val fragment = ReviewFragment2()

            val args = bundleOf(
                "key_item_type" to ItemType.BOOK,
                "key_item_id" to bookId,
                "key_fixed_rotation" to fixedRotation
            )

            // key_open_tab is written only when both openTab and its sortType are non-null. With
            // openTab = null the bundle holds just the three keys above.
            openTab?.sortType?.apply { args.putInt("key_open_tab", this) }

            // Arguments are set before the fragment is returned, so the fixed-rotation flag is
            // available when onCreate calls applyRequestedOrientation.
            fragment.arguments = args
            return fragment
        }
    }
}
