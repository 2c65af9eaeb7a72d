/*
 * Runs the bulk purchase screen for one product, and picks a periodic or a book variant from the
 * intent extras. It renders the matching Compose screen. The screens call back into the activity
 * to show reward-coin popups, open the viewer or finish. Each popup then opens the viewer or
 * finishes the activity when dismissed. The isPeriodic flag is set once in onCreate and decides
 * which view model gets dialog dismissals and the re-shown purchase confirmation, and which screen
 * name onResume logs. A missing product id extra makes the activity show an error and finish at
 * once.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import app.garrifen.GarriFenCoinAction
import app.garrifen.GarriFenNoticeAction
import androidx.lifecycle.viewModelScope
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.compose.material.Surface
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.LocalReserveGarriFen2Failed
import jp.quatenex.linemanga.android.data.purchase.GarriFenViewerState
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.feature_purchase.provider.AppProviderToPurchase
import jp.quatenex.linemanga.android.navigation.DefaultViewerLauncherDelegate
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.isAlive
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.showMessageOnUiThread
import jp.quatenex.linemanga.android.ui_core.extensions.vibrateIfEnabled
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class GarriFenActivity : Hilt_GarriFenActivity() {

    /**
     * Filled by Hilt during super.onCreate; onCreate reads it once without using the value.
     */
    @Inject
    lateinit var appProviderToPurchase: AppProviderToPurchase

    /**
     * Stays null until onCreate builds it, so openViewer called before then does nothing because
     * of the safe calls.
     */
    private var viewerLauncherDelegate: DefaultViewerLauncherDelegate? = null

    /**
     * Each view model is created lazily on first access, and isPeriodic decides which one is used.
     */
    private val bookGarriFenViewModel: BookGarriFenViewModel by viewModels()

    internal val periodicGarriFenViewModel: PeriodicGarriFenViewModel by viewModels()

    /**
     * Holds an empty string until onCreate copies the extra in, and it is not changed after that.
     */
    internal var productId: String = ""

    /**
     * Defaults to false, so an intent without the extra shows the book variant.
     */
    internal var isPeriodic: Boolean = false

    /**
     * Private-brand books use the date-default launcher, which receives no isNoRelated flag. Other
     * books pass isNoRelated. Both paths hand over viewerCloseCallback, so closing the viewer also
     * finishes this activity.
     */
    fun openViewer(viewerState: GarriFenViewerState) {
        if (viewerState.isPrivateBrand) {
            viewerLauncherDelegate?.launchViewerWithDateDefaults(
                this,
                viewerState.bookId,
                viewerState.periodicCoinBackAmount,
                viewerState.periodicCoinBackDate,
                viewerCloseCallback,
                false,
            )
        } else {
            viewerLauncherDelegate?.launchViewerWithOptionsDefaults(
                this,
                viewerState.bookId,
                viewerState.isNoRelated,
                viewerState.periodicCoinBackAmount,
                viewerState.periodicCoinBackDate,
                viewerCloseCallback,
                false,
            )
        }
    }

    /**
     * Shows the reward amount over the content root, and dismissing it opens the viewer. The
     * periodic flow therefore runs reward popup, then viewer, then finish. If the content view is
     * not a ViewGroup, neither the popup nor the viewer is shown.
     */
    private fun openRewardPeriodicPopupWindow(viewerState: GarriFenViewerState) {
        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.let { rootView ->
            RewardCoinPopupWindow.show(
                this,
                rootView,
                viewerState.rewardCoin,
                PopupWindow.OnDismissListener { openViewer(viewerState) },
            )
        })
    }

    /** Closes the purchase confirmation dialog of the screen shown. */
    fun dismissDialog() {
        if (isPeriodic) periodicGarriFenViewModel.dismissPurchaseDialog() else bookGarriFenViewModel.dismissPurchaseDialog()
    }

    /**
     * Unlike the periodic popup, dismissing this one finishes the activity rather than opening a
     * viewer.
     */
    private fun openRewardBookPopupWindow(rewardCoin: Int) {
        ((findViewById<View>(android.R.id.content) as? ViewGroup)?.let { rootView ->
            RewardCoinPopupWindow.show(
                this,
                rootView,
                rewardCoin,
                PopupWindow.OnDismissListener { finish() },
            )
        })
    }

    /**
     * Builds the popup only when the content root is a ViewGroup, and every dismissal finishes the
     * activity.
     */
    private fun openRewardBookGarriFenPopupWindow() {
        val rootView = findViewById<View>(android.R.id.content) as? ViewGroup
        if (rootView != null) {
            val dismissListener = PopupWindow.OnDismissListener { finish() }
            try {
                // Checked before building the popup and again inside the coroutine, because the
                // launched block runs later and the activity may have stopped being alive by then.
                if (isAlive()) {
                    val rewardCoinGarriFenPopupWindow = RewardCoinGarriFenPopupWindow(this)
                    rewardCoinGarriFenPopupWindow.popupWindow.apply {
                        setOnDismissListener(dismissListener)
                        // Vibrates only when the popup is not yet showing, so a showing popup does
                        // not vibrate again.
                        if (!isShowing) {
                            rewardCoinGarriFenPopupWindow.vibrator?.vibrateIfEnabled(rootView.context)
                            // This scope is not tied to the activity lifecycle, so the inner
                            // isAlive check is the only guard before show.
                            CoroutineScope(Dispatchers.Main).launch {
                                if (isAlive()) {
                                    rewardCoinGarriFenPopupWindow.show(rootView)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Logs the activity's finishing and destroyed flags so a failed show can be told
                // apart from a closing screen. The activity stays open because finish runs only
                // from the dismiss listener.
                Timber.e(
                    e,
                    "RewardCoinGarriFenPopupWindow can not show. activity : isFinishing:$isFinishing , isDestroyed:$isDestroyed",
                )
            }
        }
    }

    /**
     * Initialised when the activity is constructed, so it exists before openViewer can pass it on.
     */
    private val viewerCloseCallback = ViewerLauncherDelegate.OnActivityResultListener {
        finish()
    }

    companion object {
        private const val EXTRA_PRODUCT_ID = "product_id"
        private const val EXTRA_IS_PERIODIC = "is_periodic"
        private const val EXTRA_FAIL_BOOK_LIST = "fail_book_list"

        /**
         * 本体
         */
        fun createIntent(
            context: Context,
            productId: String?,
            isPeriodic: Boolean,
            failBookList: LocalReserveGarriFen2Failed?,
        ): Intent {
            // A null productId is stored as is, and onCreate then reports an error and finishes.
            // failBookList may also be null.
            val intent = Intent(context, GarriFenActivity::class.java)
            intent.putExtra(EXTRA_PRODUCT_ID, productId)
            intent.putExtra(EXTRA_IS_PERIODIC, isPeriodic)
            intent.putExtra(EXTRA_FAIL_BOOK_LIST, failBookList)
            return intent
        }

        /**
         * Passes a null failed-book list, so the EXTRA_FAIL_BOOK_LIST extra is stored as null.
         */
        fun createIntentWithoutFailedBooks(
            context: Context,
            productId: String?,
            isPeriodic: Boolean,
        ): Intent =
            createIntent(context, productId, isPeriodic, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appProviderToPurchase
        // Built before the product id check, so the delegate exists even when the activity
        // finishes early.
        viewerLauncherDelegate = DefaultViewerLauncherDelegate().apply {
            initLaunchers(this@GarriFenActivity)
        }

        val productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
        // Returning here skips setContent, so no screen is composed and isPeriodic keeps its
        // default.
        if (productId == null) {
            showMessageOnUiThread(getString(R.string.error_data_acquisition_failed))
            finish()
            return
        }
        this.productId = productId

        Timber.d("mProductId:%s", productId)
        isPeriodic = intent.getBooleanExtra(EXTRA_IS_PERIODIC, false)

        // The isPeriodic check inside the composition reads the value set just above, so it must
        // stay before setContent.
        setContent {
            MangaTheme(false) {
                Surface {
                    if (isPeriodic) {
                        // The periodic screen's actions take kind 0, and the book screen's kind 1.
                        PeriodicGarriFenScreen(
                            onBackButtonClick = { onBackPressed() },
                            onFinishActivity = { finish() },
                            onClickNoteOnPurchasingLink = GarriFenNoticeAction(this, 0),
                            onOpenCoinPurchaseScreen = GarriFenCoinAction(this, 0),
                            onShowRewardPopupWindow = this::openRewardPeriodicPopupWindow,
                            onShowViewerScreen = this::openViewer,
                        )
                    } else {
                        BookGarriFenScreen(
                            onBackButtonClick = { onBackPressed() },
                            onFinishActivity = { finish() },
                            onClickNoteOnPurchasingLink = GarriFenNoticeAction(this, 1),
                            onOpenCoinPurchaseScreen = GarriFenCoinAction(this, 1),
                            onShowRewardBookPopupWindow = this::openRewardBookPopupWindow,
                            onShowRewardBookGarriFenPopupWindow = this::openRewardBookGarriFenPopupWindow,
                        )
                    }
                }
            }
        }

        // Applied after the content is set, on every creation of the activity.
        setOrientationForScreenSize()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20001 with RESULT_OK re-shows the purchase confirmation with true;
        // other results are ignored.
        if (requestCode == 20001 &&
            resultCode == Activity.RESULT_OK
        ) {
            if (isPeriodic) {
                // The periodic call runs in the view model's own viewModelScope with a
                // PeriodicGarriFenExceptionHandler built on that view model, so its failures go to
                // that handler. The book view model's call is made directly.
                periodicGarriFenViewModel.run { viewModelScope.launch(PeriodicGarriFenExceptionHandler(this)) { showPurchaseConfirmation(true) } }
            } else {
                bookGarriFenViewModel.showPurchaseConfirmation(true)
            }
        }
    }

    /**
     * Logs the screen on every resume, so coming back from the viewer or another screen logs it
     * again.
     */
    override fun onResume() {
        super.onResume()
        if (isPeriodic) {
            // Each variant logs the same screen name to both analytics services.
            LineAnalyticsUtil.logScreen(
                "bulk_periodic_buy",
                direction = ScreenSource.Activity(this),
            )
            WebtoonAnalytics.logScreen(
                "bulk_periodic_buy",
                source = ScreenSource.Activity(this),
            )
        } else {
            LineAnalyticsUtil.logScreen(
                "bulk_buy",
                direction = ScreenSource.Activity(this),
            )
            WebtoonAnalytics.logScreen(
                "bulk_buy",
                source = ScreenSource.Activity(this),
            )
        }
    }

}
