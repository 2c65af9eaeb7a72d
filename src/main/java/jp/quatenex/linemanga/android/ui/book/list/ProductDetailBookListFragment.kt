/*
 * Shows one product's book list as a Compose screen and turns its taps into viewer launches,
 * purchase flows, the bulk purchase screen and a sample viewer. Almost every decision reads the
 * current value of viewModel.uiState, and every reload uses the same two calls: loadStates.clear()
 * and then loadProductDetailBookList(replaceItems = true). A second, activity-scoped view model
 * runs the periodic purchase flow, and its events, observed from onViewCreated, open the viewer or
 * trigger reloads. onResume registers the EventBus subscriber and the download observer, and
 * onPause unregisters both. onPause also sends the screen impression once. garriFenLauncher must
 * be assigned in onViewCreated before any bulk purchase tap can use it.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.ui.billing.CoinPurchaseActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListLogSender
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListScreen
import jp.quatenex.linemanga.android.feature_product_detail.booklist.ProductDetailBookListViewModel
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.GarriFenActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.download.BookStatusListener
import jp.quatenex.linemanga.android.ui_core.download.BookStatusObserver
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.launchRepeatOnLifecycle
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.ui.TabBarHidable
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseViewModel
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.extensions.getViewerUrls
import timber.log.Timber
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/**
 * Hilt injects appSharedPreferenceStore into this fragment. The injected store is only passed on
 * when the movie reward is initialized.
 */
@AndroidEntryPoint
class ProductDetailBookListFragment : Hilt_ProductDetailBookListFragment(), TabBarHidable {

    @Inject
    lateinit var appSharedPreferenceStore: AppSharedPreferenceStore

    /**
     * The list view model is scoped to this fragment. The periodic purchase view model below is
     * scoped to the activity, so any other component that asks the same activity for it gets the
     * same instance.
     */
    private val productDetailViewModel: ProductDetailBookListViewModel by viewModels()

    // ViewModel for the periodic purchase flow
    private val periodicPurchaseViewModel: PeriodicPurchaseViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    /**
     * The access time is stamped when the fragment is constructed. The isWithinInterval check in
     * onPause is therefore measured from that moment.
     */
    private val pauseIntervalCheck = CheckIntervalBoolean(1000).also { it.updateAccessTime() }

    /**
     * Reading this before onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var garriFenLauncher: ActivityResultLauncher<Intent>

    /**
     * Forwards download start and end for non-null books to the list view model as a download-mode
     * flag keyed by book id. It only receives events between onResume and onPause.
     */
    private val bookStatusObserver = BookStatusObserver(object : BookStatusListener {
        // Bookshelf additions and term expiry (below) are ignored here.
        override fun onAddedToBookshelf(book: Book?) {}

        override fun onDownloadStart(book: Book?) {
            book?.let { viewModel.onChangeDownloadMode(it.id, true) }
        }

        override fun onDownloadEnded(book: Book?) {
            book?.let { viewModel.onChangeDownloadMode(it.id, false) }
        }

        override fun onTermExpired(book: Book?) {
        }
    })

    /**
     * Set after the first impression attempt in onPause, whether that attempt succeeded or failed.
     * Nothing here resets it, so the impression is sent at most once per fragment instance.
     */
    private var impressionLogged = false

    /**
     * Exposes the fragment-scoped view model under the JVM getter name getViewModel.
     */
    @get:JvmName("getViewModel")
    internal val viewModel: ProductDetailBookListViewModel
        get() = productDetailViewModel

    /**
     * A missing product info counts as periodic. Before book info has loaded, for example, this
     * returns "book_periodic_list".
     */
    override fun getTabTitle(): String {
        val bookInfo = viewModel.uiState.value.productDetailBookInfo
        val isPeriodic = bookInfo?.productInfo?.isPeriodic ?: true
        return if (isPeriodic) "book_periodic_list" else "book_common_list"
    }

    /**
     * For the request code checked here, RESULT_OK resumes the purchase held in pendingRequest
     * through startPurchaseInternal. Any other result drops the pending request. RESULT_OK with no
     * pending request does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 20001) {
            if (resultCode == Activity.RESULT_OK) {
                val request = periodicPurchaseViewModel.pendingRequest
                if (request != null) {
                    periodicPurchaseViewModel.startPurchaseInternal(request.book, true)
                }
            } else {
                periodicPurchaseViewModel.pendingRequest = null
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so each
            // recreated view gets a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Both sample callbacks go to openSampleBook. onFreeCampaignPurchaseClick
                        // swaps in the book's freeBook before buying.
                        ProductDetailBookListScreen(
                            model = viewModel,
                            onBackButtonClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                            onError = { throwable -> handleThrowable(throwable) },
                            onPeriodicEpisodeItemClick = { book -> onPeriodicEpisodeItemClick(book) },
                            onStoreEpisodeItemClick = { book -> openBookDetail(book) },
                            onPurchaseClick = { book -> purchaseBook(book) },
                            onFreeCampaignPurchaseClick = { book -> onFreeCampaignPurchaseClick(book) },
                            onThickSampleViewingClick = { book -> openSampleBook(book) },
                            onSampleViewingClick = { book -> openSampleBook(book) },
                            openBookViewer = { book -> openBookViewer(book) },
                            onOpenGarriFen = { onOpenGarriFen() },
                        )
                    }
                }
            }
        }
    }

    /** Bulk purchase cell tap. */
    private fun onOpenGarriFen() {
        // Without book info the tap neither launches nor logs.
        val bookInfo = viewModel.uiState.value.productDetailBookInfo ?: return
        val productInfo = bookInfo.productInfo
        val isPeriodic = productInfo.isPeriodic
        // Picks the periodic or the store product id from the integrated product. For example, a
        // non-periodic product with no storeProductInfo launches nothing.
        if (isPeriodic) {
            val periodicProdId = bookInfo.integratedProduct?.periodicProductInfo?.id
            if (periodicProdId != null) {
                garriFenLauncher.launch(
                    GarriFenActivity.createIntent(requireContext(), periodicProdId, true, null),
                )
            }
        } else {
            val storeProdId = bookInfo.integratedProduct?.storeProductInfo?.id
            if (storeProdId != null) {
                garriFenLauncher.launch(
                    GarriFenActivity.createIntent(requireContext(), storeProdId, false, null),
                )
            }
        }
        // Logging below happens even when no id was found and nothing was launched.
        val btnName = if (isPeriodic) {
            "bulk_periodic_buy"
        } else {
            "bulk_buy"
        }
        ProductDetailBookListLogSender.logBookListClick(
            isPeriodic,
            viewModel.uiState.value.integratedProductId,
            btnName,
            null,
        )
    }

    private fun onPeriodicEpisodeItemClick(book: Book) {
        // A rejected book only gets the informational dialog, shown in childFragmentManager, and
        // no purchase or viewer.
        if (book.isRejectedAByAppstore()) {
            val builder = CommonDialog.DialogBuilder()
            builder.setTitle(getString(R.string.periodic_episode_reject_popup_title))
            builder.setMessage(getString(R.string.periodic_episode_reject_popup_message))
            builder.setPositiveTextAndShow(getString(R.string.lm_ok))
            builder.show(childFragmentManager)
            return
        }

        // Books that need confirmation go through the activity-scoped purchase flow. When it
        // finishes, openViewerEvent or commitSuccessEvent, observed in onViewCreated, opens the
        // viewer.
        if (book.needShowPurchaseConfirm()) {
            val product = viewModel.uiState.value.product
            if (product != null) {
                // With no product loaded the tap does nothing.
                periodicPurchaseViewModel.startPurchase(book, product)
            }
        } else {
            // Opens the viewer directly with the same branching as openPeriodicViewer. A host
            // activity that is not a ViewerLauncherDelegate makes the call a no-op.
            val product = viewModel.uiState.value.product
            if (product != null) {
                if (product.isPrivateBrand) {
                    (activity as? ViewerLauncherDelegate)?.launchViewerWithDateDefaults(
                        context = requireContext(),
                        bookId = book.id,
                    )
                } else {
                    // A null distribution status counts as not distributed for the store.
                    val distributionStatus = viewModel.uiState.value.integratedProductDistributionStatus
                    (activity as? ViewerLauncherDelegate)?.launchViewerWithOptionsDefaults(
                        context = requireContext(),
                        bookId = book.id,
                        hasDistributedForStore = distributionStatus?.hasDistributedForStore == true,
                    )
                }
            }
        }
    }

    /**
     * Buys the campaign's freeBook rather than the tapped book. A book with no freeBook does
     * nothing.
     */
    private fun onFreeCampaignPurchaseClick(book: Book) {
        val freeBook = book.freeBook
        if (freeBook != null) {
            purchaseBook(freeBook)
        }
    }

    /** Store books are bought from their landing page. */
    private fun purchaseBook(book: Book) = openBookLanding(book)

    /** Opens the sample viewer, passing the store distribution flag like the full viewer does. */
    private fun openSampleBook(book: Book) {
        (activity as? ViewerLauncherDelegate)?.launchViewerWithOptions(
            context = requireContext(),
            bookId = book.id,
            isSample = true,
            isFree = viewModel.uiState.value.integratedProductDistributionStatus?.hasDistributedForStore == true,
        )
    }

    private fun openStoreBookViewer(item: BookShelfItem) {
        // Only works when hosted by LineMangaMainActivity, whose bookViewerNavigationListener is
        // handed to ViewerUtil. Any other host returns silently.
        val activity = activity as? LineMangaMainActivity ?: return
        ViewerUtil.openBookFromShelf(activity, item.toBookShelfData(), activity.bookViewerNavigationListener)
    }

    /**
     * EventBus delivers StoreBookPurchaseSuccessEvent to this onEvent method, but only while the
     * fragment is registered, from onResume to onPause. An empty purchased list skips the reload.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent) {
        if (!viewModel.uiState.value.purchasedBookList.isEmpty()) {
            // loadStates is cleared first so the refresh starts with no pages recorded as loaded;
            // the same sequence is used at every reload point.
            viewModel.loadStates.clear()
            viewModel.loadProductDetailBookList(replaceItems = true)
        }
    }

    override fun onPause() {
        super.onPause()

        // Unregistering here mirrors the registration in onResume, so events are not delivered
        // while the fragment is paused.
        EventBus.getDefault().unregister(this)

        bookStatusObserver.unregister()

        // The impression needs three things: it has not been logged yet, the interval since
        // construction has passed, and the purchased list is non-empty. With an empty list the
        // flag stays false, so a later pause can still log it.
        if (!impressionLogged && !pauseIntervalCheck.isWithinInterval) {
            if (!viewModel.uiState.value.purchasedBookList.isEmpty()) {
                val bookInfo = viewModel.uiState.value.productDetailBookInfo
                val isPeriodic = bookInfo?.productInfo?.isPeriodic ?: true
                val productId = viewModel.uiState.value.integratedProductId
                try {
                    // Screen and menu both carry the tab title from getTabTitle's naming. The tab
                    // value is "periodic" or "store".
                    val param = LineAnalyticsUtil.ParamBuilder().apply {
                        val tab = if (isPeriodic) "book_periodic_list" else "book_common_list"
                        putValue("screen", tab)
                        putValue("menu", tab)
                        setProductIds(productId)
                        putValue("tab", if (isPeriodic) "periodic" else "store")
                    }.params
                    LineAnalyticsUtil.logImpressionMap(param)

                    // The event name is built from the same list name passed as both of the first
                    // two parts, with no third part, and the "IMPRESSION" suffix.
                    WebtoonAnalytics.logEvent(
                        WebtoonAnalytics.buildEventName(
                            if (isPeriodic) "book_periodic_list" else "book_common_list",
                            if (isPeriodic) "book_periodic_list" else "book_common_list",
                            null,
                            "IMPRESSION",
                        ),
                        WebtoonParamBuilder().apply {
                            putIntegratedProductId(productId)
                            putParam(if (isPeriodic) "periodic" else "store", "tab")
                        },
                        false,
                    )
                } catch (e: Exception) {
                    // A failure in either analytics call is logged and swallowed. The flag below
                    // is still set, so the impression is not retried.
                    Timber.e(e)
                }
                impressionLogged = true
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered before the reload so download changes during the refresh reach the view
        // model.
        bookStatusObserver.register(activity)

        EventBus.getDefault().register(this)

        // Returning to the screen refreshes a list that already has items. An empty list is left
        // for the view model's own loading.
        if (!viewModel.uiState.value.purchasedBookList.isEmpty()) {
            viewModel.loadStates.clear()
            viewModel.loadProductDetailBookList(replaceItems = true)
        }

        // Screen and page-view logs are sent on every resume, unlike the one-time impression.
        val tabTitle = getTabTitle()
        LineAnalyticsUtil.logScreen(tabTitle, direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(tabTitle, ScreenSource.Fragment(this))
    }

    override fun onViewCreated(view: View, savedState: Bundle?) {
        super.onViewCreated(view, savedState)

        // the episode purchase popup and its progress and errors, as on the title's detail
        PeriodicPurchaseDialogHandler(periodicPurchaseViewModel).observeViewModel(requireActivity() as AppCompatActivity)
        // Observe periodic purchase events; the viewer opens after a short delay
        periodicPurchaseViewModel.openViewerEvent.observe(viewLifecycleOwner) {
            // Null content ends the callback without opening anything.
            val event = it.getContentIfNotHandled() ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                // Waits 200 ms in the view lifecycle's scope. If the view is destroyed during the
                // delay, the viewer is not opened.
                delay(200L)
                openPeriodicViewer(event.bookId, null, null)
            }
        }
        // Opens the viewer with the coin-back amount and date. When coinBack is null,
        // openPeriodicViewer receives null for both and uses 0 coins and no expiry.
        periodicPurchaseViewModel.commitSuccessEvent.observe(viewLifecycleOwner) {
            val event = it.getContentIfNotHandled() ?: return@observe
            viewLifecycleOwner.lifecycleScope.launch {
                delay(200L)
                openPeriodicViewer(
                    event.bookId,
                    event.coinBack?.amount,
                    event.coinBack?.coinBackAt,
                )
            }
        }
        // The purchase flow can ask for a reload. The event's content is not inspected.
        periodicPurchaseViewModel.reloadEvent.observe(viewLifecycleOwner) {
            viewModel.loadStates.clear()
            viewModel.loadProductDetailBookList(replaceItems = true)
        }
        // Opens coin purchase with a plain startActivity, so no result comes back here.
        periodicPurchaseViewModel.openCoinChargeEvent.observe(viewLifecycleOwner) {
            startActivity(Intent(requireContext(), CoinPurchaseActivity::class.java))
        }

        // Must be registered before the fragment reaches STARTED; onViewCreated satisfies that,
        // and onOpenGarriFen relies on this lateinit being set.
        garriFenLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return from the bulk purchase screen reloads the list.
                viewModel.loadStates.clear()
                viewModel.loadProductDetailBookList(replaceItems = true)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedProductIdFlow.collect { productId ->
                    Timber.d("preloadAdInfoProductId $productId")
                    // A null product id skips the preload.
                    productId?.let {
                        val activity = requireActivity()
                        // Takes the books from the current uiState at the moment of emission,
                        // dropping null entries. It then flattens each book's viewer URLs into one
                        // list for preloadAd.
                        val books = viewModel.uiState.value.purchasedBookList.mapNotNull { it?.book }
                        val viewerUrls = books.flatMap { book -> book.getViewerUrls(activity as AppCompatActivity) }
                        AppLovinMovieReward.preloadAd(activity, viewerUrls)
                    }
                }
            }
        }

        // Prepare the movie reward for the periodic product passed in the arguments
        arguments?.getSerializable(PERIODIC_PRODUCT_ARG)?.let {
            (it as? Product)?.let { product ->
                prepareMovieRewardForPeriodicProduct(product)
            }
        }

        // Also prepare it whenever the view model emits a product
        launchRepeatOnLifecycle {
            // Every product emitted after the argument product goes through the same preparation,
            // so initialization can run several times.
            viewModel.productUpdatesFlow.onEach { product ->
                prepareMovieRewardForPeriodicProduct(product)
            }.collect()
        }
    }

    private fun prepareMovieRewardForPeriodicProduct(product: Product) {
        // Returns when detached, so the requireActivity call below cannot throw.
        this.activity ?: return
        // Only products with canVideoReward initialize the reward. The callback ignores both of
        // its arguments and reloads the list.
        if (product.canVideoReward) {
            AppLovinMovieReward.initialize(
                requireActivity(),
                appSharedPreferenceStore,
            ) { _, _ ->
                viewModel.loadStates.clear()
                viewModel.loadProductDetailBookList(replaceItems = true)
            }
        }
    }

    internal fun openPeriodicViewer(bookId: String, coinBacks: Int?, expireDate: Date?) {
        // Does nothing until a product is loaded. Null coinBacks become 0: a commit with no coin
        // back opens with 0 coins and a null expiry.
        val product = viewModel.uiState.value.product ?: return
        if (product.isPrivateBrand) {
            (activity as? ViewerLauncherDelegate)?.launchViewerWithDateDefaults(
                context = requireContext(),
                bookId = bookId,
                coinBacks = coinBacks ?: 0,
                expireDate = expireDate,
            )
        } else {
            val distributionStatus = viewModel.uiState.value.integratedProductDistributionStatus
            (activity as? ViewerLauncherDelegate)?.launchViewerWithOptionsDefaults(
                context = requireContext(),
                bookId = bookId,
                hasDistributedForStore = distributionStatus?.hasDistributedForStore == true,
                coinBacks = coinBacks ?: 0,
                expireDate = expireDate,
            )
        }
    }

    companion object {
        /**
         * The only argument key this class reads back, in onViewCreated.
         */
        private const val PERIODIC_PRODUCT_ARG = "periodic_product"

        /**
         * Passing a null product stores null under PERIODIC_PRODUCT_ARG. onViewCreated then
         * prepares no movie reward from the arguments and waits for productUpdatesFlow instead.
         */
        fun newInstance(
            productId: String,
            product: Product?,
            integratedProductId: IntegratedProductId,
            distributionStatus: IntegratedProductDistributionStatus,
        ): ProductDetailBookListFragment = ProductDetailBookListFragment().apply {
            // The other three values are stored under literal keys that nothing in this class
            // reads.
            arguments = bundleOf(
                "product_id" to productId,
                PERIODIC_PRODUCT_ARG to product,
                "integrated_product_id" to integratedProductId,
                "distribution_status" to distributionStatus,
            )
        }
    }
}
