/*
 * Shows one product's detail screen as a chapter list with a hidden list header and a stack of
 * hidden footer sections (series, image banner, recommendations, custom tag, genre ranking, same
 * author, history), all filled from IntegratedProductDetailViewModel LiveData. onCreateView builds
 * the list and its decorations. onViewCreated subscribes to view-model state and one-shot UI
 * events and starts the first load. onResume reloads the product and registers for purchase and
 * book-status events, and onPause unregisters them. Impression analytics are sent on touch-scroll
 * and on pause, deduplicated by one-shot flags and sentEvents, which resetImpressions clears on
 * create and after each pause.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import timber.log.Timber
import jp.quatenex.linemanga.android.OriginalPeriodicViewActivity
import jp.quatenex.linemanga.android.viewer.LineMangaProgressiveBookViewerActivity
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.AbsListView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import java.util.Date
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.adapter.GridSpacingItemDecoration
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.api.response.PushNotificationStatusResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CampaignType
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBinding
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBottomMarginFooterBinding
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailImageBannerBinding
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListFooterBinding
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListHeaderBinding
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListMoreBinding
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseHelpHeaderBinding
import jp.quatenex.linemanga.android.dialog.FirstFavoriteNotificationPermissionDialogType
import jp.quatenex.linemanga.android.dialog.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.download.BookStatusObserver
import jp.quatenex.linemanga.android.eventbus.StoreBookPurchaseSuccessEvent
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.realm.NotificationPopupManager
import jp.quatenex.linemanga.android.setting.AppConfig
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.book.list.BaseBookListAdapter
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.extensions.runIfNotNull
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.util.ScreenTrace
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils
import jp.quatenex.linemanga.android.utils.InAppReviewTriggerType
import jp.quatenex.linemanga.android.utils.InAppReviewUtils
import jp.quatenex.linemanga.android.utils.PeriodicBookPurchaseManager
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hilt supplies dependencies through the generated base class, and the view model comes from
 * viewModels(), so it is scoped to this fragment and outlives its view.
 */
@AndroidEntryPoint
class IntegratedProductDetailFragment : Hilt_IntegratedProductDetailFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView. View access elsewhere goes through
     * binding?. or runIfNotNull, so late network callbacks, coroutines or observers do nothing
     * once the view is gone.
     */
    var binding: IntegratedProductDetailBinding? = null

    val viewModel: IntegratedProductDetailViewModel by viewModels()

    /** visibility regulation flags for impression  */
    var bottomBarShown: BooleanArray? = null
    /**
     * One-shot flags, each set by its own send method and cleared by resetImpressions, so each of
     * these impressions is logged at most once between pauses.
     */
    var commonButtonImpressionSent = false
    var bannerImpressionSent = false
    var tabImpressionSent = false
    /**
     * sendImpressionEvents returns at once while this throttle reports it is still within its
     * interval, which limits how often scroll gestures trigger the visibility checks.
     */
    val impressionThrottle = CheckIntervalBoolean()

    /** sent event object store, do not give same event twice */
    val sentEvents: ArrayList<Any?> = ArrayList<Any?>()
    /**
     * Uses a 1000 ms interval, and its access time is stamped each time the view is created.
     */
    val accessThrottle = CheckIntervalBoolean(1000L)

    /**
     * Span count handed to GridSpacingItemDecoration for every footer RecyclerView. It is
     * independent of gridColumnCount.
     */
    val spanCount = 8

    /**
     * Recomputed on every onCreateView: 5 on tablets, 3 otherwise.
     */
    var gridColumnCount = 0
    var imageBannerBinding: IntegratedProductDetailImageBannerBinding? = null
    /**
     * The six footer sections share one layout type. Each wraps a RecyclerView that addGridSpacing
     * decorates and sendComponentImpression scans for fully visible items.
     */
    var seriesBinding: IntegratedProductDetailListFooterBinding? = null
    var customTagBinding: IntegratedProductDetailListFooterBinding? = null
    var genreRankingBinding: IntegratedProductDetailListFooterBinding? = null
    var recommendBinding: IntegratedProductDetailListFooterBinding? = null
    var authorListBinding: IntegratedProductDetailListFooterBinding? = null
    var historyBinding: IntegratedProductDetailListFooterBinding? = null
    var listMoreBinding: IntegratedProductDetailListMoreBinding? = null
    var listHeaderBinding: IntegratedProductDetailListHeaderBinding? = null
    var bottomMarginFooterBinding: IntegratedProductDetailBottomMarginFooterBinding? = null
    /**
     * The chapter list adapter. bookStatusObserver and the personal-info observer refresh it, and
     * onEvent asks it whether a purchased book is listed here. It is nulled in onDestroyView.
     */
    var bookListAdapter: DefaultBookListAdapter? = null

    /**
     * Pixel threshold from resources. The header title appears only once the list header has
     * scrolled up further than this.
     */
    var headerTitleOffsetY = 0
    /**
     * Mirrors the server alarm state. The personal-info observer sets it, and so does a successful
     * changeAlarmSetting call. updateAlarmButton picks the icon from it.
     */
    var pushNotificationOn = false
    var isSubscribed = false
    /**
     * Blocks a second alarm request while one is in flight. Every callback branch of
     * changeAlarmSetting clears it, so a failed call does not lock the button.
     */
    var alarmRequestPending = false
    /**
     * Set when a purchase event matches a book in this list, just before the product is reloaded.
     */
    var purchaseUpdated = false
    /**
     * Latest result from productDetailUiModel. openViewer, sendBannerEvent and the footer
     * impressions return early while it is null, and click/impression events add its integrated
     * product ID only when it is present.
     */
    var result: IntegratedProductDetailResponse.Result? = null
    var campaignUiModel: IntegratedProductCampaignUiModel? = null

    /**
     * Every call goes through ?., so purchase steps silently do nothing while this is null.
     */
    var periodicPurchaseManager: PeriodicBookPurchaseManager? = null

    /**
     * Assigned in onCreate and added as a lifecycle observer there, so it must not be read before
     * onCreate runs.
     */
    lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager

    /**
     * Only refreshes the adapter. It is registered in onResume and unregistered in onPause, and
     * once the view is destroyed the null adapter makes it a no-op.
     */
    val bookStatusObserver: BookStatusObserver =
        BookStatusObserver { bookListAdapter?.notifyDataSetChanged() }

    /**
     * Created and started anew in each onCreateView.
     */
    var screenTrace: ScreenTrace? = null
    var shareSheetController: ShareSheetController? = null

    /**
     * Equals the screen name, so the tab title follows periodicTabSelected.
     */
    override fun getTabTitle(): String = getScreenName()

    /**
     * Forced and unforced refreshes both just ask the view model to reload the product.
     */
    override fun refreshDetail(force: Boolean) {
        viewModel.reloadProduct()
    }

    /**
     * Reads the view model's tab flag on each call, so every event logged after a tab switch
     * carries the new screen name.
     */
    fun getScreenName(): String {
        return if (viewModel.periodicTabSelected) {
            "description_periodic"
        } else {
            "description_common"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10001 is the request code used by both viewer launches below. Any return with that code
        // clears the view model's pendingAction, whatever the result code.
        if (requestCode == 10001) {
            viewModel.pendingAction = null
        } else if (requestCode == 20001 && resultCode == Activity.RESULT_OK) {
            periodicPurchaseManager?.purchasePendingBook()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resetting here makes bottomBarShown non-null before the first scroll or pause reads it.
        resetImpressions()
        // Built with the activity's result registry and added as an observer of this fragment's
        // lifecycle, so it follows the fragment's lifecycle states.
        notificationPermissionDialogManager = NotificationPermissionDialogManager(
            requireActivity().activityResultRegistry,
            FirstFavoriteNotificationPermissionDialogType(requireActivity()),
            null
        )
        lifecycle.addObserver(notificationPermissionDialogManager)
        // Created once per fragment instance. onViewCreated attaches its observers to each new
        // view lifecycle.
        shareSheetController = ShareSheetController(this)
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The trace starts as soon as view creation begins.
        screenTrace = ScreenTrace.create(ScreenTrace.ViewIdentifier.DETAIL_INTEGRATED_PRODUCT, requireContext())
        screenTrace!!.start()

        val binding = IntegratedProductDetailBinding.inflate(inflater, container, false)
        this.binding = binding

        gridColumnCount = if (Utils.isTablet()) 5 else 3

        headerTitleOffsetY = resources.getDimensionPixelSize(R.dimen.periodic_header_title_visible_offset_y)

        // Single-click guards stop repeated taps. Tapping the header scrolls the list back to its
        // top, and the close button closes the current tab.
        ViewUtils.setOnSingleClickListener(binding.headerBinding.rootLayout) {
            binding.chapterList.smoothScrollToPosition(0)
        }
        ViewUtils.setOnSingleClickListener(binding.headerBinding.closeButton) {
            closeCurrentTab()
        }

        // These run on the inflated root before any header or footer is added to chapterList.
        initContentViews(binding.root as ViewGroup)
        setupContent()

        // The placeholder starts hidden. The isLoading observer shows it while a load is running.
        binding.placeholderBinding.root.visibility = View.GONE

        // Stamps the time the view was created.
        accessThrottle.updateAccessTime()

        binding.chapterList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                // Only a finger-driven scroll flushes impressions and collapses the bm bar. Fling
                // and idle state changes are ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    sendImpressionEvents()
                    setBmBarExpanded(false)
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
                // Once position 0 (the list header) is no longer the first visible item, the
                // header is fully scrolled away, so the title and under-bar are shown without
                // measuring anything.
                if (firstVisibleItem != 0) {
                    updateHeaderTitleVisible(true)
                    updaterHeaderUnderBarVisible(true)
                    return
                }

                // The first child can be missing before the list has laid out its children.
                val v = view.getChildAt(0)
                if (v == null) return

                // The child's top is negative when scrolled. For example, top -120 gives 120. With
                // headerTitleOffsetY 100 the title shows, and the under-bar shows for any value
                // above 0.
                val top = -v.top

                // set visible only when scrolled
                updateHeaderTitleVisible(top > headerTitleOffsetY)
                updaterHeaderUnderBarVisible(top > 0)
            }
        })

        // header for list view
        val headerBinding = IntegratedProductDetailListHeaderBinding.inflate(inflater)
        // Added as non-selectable (isSelectable false) and kept GONE until the product observer
        // finds a result.
        listHeaderBinding = headerBinding
        binding.chapterList.addHeaderView(
            headerBinding.root,
            null,
            false
        )
        listHeaderBinding!!.root.visibility = View.GONE

        // footer for list view (more link)
        listMoreBinding = IntegratedProductDetailListMoreBinding.inflate(inflater)
        // Footers appear in the order they are added: more link, series, image banner, recommend,
        // custom tag, genre ranking, same author, history, extra space, then bottom margin.
        // Reordering these calls reorders the screen.
        binding.chapterList.addFooterView(listMoreBinding!!.root)
        listMoreBinding!!.root.visibility = View.GONE
        // The all-episodes button is hidden separately from its container, so showing the
        // container later does not show the button.
        listMoreBinding!!.allEpisodesButton.visibility = View.GONE

        // footer - series
        seriesBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(seriesBinding!!.root)
        seriesBinding!!.root.visibility = View.GONE

        // footer - image banner
        imageBannerBinding = IntegratedProductDetailImageBannerBinding.inflate(inflater)
        binding.chapterList.addFooterView(imageBannerBinding!!.root)
        imageBannerBinding!!.root.visibility = View.GONE

        // footer - Recommend
        recommendBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(recommendBinding!!.root)
        recommendBinding!!.root.visibility = View.GONE

        // footer - custom tag
        customTagBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(customTagBinding!!.root)
        customTagBinding!!.root.visibility = View.GONE

        // footer - genre ranking
        genreRankingBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(genreRankingBinding!!.root)
        genreRankingBinding!!.root.visibility = View.GONE

        // footer - other products of the same author
        authorListBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(authorListBinding!!.root)
        authorListBinding!!.root.visibility = View.GONE

        // footer: history
        historyBinding = IntegratedProductDetailListFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(historyBinding!!.root)
        historyBinding!!.root.visibility = View.GONE

        // add margin between items
        addGridSpacing(seriesBinding!!.recyclerviewBinding.recyclerView)
        addGridSpacing(customTagBinding!!.recyclerviewBinding.recyclerView)
        addGridSpacing(genreRankingBinding!!.recyclerviewBinding.recyclerView)
        addGridSpacing(recommendBinding!!.recyclerviewBinding.recyclerView)
        addGridSpacing(authorListBinding!!.recyclerviewBinding.recyclerView)
        addGridSpacing(historyBinding!!.recyclerviewBinding.recyclerView)

        // The extra-space footer is inflated against chapterList for its layout params but not
        // attached (attachToRoot false), because addFooterView does the attaching.
        binding.chapterList.addFooterView(
            inflater.inflate(
                R.layout.footer_extra_space_for_integrated_product_detail,
                binding.chapterList,
                false
            )
        )

        // Item clicks are delegated to CreateAdapterClickListener, which holds this fragment. The
        // adapter is set after every footer except the bottom-margin one.
        bookListAdapter = DefaultBookListAdapter(binding.root.context, CreateAdapterClickListener(this))
        binding.chapterList.adapter = bookListAdapter

        // footer: bottom margin
        bottomMarginFooterBinding = IntegratedProductDetailBottomMarginFooterBinding.inflate(inflater)
        binding.chapterList.addFooterView(bottomMarginFooterBinding!!.root)

        // The error view and the bm layer start hidden. Their observers show them once the view
        // model reports an error or a bar.
        binding.errorView.visibility = View.GONE
        binding.bmLayerBinding.root.visibility = View.GONE

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any running tooltip fade is cancelled while the views still exist, before the binding is
        // dropped.
        getEpisodeAlarmTooltip()?.animate()?.cancel()
        getSubscribeTooltip()?.animate()?.cancel()
        binding = null

        // drop memory
        listMoreBinding = null
        seriesBinding = null
        imageBannerBinding = null
        customTagBinding = null
        genreRankingBinding = null
        recommendBinding = null
        authorListBinding = null
        historyBinding = null
        bottomMarginFooterBinding = null
        bookListAdapter = null
    }

    /**
     * Delivered by EventBus through the onEvent method-name convention while the fragment is
     * resumed. A null event, or a book not in this list, is ignored.
     */
    fun onEvent(event: StoreBookPurchaseSuccessEvent?) {
        if (event != null) {
            val adapter: BaseBookListAdapter? = bookListAdapter
            if (adapter != null && adapter.containsBook(event.bookId)) {
                purchaseUpdated = true
                viewModel.reloadProduct()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with registering in onResume, so purchase and book-status
        // updates arrive only while resumed. Pending impressions are flushed first, then the flags
        // are reset so the next visit counts again.
        EventBus.getDefault().unregister(this)
        bookStatusObserver.unregister()
        sendImpressionEvents()
        resetImpressions()
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, the first one included, so returning from a viewer or purchase
        // shows fresh state.
        viewModel.reloadProduct()

        EventBus.getDefault().register(this)
        bookStatusObserver.register(activity)

        // The screen is logged under the current tab's name on each resume.
        LineAnalyticsUtil.logScreen(getScreenName(), null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All observers use viewLifecycleOwner, so they detach with the view and are attached
        // again to a recreated view.
        val model = viewModel

        model.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding?.placeholderBinding?.root?.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        model.isError.observe(viewLifecycleOwner) { isError ->
            binding?.errorView?.visibility = if (isError == true) View.VISIBLE else View.GONE
        }
        // The cached result feeds analytics and openViewer. The list header is visible exactly
        // while a result exists.
        model.productDetailUiModel.observe(viewLifecycleOwner) { uiModel ->
            val result = uiModel?.result
            this.result = result
            campaignUiModel = uiModel?.campaignUiModel
            listHeaderBinding?.root?.visibility = if (result != null) View.VISIBLE else View.GONE
        }
        model.personalInfoUiModel.observe(viewLifecycleOwner) { personalInfo ->
            pushNotificationOn = personalInfo?.pushNotificationOn == true
            // Personal-info updates set the alarm icon without animation. Only a user toggle in
            // changeAlarmSetting animates it.
            updateAlarmButton(false)
            isSubscribed = personalInfo?.subscriptionOn == true
            // The updater receives the binding only while the view exists. Without a view the
            // subscription state is still stored in isSubscribed.
            binding?.let(SubscriptButtonUpdater(this, false))
        }
        model.personalInfoUiModel.observe(viewLifecycleOwner) {
            // A second observer on the same LiveData refreshes the list rows whenever personal
            // info changes.
            bookListAdapter?.notifyDataSetChanged()
        }
        // The distribution status is rendered only while the binding exists, with a null status
        // passed through when the model is null.
        model.distributionUiModel.observe(viewLifecycleOwner) { distribution ->
            binding?.let(IntegratedProductDetailFragmentRenderNoDistributeView1(distribution?.status, this))
        }
        // The bm or first-episode bar is rendered from the episode model's bmBar, only while the
        // binding exists.
        model.episodeUiModel.observe(viewLifecycleOwner) { episode ->
            binding?.let(BmLayerOrFirstEpisodeBarRenderer(this, episode?.bmBar))
        }
        model.uiEvents.observe(
            viewLifecycleOwner,
            EventObserver<IntegratedProductDetailUiEvent> { event ->
                when (event) {
                    is IntegratedProductDetailUiEvent.ShowInitialPopup -> {
                        // The initial popup chains three steps: the gift popup (only if count >
                        // 0), then the alarm tooltip. The subscribe tooltip runs only when the
                        // alarm tooltip is not displayed.
                        onGiftTicketReceived(event.count)
                        showEpisodeAlarmTooltip(event.integratedProductId) { showEpisodeSubscribeTooltip() }
                    }
                    is IntegratedProductDetailUiEvent.ShowGiftTicketPopup -> onGiftTicketReceived(event.giftTicketCount)
                    is IntegratedProductDetailUiEvent.GoToBookViewerAfterPurchase -> openPeriodicBook(event.book)
                    is IntegratedProductDetailUiEvent.GoToBookViewer -> openViewer(event.bookId)
                    else -> Unit
                }
            }
        )

        // Share-state errors are only logged.
        shareSheetController?.observeShareState(context as? ContextWrapper, viewLifecycleOwner) { Timber.e(it) }
        // A finished share text means the share sheet opens, which may ask for an in-app review.
        shareSheetController?.viewModel?.shareText?.observe(viewLifecycleOwner) {
            // Each emitted share text attempts an in-app review request with the SHARE trigger.
            InAppReviewUtils.tryRequestReview(requireActivity(), InAppReviewTriggerType.SHARE)
        }

        // first load
        if (model.isLoading.value == null) {
            model.isLoading.value = true
            // The loading flag is set before the call and cleared by the completion callback,
            // which drives the placeholder.
            model.loadProduct(model.productId, model.bookId) { model.isLoading.value = false }
            // The store book detail opens only when the fragment was not opened from the periodic
            // side, the open flag is set, and a non-blank book ID exists.
            if (!model.fromPeriodic && model.openBookDetail) {
                val bookId = model.bookId
                if (!bookId.isNullOrBlank()) {
                    // Launched in viewModelScope, so it continues through view recreation.
                    model.viewModelScope.launch {
                        model.openStoreBookDetail(bookId)
                    }
                }
            }
        }

        // When a child fragment reports a charge-boost item use under this key, the product is
        // reloaded.
        childFragmentManager.setFragmentResultListener(
            "charge_boost_item_use_result", viewLifecycleOwner
        ) { _, _ -> viewModel.reloadProduct() }
    }

    /**
     * Returns with no effect if there is no result, no representative product, or a request
     * already in flight. Local state changes only on success, so on failure the icon keeps its old
     * state and an error message is shown.
     */
    fun changeAlarmSetting(isOn: Boolean) {
        val result = this.result ?: return
        val product = result.getRepresentativeProduct() ?: return
        if (alarmRequestPending) {
            return
        }
        alarmRequestPending = true
        val id: String = product.id

        // The request goes to the on or off endpoint, keyed by the representative product's ID.
        val call =
            if (isOn) pushNotificationApi.postAlarmOn(id) else pushNotificationApi.postAlarmOff(id)

        // Callbacks can arrive after the view is destroyed. updateAlarmButton tolerates a null
        // binding, so they only update the fields.
        call.enqueue(object : ApiCallback<ApiResponse>() {
            override fun failure(response: ApiResponse) {
                super.failure(response)
                ApiCallback.showError(R.string.cannot_complete_operation)
                alarmRequestPending = false
            }

            override fun success(response: ApiResponse) {
                super.success(response)
                pushNotificationOn = isOn

                updateAlarmButton(true)
                alarmRequestPending = false
            }

            // An unauthorized response only releases the pending flag. The alarm state is left
            // unchanged.
            override fun unauthorized() {
                super.unauthorized()
                alarmRequestPending = false
            }
        })
    }

    fun resetImpressions() {
        // A fresh array with one slot per BottomBarType, indexed by ordinal. Adding an enum entry
        // resizes it automatically.
        bottomBarShown = BooleanArray(BottomBarType.values().size)
        commonButtonImpressionSent = false
        bannerImpressionSent = false
        tabImpressionSent = false
        // Clearing the list lets footer items be logged again after the next resume.
        sentEvents.clear()
    }

    fun getEpisodeAlarmTooltip(): View? {
        return binding?.episodeAlarmBalloon
    }

    fun getSubscribeTooltip(): View? {
        return binding?.episodeSubscribeTooltip
    }

    /**
     * Cancels any running animation, then fades a visible view to alpha 0 over 1 s with
     * acceleration and sets it GONE at the end. Views that are already invisible or gone are left
     * as they are.
     */
    fun fadeOutTooltip(view: View?) {
        if (view != null) {
            view.animate().cancel()
            if (view.visibility == View.VISIBLE) {
                view.animate().setDuration(1000L).alpha(0.0f).setInterpolator(AccelerateInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            view.visibility = View.GONE
                        }
                    })
            }
        }
    }

    /**
     * Needs a context and a product ID. The balloon shows at most once per product and only when
     * isTooltipShowable allows it. Otherwise the runnable runs instead. If the balloon view is
     * missing, neither happens.
     */
    fun showEpisodeAlarmTooltip(productId: String?, runnable: Runnable?) {
        if (context != null && productId != null) {
            val type = ItemType.PRODUCT
            if (!NotificationPopupManager.hasShown(type, productId) && isTooltipShowable()) {
                val view = getEpisodeAlarmTooltip()
                if (view != null) {
                    view.alpha = 1.0f
                    view.visibility = View.VISIBLE
                    // Showing the balloon records the first entry to an episode list and the
                    // exposure time, which feed later isTooltipShowable decisions.
                    PrefUtils.getInstance(requireContext()).saveNotFirstTimeToEnterEpisodeList()
                    PrefUtils.getInstance(requireContext())
                        .setEpisodeAlarmBalloonMessageExposureTime(System.currentTimeMillis())
                    NotificationPopupManager.markShown(type, productId)
                    // The delayed fade runs in the view's lifecycle scope, so it is cancelled if
                    // the view is destroyed within the 3 s.
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(3000L)
                        fadeOutTooltip(getEpisodeAlarmTooltip())
                    }
                }
            } else if (runnable != null) {
                runnable.run()
            }
        }
    }

    /**
     * With notifications on, the balloon shows only on the first entry to an episode list; with
     * them off it shows at most once per exposure cycle of days.
     */
    private fun isTooltipShowable(): Boolean {
        // Example with notifications off: exposure time at day 0 and cycle 7. At 6.9 days the
        // integer division gives 6, so false; at 7 days it gives true. An exposure time of 0 means
        // never shown, so true.
        val prefUtils = PrefUtils.getInstance(requireContext())
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled() &&
            (prefUtils.isChargeNotificationOn || prefUtils.isNewPublicationNotificationOn)
        ) {
            return prefUtils.isFirstTimeToEnterEpisodeList
        }
        val previousTime = prefUtils.getEpisodeAlarmBalloonMessageExposureTime()
        return previousTime == 0L ||
            (System.currentTimeMillis() - previousTime) / 86400000L >= prefUtils.episodeAlarmBalloonMessageExposureCycle
    }

    /**
     * Shown once per stored preference flag, which is set at the moment the tooltip is made
     * visible. It fades after 3 s like the alarm balloon.
     */
    fun showEpisodeSubscribeTooltip() {
        if (!PrefUtils.getInstance(requireContext()).hasProductDetailSubscribeTooltipShown()) {
            val view = getSubscribeTooltip()
            if (view != null) {
                view.alpha = 1.0f
                view.visibility = View.VISIBLE
                PrefUtils.getInstance(requireContext()).setProductDetailSubscribeTooltipShown(true)
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(3000L)
                    fadeOutTooltip(view)
                }
            }
        }
    }

    /**
     * A count of zero or less does nothing. Otherwise the popup is shown and a user status refresh
     * is requested.
     */
    fun onGiftTicketReceived(count: Int) {
        if (count > 0) {
            showGiftTicketReceivedPopup(count)
            LineManga.requestUserStatusUpdate()
        }
    }

    /**
     * The popup title shows just the count number. It is only made visible here.
     */
    internal fun showGiftTicketReceivedPopup(count: Int) {
        if (count > 0) {
            binding.runIfNotNull {
                giftTicketReceivePopupBinding.titleView.text = count.toString()
                giftTicketReceivePopupBinding.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Null does nothing. A rejected book gets an explanatory dialog, a book that needs purchase
     * confirmation goes to the purchase manager, and any other book opens the viewer directly.
     */
    fun openPeriodicBook(book: Book?) {
        if (book == null) return
        if (book.isRejectedAByAppstore()) {
            val builder = CommonDialog.DialogBuilder()
            builder.setTitle(getString(R.string.periodic_episode_reject_popup_title))
            builder.setMessage(getString(R.string.periodic_episode_reject_popup_message))
            builder.setPositiveTextAndShow(getString(R.string.lm_ok))
            builder.show(childFragmentManager)
        } else if (book.needShowPurchaseConfirm()) {
            periodicPurchaseManager?.purchaseBook(book)
        } else {
            openViewer(book.id)
        }
    }

    /** Store books are bought from their landing page. */
    fun purchaseBook(book: Book) = openBookLanding(book)

    /** Opens the sample viewer, passing the store distribution flag like the full viewer does. */
    fun openSampleViewer(book: Book) {
        (activity as? ViewerLauncherDelegate)?.launchViewerWithOptions(
            context = requireContext(),
            bookId = book.id,
            isSample = true,
            isFree = viewModel.distributionUiModel.value?.status?.hasDistributedForStore == true,
        )
    }

    /**
     * Example: a waitingTime of 86400 prints 24. With expirationDays 3 the window is 259200 s. A
     * remaining 7200 s prints the 2-hour text, while 300000 s or an already expired last volume
     * prints the days text. hasFullPurchaseBooks picks the _2 string variants.
     */
    fun showChargeInfoDialog(product: Product?) {
        if (product == null) return
        val subView = PeriodicPurchaseHelpHeaderBinding.inflate(LayoutInflater.from(context))
        subView.titleView.setText(R.string.serial_comic_detail_charge_info_title)
        subView.titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.common_dialog_title_text_size).toFloat()
        )
        val builder = StringBuilder()
        builder.append(getString(R.string.periodic_purchase_charge_time, product.waitingTime / 3600))
        builder.append("\n")
        // seconds left until reading permission of the last volume ends
        val remainingSeconds = product.permitEndOfLastVolume - System.currentTimeMillis() / 1000
        if (product.hasFullPurchaseBooks) {
            if (remainingSeconds > 0L && remainingSeconds < product.expirationDays * 86400) {
                builder.append(
                    getString(R.string.periodic_purchase_read_limitation_time_2, (remainingSeconds / 3600).toInt())
                )
            } else {
                builder.append(getString(R.string.periodic_purchase_read_limitation_2, product.expirationDays))
            }
        } else if (remainingSeconds > 0L && remainingSeconds < product.expirationDays * 86400) {
            builder.append(
                getString(R.string.periodic_purchase_read_limitation_time, (remainingSeconds / 3600).toInt())
            )
        } else {
            builder.append(getString(R.string.periodic_purchase_read_limitation, product.expirationDays))
        }
        // The charge-count and advance-release lines are appended only when their counts are
        // positive.
        if (product.allowChargeCount > 0) {
            builder.append("\n")
            builder.append(getString(R.string.periodic_detail_help_all_charge, product.allowChargeCount))
        }
        if (product.advanceReleaseCount > 0) {
            builder.append("\n")
            builder.append(getString(R.string.periodic_detail_help_all_un_public, product.advanceReleaseCount))
        }
        subView.subtitleView.text = builder
        val dialogBuilder = CommonDialog.DialogBuilder()
        dialogBuilder.setCustomView(subView.root, null)
        dialogBuilder.setPositiveTextAndShow(getString(R.string.lm_close))
        dialogBuilder.show(childFragmentManager)
        // Opening the dialog is logged as a screen view with order_by charge_info.
        LineAnalyticsUtil.logScreen(getScreenName(), hashMapOf("order_by" to "charge_info"))
    }

    /**
     * Throttled. Tab, common button and bottom bar impressions are attempted on every pass, and
     * their flags dedupe them. Footer checks also need a result and an attached activity, and use
     * the screen height as the bottom bound.
     */
    fun sendImpressionEvents() {
        if (impressionThrottle.isWithinInterval()) return

        sendTabImpression(true)
        sendCommonButtonImpression(true)
        sendBottomBarImpEvent()

        // find footer visible on the bottom
        val result = this.result
        if (result == null || activity == null) return
        val h = WindowUtils.getScreenHeight(requireActivity())

        try {
            // Footer bindings are dereferenced with !!. Any exception is caught below and printed
            // only in debug builds, which skips the remaining footers for that pass.
            val series = result.series
            Z1Products@ run {}
            sendComponentImpression(
                seriesBinding!!,
                h,
                BottomComponentType.SERIES,
                if (series != null) series.products else null
            )
            // The banner impression is sent only when the banner is fully on screen, and at most
            // once per reset through bannerImpressionSent.
            if (isCompletelyVisible(imageBannerBinding!!.bannerLayout, h)) {
                sendBannerEvent(null)
            }
            val customTagComponent = result.customTagComponent
            sendComponentImpression(customTagBinding!!, h, BottomComponentType.CUSTOM_TAG, if (customTagComponent == null) null else customTagComponent.items)
            sendComponentImpression(genreRankingBinding!!, h, BottomComponentType.GENRE_RANKING, result.sameGenrePopulars)
            sendComponentImpression(recommendBinding!!, h, BottomComponentType.RECOMMEND, result.recommends)
            val sameAuthorOtherProduct = result.sameAuthorOtherProduct
            sendComponentImpression(authorListBinding!!, h, BottomComponentType.AUTHOR_LIST, if (sameAuthorOtherProduct == null) null else sameAuthorOtherProduct.products)
            // History items come straight from the view model's current personal info rather than
            // from the result.
            sendComponentImpression(historyBinding!!, h, BottomComponentType.HISTORY, viewModel.personalInfoUiModel.value?.visitHistory)
        } catch (e: Exception) {
            if (AppConfig.DEBUG) {
                e.printStackTrace()
            }
        }
    }

    /** util component - footer visibility control  */
    fun sendComponentImpression(
        containerHolder: IntegratedProductDetailListFooterBinding,
        bottom: Int,
        componentType: BottomComponentType,
        products: List<Product?>?
    ) {
        // Needs the footer fully on screen and a non-empty product list. Example: items 2..5 are
        // completely visible but there are only 4 products, so positions 2 and 3 are logged.
        // Entries already in sentEvents are skipped.
        val holderRoot = containerHolder.root
        if (isCompletelyVisible(holderRoot, bottom) && !CollectionUtils.isEmpty(products)) {
            // Repeats the null check so the compiler can smart-cast products, since
            // CollectionUtils.isEmpty gives it no contract.
            if (products == null) return

            val list = containerHolder.recyclerviewBinding.recyclerView
            // Works only with a LinearLayoutManager (GridLayoutManager is one). Any other layout
            // manager returns silently.
            val llm = list.layoutManager as? LinearLayoutManager ?: return
            var start = llm.findFirstCompletelyVisibleItemPosition()
            val end = llm.findLastCompletelyVisibleItemPosition()
            // NO_POSITION appears when no item is completely visible, for example a row wider than
            // the screen.
            if (start == RecyclerView.NO_POSITION || end == RecyclerView.NO_POSITION) {
                return
            }

            val urImprint = LineAnalyticsUtil.ItemListBuilder()
            while (start <= end && start < products.size) {
                val product = products[start]
                val obj = LineAnalyticsUtil.LAEventObject()
                obj.menu = componentType.menu
                obj.position = start
                obj.key = "product_id"
                obj.value = product?.id
                if (!sentEvents.contains(obj)) {
                    sentEvents.add(obj)
                    urImprint.add(obj)
                }
                start++
            }

            // one event per component
            if (!urImprint.isEmpty()) {
                // All new items are batched into a single itemlist parameter, so each pass sends
                // one event per component.
                val params = hashMapOf<String, String?>("itemlist" to urImprint.toString())
                sendEvent(componentType.menu, params)
            }
        }
    }

    /**
     * Does nothing without a result or a periodic product. Private-brand products use their own
     * viewer. The other viewer is told there are no related books when no store product exists.
     * The viewer screen is logged even if no activity was available to launch.
     */
    fun openViewer(bookId: String) {
        val result = this.result ?: return
        val periodicProduct = result.periodicProduct ?: return

        if (periodicProduct.isPrivateBrand) {
            openPrivateBrandViewer(bookId)
        } else {
            openPeriodicViewer(bookId, result.storeProduct == null)
        }

        val paramB = LineAnalyticsUtil.ParamBuilder()
        paramB.put("menu", getScreenName())
        paramB.put("item_type", "periodic")
        paramB.put("product_id", periodicProduct.id)
        paramB.put("book_id", bookId)
        LineAnalyticsUtil.logScreen("viewer", paramB.params)
    }

    /** @param uri null for impression
     */
    fun sendBannerEvent(uri: String?) {
        // Needs a result with an image banner. Position is always "0" and group_id is null. A null
        // uri logs an impression once per reset, while each click is always logged.
        val result = this.result ?: return
        val bannerBook: ImageBanner = result.imageBanner ?: return

        val params = hashMapOf<String, String?>(
            "uri" to bannerBook.targetUri,
            "position" to "0",
            "banner_id" to bannerBook.bannerId.toString(),
            "group_id" to null
        )
        if (uri == null) {
            if (!bannerImpressionSent) {
                sendEvent(BottomComponentType.BANNER.menu, params)
                bannerImpressionSent = true
            }
        } else {
            sendClickEvent(BottomComponentType.BANNER.menu, uri, false, params)
        }
    }

    fun sendBottomBarClickEvent(type: BottomBarType, target: String) {
        // Bottom bar clicks carry only the bar's menu and the target, with no extra parameters.
        sendClickEvent(type.menu, target, false, null)
    }

    fun sendBottomComponentClickEvent(type: BottomComponentType, productId: String?, position: Int) {
        // The position is sent as a string alongside the product ID, with click target "product".
        val params = hashMapOf<String, String?>(
            "product_id" to productId,
            "position" to position.toString()
        )
        sendClickEvent(type.menu, "product", false, params)
    }

    fun sendCommonButtonClickEvent(target: String?, backgroundOk: Boolean) {
        // Only this click path can set the background flag.
        sendClickEvent("description_common_button", target, backgroundOk, null)
    }

    /** Impression event for the common button and the campaign banner  */
    fun sendCommonButtonImpression(isShown: Boolean) {
        // buildCampaignParams returns null only without a model or an image campaign, so the
        // campaign banner impression is paired with the button impression whenever a campaign
        // exists.
        if (!commonButtonImpressionSent && isShown) {
            sendEvent("description_common_button", null)

            val campaignParams = buildCampaignParams(campaignUiModel)
            if (campaignParams != null) {
                sendEvent("description_common_campaign_banner", campaignParams)
            }

            commonButtonImpressionSent = true
        }
    }

    fun sendTabImpression(isShown: Boolean) {
        if (!tabImpressionSent && isShown) {
            // The tab value and the menu both come from periodicTabSelected at send time.
            val tab = if (viewModel.periodicTabSelected) "periodic" else "store"
            val params = hashMapOf<String, String?>("tab" to tab)

            sendEvent(getListMenu(), params)
            tabImpressionSent = true
        }
    }

    fun getListMenu(): String {
        return if (viewModel.periodicTabSelected) "description_periodic_list" else "description_common_list"
    }

    fun sendClickEvent(menu: String?, target: String?, backgroundOk: Boolean, propParams: Map<String, String?>?) {
        // Adds the screen, menu and click target, then the caller's parameters, then the product
        // IDs when a result is loaded, and logs the map as a click.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", getScreenName())
        builder.put("menu", menu)
        builder.put("click_target", target)

        if (backgroundOk) {
            // Uses putValue rather than put, and only when the caller allows background.
            builder.putValue("background", "1")
        }
        if (propParams != null) {
            for (entry in propParams.entries) {
                builder.put(entry.key, entry.value)
            }
        }

        val result = this.result
        if (result != null) {
            builder.setProductIds(result.integratedProductId)
        }
        LineAnalyticsUtil.logClick(builder.params)
    }

    fun sendEvent(menu: String?, params: Map<String, String?>?) {
        // Impression counterpart of sendClickEvent. The menu goes through setMenu, and the
        // caller's parameters are added after the product IDs.
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.put("screen", getScreenName())
        builder.setMenu(menu)

        val result = this.result
        if (result != null) {
            builder.setProductIds(result.integratedProductId)
        }

        if (params != null) {
            for (key in params.keys) {
                builder.put(key, params[key])
            }
        }

        LineAnalyticsUtil.logImpressionMap(builder.params)
    }

    fun buildCampaignParams(model: IntegratedProductCampaignUiModel?): Map<String, String>? {
        // Returns null with no model or no image campaign. Otherwise it returns a fresh map.
        if (model == null) {
            return null
        }
        val campaign = model.imageCampaign ?: return null
        val params = HashMap<String, String>()
        when (campaign.type) {
            CampaignType.STORE, CampaignType.PERIODIC, CampaignType.CUSTOM_TAG, CampaignType.STORE_DISCOUNT -> Unit
            else -> Unit
        }
        campaign.id
        campaign.targetUri
        return params
    }

    /** util component - judge visible except shadow  */
    fun isCompletelyVisible(v: View, bottom: Int): Boolean {
        // Only this view's own visibility is checked. Example: with bottom 1920, a view at top
        // 1500 and 400 high ends at 1900 and counts as visible, while a top of -10 or a zero
        // height does not.
        if (v.visibility != View.VISIBLE) return false

        val coords = IntArray(2)
        v.getLocationOnScreen(coords)
        val top = coords[1]
        return v.height > 0 && (top >= 0 && top + v.height <= bottom)
    }

    fun isZeroPassAvailable(product: Product): Boolean {
        // True only when zero pass is enabled and now falls strictly between the start and end
        // dates. A missing bound gives false.
        if (!product.enableZeroPass) return false

        val now = Date()
        return product.zeroPassStartAt != null && product.zeroPassStartAt.before(now)
            && product.zeroPassEndAt != null && product.zeroPassEndAt.after(now)
    }

    fun limitProducts(
        list: List<Product>?,
        minSize: Int,
        maxSize: Int
    ): List<Product> {
        // Example: 2 items with minSize 3 give an empty list. 10 items with maxSize 6 give a
        // subList view of the first 6, backed by the caller's list. Null gives an empty list.
        if (list != null && list.size >= minSize) {
            return if (list.size > maxSize) {
                list.subList(0, maxSize)
            } else {
                list
            }
        }
        return emptyList()
    }

    fun addGridSpacing(view: RecyclerView) {
        // The horizontal item space comes from resources and is applied with spanCount to a new
        // decoration on each call.
        val space =
            resources.getDimensionPixelSize(R.dimen.product_detail_list_footer_item_horizontal_space)
        view.addItemDecoration(GridSpacingItemDecoration(spanCount, space))
    }

    fun setBmBarExpanded(expanded: Boolean) {
        binding.runIfNotNull {
            // Exactly one of the expand and collapse views is visible at a time.
            bmLayerBinding.expandBmBar.visibility = if (expanded) View.VISIBLE else View.GONE
            bmLayerBinding.collapseBmBar.visibility = if (expanded) View.GONE else View.VISIBLE
        }
    }

    private fun updateHeaderTitleVisible(visible: Boolean) {
        binding.runIfNotNull {
            // INVISIBLE rather than GONE keeps the title's space in the header layout.
            headerBinding.titleText.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updaterHeaderUnderBarVisible(visible: Boolean) {
        binding.runIfNotNull {
            headerBinding.underBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Called with false from personal-info updates and with true after a successful toggle.
     */
    private fun updateAlarmButton(animated: Boolean) {
        binding.runIfNotNull {
            // animated plays the raw animation; otherwise the static drawable is set.
            if (animated) {
                headerBinding.alarmImage.setRawResource(if (pushNotificationOn) R.raw.icon_bar_notification_on else R.raw.icon_bar_notification_off)
            } else {
                headerBinding.alarmImage.setImageResource(if (pushNotificationOn) R.drawable.icon_bar_notification_on else R.drawable.icon_bar_notification_off)
            }
        }
    }

    private fun sendBottomBarImpEvent() {
        binding.runIfNotNull {
            // Returns when the array has not been created yet. Each bar type is logged once per
            // reset, and only while the bm layer is visible.
            val shown = bottomBarShown ?: return@runIfNotNull
            if (bmLayerBinding.root.visibility == View.VISIBLE) {
                for (type in BottomBarType.values()) {
                    if (!shown[type.ordinal]) {
                        sendEvent(type.menu, null)
                        shown[type.ordinal] = true
                    }
                }
            }
        }
    }

    /**
     * Each entry holds the menu string used in analytics for that footer section.
     */
    enum class BottomComponentType(val menu: String) {
        SERIES("description_common_series"),
        BANNER("description_common_banner"),
        CUSTOM_TAG("description_common_custom_tag"),
        GENRE_RANKING("description_common_genre_ranking"),
        RECOMMEND("description_common_item_recommend"),
        AUTHOR_LIST("description_common_author_list"),
        HISTORY("description_common_history");
    }

    /**
     * Entries index bottomBarShown by ordinal, so adding one changes that array's size as well.
     */
    enum class BottomBarType(val menu: String) {
        FIRST_EPISODE("description_common_first_episode_bar"),
        BM("description_common_bm_bar");
    }

    // Original (private brand) episodes open in the periodic viewer.
    private fun openPrivateBrandViewer(bookId: String) {
        // Launched from the host activity with request code 10001, the same code onActivityResult
        // checks.
        val activity = activity ?: return
        val intent = Intent(activity, OriginalPeriodicViewActivity::class.java)
            .putExtra("key_book_id", bookId)
            .putExtra("key_is_ignore_last_read_index", false)
        activity.startActivityForResult(intent, 10001)
    }

    private fun openPeriodicViewer(bookId: String, noRelatedBooks: Boolean) {
        val activity = activity ?: return
        // The periodic viewer intent gets the book ID and the noRelatedBooks flag, and is launched
        // from the host activity with the same request code 10001.
        val intent = LineMangaProgressiveBookViewerActivity.createIntent(activity, bookId, false, noRelatedBooks, null, null)
        activity.startActivityForResult(intent, 10001)
    }

    companion object {
        /**
         * All factories go through createWithArguments. Only createFromPeriodic sets
         * from_periodic, and every factory here passes openBookDetail false.
         */
        fun createFromPeriodic(
            productId: String,
            viewerIdHint: String?
        ): IntegratedProductDetailFragment {
            // The viewer ID hint is stored under "open_viewer_id".
            return createWithArguments(productId, null, viewerIdHint, true, false)
        }

        @JvmStatic
        fun createFromPeriodic(productId: String): IntegratedProductDetailFragment {
            return createFromPeriodic(productId, null)
        }

        @JvmStatic
        fun createForBook(bookId: String): IntegratedProductDetailFragment {
            return createWithArguments(null, bookId, null, false, false)
        }

        @JvmStatic
        fun createForProduct(productId: String): IntegratedProductDetailFragment {
            return createWithArguments(productId, null, null, false, false)
        }

        fun createWithArguments(
            productId: String?,
            bookId: String?,
            viewerIdHint: String?,
            opensPeriodic: Boolean,
            openBookDetail: Boolean
        ): IntegratedProductDetailFragment {
            // Null string IDs are stored as null entries in the arguments.
            val fragment = IntegratedProductDetailFragment()
            val arguments = Bundle()
            arguments.putString("product_id", productId)
            arguments.putString("book_id", bookId)
            arguments.putString("open_viewer_id", viewerIdHint)
            arguments.putBoolean("from_periodic", opensPeriodic)
            arguments.putBoolean("open_book_detail", openBookDetail)
            fragment.arguments = arguments

            return fragment
        }
    }
}
