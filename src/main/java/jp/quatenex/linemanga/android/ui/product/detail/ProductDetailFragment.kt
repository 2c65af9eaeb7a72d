/*
 * Shows a product's detail screen as Compose content and connects it to the periodic and
 * single-book purchase flows. Purchase events, viewer results, charge-boost results and resumes
 * all funnel into productDetailViewModel.reloadProduct(), so that view model's state is the shared
 * hub. Opening the viewer goes through the host activity as a ViewerLauncherDelegate and logs to
 * two analytics sinks. The notification permission manager must be built in onCreate before the
 * view exists. Companion factories pack the screen's inputs into the fragment arguments Bundle.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_product_detail.BottomButtons
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressInfo
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel
import jp.quatenex.linemanga.android.notification.ui.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectRepeatOnLifecycle
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.log.OpenViewerSchemaLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseRequest
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import java.time.Instant
import java.util.Calendar
import java.util.Date

class ProductDetailFragment : Hilt_ProductDetailFragment() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager

    lateinit var prefUtils: PrefUtils

    lateinit var appSharedPreferenceStore: AppSharedPreferenceStore

    lateinit var localBroadcastManager: LocalBroadcastManager

    lateinit var openViewerSchemeRepository: OpenViewerSchemeRepository

    override fun getTabTitle(): String? = null

    private val unreadSubscriptionViewModel by activityViewModels<UnreadSubscriptionViewModel>()

    /**
     * Fragment-scoped, so its state survives view recreation while the fragment stays alive; most
     * refresh paths below call its reloadProduct().
     */
    internal val productDetailViewModel by viewModels<ProductDetailViewModel>()

    /**
     * The owner is the fragment itself, so both purchase view models are scoped to this fragment
     * and are not shared with the activity.
     */
    private val periodicPurchaseViewModel by viewModels<PeriodicPurchaseViewModel>(ownerProducer = { this })
    private val bookPurchaseViewModel by viewModels<BookPurchaseViewModel>(ownerProducer = { this })

    /**
     * Created on first access, which is in onViewCreated or onResume, whichever runs first.
     */
    internal val shareSheetController by lazy { ShareSheetController(this) }

    /**
     * Reloads the product on every viewer result, whatever the result code; passed as a method
     * reference to both viewer launch calls in openViewer.
     */
    private val viewerLaunchCallback =
        ActivityResultCallback<ActivityResult> { productDetailViewModel.reloadProduct() }

    private val openViewerSchemaLogSender = OpenViewerSchemaLogSender()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 20001 is handled; results for any other code stop after the super
        // call.
        if (requestCode == 20001) {
            // Retry the pending periodic purchase once the launched activity succeeds
            if (resultCode == Activity.RESULT_OK) {
                val request: PeriodicPurchaseRequest? = periodicPurchaseViewModel.pendingRequest
                // With no pending request there is nothing to retry and an OK result is ignored.
                if (request != null) {
                    periodicPurchaseViewModel.startPurchaseInternal(request.book, true)
                }
            } else {
                // Any non-OK result drops the pending request, so a later OK result for the same
                // code cannot retry it.
                periodicPurchaseViewModel.pendingRequest = null
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Forwards the press to the activity's dispatcher, then returns whatever the base class
        // reports.
        requireActivity().onBackPressedDispatcher.onBackPressed()
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity's result registry and the activity itself; the third argument is
        // passed as null.
        notificationPermissionDialogManager =
            NotificationPermissionDialogManager(
                requireActivity().activityResultRegistry,
                FirstFavoriteNotificationPermissionDialogType(requireActivity()),
                null,
            )
        // Observes the fragment lifecycle, not the view lifecycle, so it is not re-added when the
        // view is recreated.
        this.lifecycle.addObserver(notificationPermissionDialogManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view is destroyed, while the fragment
            // itself may live on in the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Receives both the fragment and this ComposeView, and its result is invoked
                // inside the composition.
                ProductDetailThemeContent(this@ProductDetailFragment, this).invoke()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // These key sets live on the log sender itself rather than on this instance; clearing them
        // here means the next detail screen starts with empty sets.
        IntegratedProductDetailLogSender.impressionKeys.clear()
        IntegratedProductDetailLogSender.clickKeys.clear()
        // Cancels the shared reward job only when one exists and is still running.
        val job = AppLovinMovieReward.job
        if (job != null && job.isActive) {
            job.cancel()
        }
    }

    override fun onResume() {
        super.onResume()

        // A single resume can reload twice: here when the share check passes, and again below.
        shareSheetController.runIfShareEnabled { productDetailViewModel.reloadProduct() }
        // Calendar.getInstance() holds the current time, so this is "now" as an Instant.
        val now: Instant = Calendar.getInstance().toInstant()
        val uiStateFlow = productDetailViewModel.uiStateFlow
        val rewardProgress: MangaRewardProgressInfo? = uiStateFlow.value.mangaRewardProgressInfo
        // Clear the reward progress unless it has more than one step and is still before its expiry
        if (rewardProgress != null &&
            (rewardProgress.remaining <= 1 || now.isAfter(rewardProgress.endAt.toInstant()))
        ) {
            // Replaces only the reward field and keeps the rest of the UI state.
            uiStateFlow.update { it.copy(mangaRewardProgressInfo = null) }
        }
        // Skips the reload while representativeProduct is still null.
        if (productDetailViewModel.uiState.value.representativeProduct != null) {
            productDetailViewModel.reloadProduct()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These LiveData observers use viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again in the next onViewCreated.
        with(periodicPurchaseViewModel) {
            // the episode purchase popup and its progress and errors, as the viewers show them
            PeriodicPurchaseDialogHandler(this).observeViewModel(requireActivity() as AppCompatActivity)
            openViewerEvent.observe(viewLifecycleOwner) { event ->
                event.getContentIfNotHandled()?.let { this@ProductDetailFragment.openViewer(it.bookId) }
            }
            // A committed purchase and an explicit reload request both refresh the product the
            // same way.
            commitSuccessEvent.observe(viewLifecycleOwner) {
                productDetailViewModel.reloadProduct()
            }
            reloadEvent.observe(viewLifecycleOwner) {
                productDetailViewModel.reloadProduct()
            }
            openCoinChargeEvent.observe(viewLifecycleOwner) {
                // Opens the coin purchase screen directly, without waiting for a result.
                startActivity(Intent(requireContext(), CoinPurchaseActivity::class.java))
            }
        }

        // Bound to the fragment lifecycle, not viewLifecycleOwner like the LiveData observers
        // above. Purchase results refresh the episode list.
        bookPurchaseViewModel.events.collectRepeatOnLifecycle(lifecycle, Lifecycle.State.RESUMED, Dispatchers.Main) { event ->
            when (event) {
                is BookPurchaseEvent.OpenBookViewer -> {
                    // Uses openViewer's defaults: chapter 0, no date and no animation.
                    openViewer(event.book.id)
                }
                else -> handleBookPurchaseEvent(event, this@ProductDetailFragment)
            }
        }

        // The cast throws if the context is null or not a ContextWrapper; errors from the share
        // flow are routed to handleThrowable.
        shareSheetController.observeShareState(
            contextWrapper = context as ContextWrapper,
            lifecycleOwner = viewLifecycleOwner,
            handleThrowable = this::handleThrowable,
        )

        // Any result posted by a child fragment under this key reloads the product; the bundle is
        // ignored.
        childFragmentManager.setFragmentResultListener(
            "charge_boost_item_use_result",
            viewLifecycleOwner,
        ) { _, _ ->
            productDetailViewModel.reloadProduct()
        }
    }

    /**
     * Checks run in order: a null book is ignored, an app-store-rejected book shows a notice, a
     * book needing confirmation starts a periodic purchase, and any other book opens the viewer.
     */
    internal fun handleBookClick(book: Book?) {
        if (book != null) {
            if (book.isRejectedAByAppstore) {
                showAppstoreRejectedPurheaseNotice()
            } else if (book.needShowPurchaseConfirm()) {
                // The purchase starts only when both the product detail and its periodic product
                // exist; otherwise the click does nothing.
                val productDetail: IntegratedProductDetail? = productDetailViewModel.productDetail
                if (productDetail != null) {
                    val periodicProduct = productDetail.periodicProduct
                    if (periodicProduct != null) {
                        periodicPurchaseViewModel.startPurchase(book, periodicProduct.toProduct())
                    }
                }
            } else {
                // 購入済み
                openViewer(book.id)
            }
        }
    }

    /**
     * Shows a notice with a title, a message and only an OK button, hosted on the child fragment
     * manager.
     */
    private fun showAppstoreRejectedPurheaseNotice() {
        val builder = CommonDialog.DialogBuilder()
        builder.setTitle(getString(R.string.periodic_episode_reject_popup_title))
        builder.setMessage(getString(R.string.periodic_episode_reject_popup_message))
        builder.setPositiveText(getString(R.string.lm_ok))
        builder.show(childFragmentManager)
    }

    /**
     * Does nothing unless the loaded product detail has a periodic product; a null chapterIndex
     * becomes 0.
     */
    internal fun openViewer(
        bookId: String,
        chapterIndex: Int? = 0,
        date: Date? = null,
        shouldAnimate: Boolean = false
    ) {
        val productDetail: IntegratedProductDetail? = productDetailViewModel.productDetail
        if (productDetail != null && productDetail.periodicProduct != null) {
            val periodicProduct: PeriodicProduct = productDetail.periodicProduct!!
            // Private-brand products launch with date defaults; others use options defaults, with
            // the third argument true only when storeProduct is null.
            if (periodicProduct.isPrivateBrand) {
                (activity as? ViewerLauncherDelegate)?.launchViewerWithDateDefaults(
                    requireContext(),
                    bookId,
                    chapterIndex ?: 0,
                    date,
                    viewerLaunchCallback::onActivityResult,
                    shouldAnimate
                )
            } else {
                (activity as? ViewerLauncherDelegate)?.launchViewerWithOptionsDefaults(
                    requireContext(),
                    bookId,
                    productDetail.storeProduct == null,
                    chapterIndex ?: 0,
                    date,
                    viewerLaunchCallback::onActivityResult,
                    shouldAnimate
                )
            }
            // This runs even if the activity is not a ViewerLauncherDelegate and no viewer was
            // launched; a FirstRead button set becomes None.
            if (productDetailViewModel.uiState.value.bottomButtons is BottomButtons.FirstRead) {
                productDetailViewModel.uiStateFlow.update { it.copy(bottomButtons = BottomButtons.None) }
            }
            // Logs the "viewer" screen with item type periodic, the periodic product id and the
            // book id; "menu" is put with a null value.
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.put("menu", null)
            builder.put("item_type", "periodic")
            builder.put("product_id", productDetail.periodicProduct!!.id)
            builder.put("book_id", bookId)
            LineAnalyticsUtil.logScreen("viewer", builder.params)
            // Sends the same product and book ids to the second analytics sink.
            WebtoonAnalytics.logPage("viewer", ScreenSource.Fragment(this)) {
                putParam(productDetail.periodicProduct!!.id, "product_id")
                putParam(bookId, "book_id")
            }
        }
    }

    companion object {
        /**
         * bookId is stored as the book to open, not as book_id, and the screen is marked as coming
         * from a periodic product.
         */
        fun newInstanceFromProduct(
            productId: String,
            bookId: String?,
            openViewerFromUrlScheme: Boolean,
            transitionAnimEnabled: Boolean,
        ): ProductDetailFragment {
            return createInstance(
                product_id = productId,
                book_id = null,
                open_viewer_id = null,
                isFromPeriodic = true,
                openBookDetail = false,
                openViewerFromUrlScheme = openViewerFromUrlScheme,
                openBookId = bookId,
                enableTransitionAnimationToViewer = transitionAnimEnabled,
            )
        }

        /**
         * Every parameter is written under its own Bundle key; null strings are stored as null
         * entries.
         */
        fun createInstance(
            product_id: String?,
            book_id: String?,
            open_viewer_id: String?,
            isFromPeriodic: Boolean,
            openBookDetail: Boolean,
            openViewerFromUrlScheme: Boolean = false,
            openBookId: String? = null,
            enableTransitionAnimationToViewer: Boolean = false,
        ): ProductDetailFragment {
            val f = ProductDetailFragment()
            val args = Bundle()
            args.putString("key_product_id", product_id)
            args.putString("key_book_id", book_id)
            args.putString("key_open_viewer_id", open_viewer_id)
            args.putBoolean("key_is_from_periodic", isFromPeriodic)
            args.putBoolean("key_open_book_detail", openBookDetail)
            args.putBoolean("open_viewer_from_url_scheme", openViewerFromUrlScheme)
            args.putString("open_book_id", openBookId)
            args.putBoolean("enable_transition_animation_to_viewer", enableTransitionAnimationToViewer)
            f.arguments = args
            return f
        }

        /**
         * JvmOverloads gives Java callers a variant without openViewerId.
         */
        @JvmStatic
        @JvmOverloads
        fun newInstanceForProductId(productId: String, openViewerId: String? = null): ProductDetailFragment {
            // Positional flags: isFromPeriodic true, openBookDetail false, openViewerFromUrlScheme
            // false.
            return createInstance(productId, null, openViewerId, true, false, false)
        }

        @JvmStatic
        @JvmOverloads
        fun newInstanceForBookId(bookId: String, openBookDetail: Boolean = false): ProductDetailFragment {
            // Builds the screen from a book id alone; the product id is null and isFromPeriodic is
            // false.
            return createInstance(null, bookId, null, false, openBookDetail)
        }

        fun newInstanceWithOpenBook(
            productId: String,
            openBookId: String?,
            enableTransitionAnimationToViewer: Boolean
        ): ProductDetailFragment {
            // Unlike newInstanceFromProduct, this sets isFromPeriodic to false while still passing
            // the book to open.
            return createInstance(
                productId,
                null,
                null,
                false,
                false,
                openBookId = openBookId,
                enableTransitionAnimationToViewer = enableTransitionAnimationToViewer,
            )
        }

        fun newInstanceFromProductOnlyOld(productId: String): ProductDetailFragment {
            // Only the product id is set; book ids are null and every flag is false.
            return createInstance(productId, null, null, false, false)
        }
    }
}
