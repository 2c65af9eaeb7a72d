package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ui.callbacks.ActionDispatcher
import app.callbacks2.MainActionFunction
import app.callbacks2.MainActivityEventHandler
import app.callbacks2.MainActivityGetter
import app.callbacks2.MainRunnable
import app.callbacks2.TabSwitchRunnable
import app.callbacks3.ActivityResultAction
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import javax.inject.Inject
import jp.quatenex.linemanga.android.api.ProductApi
import jp.quatenex.linemanga.android.api.response.ProductDetailResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.utils.BookPurchaseEventHandler
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.database.extension.toBookShelfData
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.fcm.FcmRegisterLifecycleObserver
import jp.quatenex.linemanga.android.fcm.FcmTokenManager
import jp.quatenex.linemanga.android.feature_auth.LoginActivity2
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailFragment
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment
import jp.quatenex.linemanga.android.main.MissionEventDelegator
import jp.quatenex.linemanga.android.main.NoticeDelegator
import jp.quatenex.linemanga.android.main.NotificationPermissionDelegator
import jp.quatenex.linemanga.android.main.ScreenRotationLockDelegator
import jp.quatenex.linemanga.android.main.TabDelegator
import jp.quatenex.linemanga.android.main.ViewerCloseRecommendDelegator
import jp.quatenex.linemanga.android.navigation.BookViewerNavigationListener
import jp.quatenex.linemanga.android.navigation.DefaultViewerLauncherDelegate
import jp.quatenex.linemanga.android.navigation.LoginAcceptLauncher
import jp.quatenex.linemanga.android.notification.ui.FirstChargeNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.FirstLoginNotificationPermissionDialogType
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogManager
import jp.quatenex.linemanga.android.notification.ui.NotificationPermissionDialogViewModel
import jp.quatenex.linemanga.android.purchase.viewmodel.OutsidePurchaseViewModel
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepository
import jp.quatenex.linemanga.android.ui.LazyFragmentTabHost
import jp.quatenex.linemanga.android.ui.bookshelf.giftticket.PeriodicGiftTicketFragment
import jp.quatenex.linemanga.android.ui.webview.DailyBonusGachaMainWebViewViewModel
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.webview.ModalWebViewFragment
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.launcher.ViewerLauncherDelegate
import jp.quatenex.linemanga.android.ui_core.router.UrlRouter
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.MainSharedViewModel
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.PurchaseViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment
import jp.quatenex.linemanga.android.ui_core.util.NetworkStater
import jp.quatenex.linemanga.android.utils.Utils
import jp.quatenex.linemanga.android.utils.ViewerUtil
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.extensions.dismissProgressDialog
import jp.quatenex.linemanga.android.network.ApiCallback
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop as ScrollToTopTarget

/**
 * The launcher and main tabbed screen. It first shows MainLaunchFragment in
 * R.id.launch_fragment_container; once the launch view model asks for the fragment to go, the
 * tabs (HOME, SEARCH, WEEKLY, STORE, BOOKSHELF) are set up and the start-up tasks run.
 */
@AndroidEntryPoint
class LineMangaMainActivity : Hilt_LineMangaMainActivity(), ViewerLauncherDelegate,
    BaseInTabFragment.InTabFragmentListener {

    /** Fragments that scroll their content to the top when their tab is tapped again. */
    interface OnShouldScrollToTop : ScrollToTopTarget

    /** Receives a product fetched through [fetchProduct]. */
    interface ProductReceiveListener {
        fun onProductReceived(product: jp.quatenex.linemanga.android.data.Product)
    }

    @Inject
    @get:JvmName("getPrefUtilsField")
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var networkStater: NetworkStater

    @Inject
    lateinit var fcmTokenManager: FcmTokenManager

    @Inject
    lateinit var fcmRegisterObserver: FcmRegisterLifecycleObserver

    @Inject
    lateinit var openViewerSchemeRepository: OpenViewerSchemeRepository

    fun getPrefUtils(): PrefUtils = prefUtils

    val lineMangaMainViewModel: LineMangaMainViewModel by viewModels()
    val mainPopupViewModel: MainPopupViewModel by viewModels()
    val noticeViewModel: NoticeViewModel by viewModels()
    val outsidePurchaseViewModel: OutsidePurchaseViewModel by viewModels()
    val sharedViewModel: MainSharedViewModel by viewModels()
    val purchaseViewModel: PurchaseViewModel by viewModels()
    val dailyBonusGachaMainWebViewViewModel: DailyBonusGachaMainWebViewViewModel by viewModels()
    val notificationPermissionDialogViewModel: NotificationPermissionDialogViewModel by viewModels()
    /** Buys the store volumes opened through openBookLanding; BookPurchaseEventHandler shows its dialogs. */
    val bookPurchaseViewModel: BookPurchaseViewModel by viewModels()

    val handler: Handler = Handler(Looper.getMainLooper())

    /** Turns true once the tabs are set up; TabDelegator waits for it before pushing fragments. */
    val viewInitComplete = MutableStateFlow(false)

    val viewerLauncher = DefaultViewerLauncherDelegate()

    val bookViewerNavigationListener: BookViewerNavigationListener by lazy {
        BookViewerNavigationListenerImpl(this)
    }

    val uriRouter: UrlRouter by lazy {
        MainDeepLinkControllerOldRouterFactoryImpl.createRouter(
            MainDeepLinkControllerOld().also { it.activity = this }
        )
    }

    lateinit var tabDelegator: TabDelegator
    lateinit var noticeDelegator: NoticeDelegator
    lateinit var missionEventDelegator: MissionEventDelegator
    lateinit var notificationPermissionDelegator: NotificationPermissionDelegator
    lateinit var viewerCloseRecommendDelegator: ViewerCloseRecommendDelegator
    val screenRotationLockDelegator = ScreenRotationLockDelegator()

    lateinit var notificationPermissionDialogManager: NotificationPermissionDialogManager
    lateinit var freeChargeNotificationPermissionDialogManager: NotificationPermissionDialogManager
    lateinit var loginAcceptLauncher: LoginAcceptLauncher

    /** The fragment of the shown tab that scrolls to top on a second tap of its tab. */
    var onShouldScrollToTop: ScrollToTopTarget? = null

    var onShouldScrollToTopFragment: ScrollToTopTarget?
        get() = onShouldScrollToTop
        set(value) {
            onShouldScrollToTop = value
        }

    /** Same holder as [onShouldScrollToTop], under the name the paged tabs use. */
    var scrollTopListener: ScrollToTopTarget?
        get() = onShouldScrollToTop
        set(value) {
            onShouldScrollToTop = value
        }

    /** The newest in-app notification fetched by [fetchUnreadNewestNotification]. */
    @JvmField
    var currentNotification: NotificationListResponse.Notification? = null

    var notification: NotificationListResponse.Notification?
        get() = currentNotification
        set(value) {
            currentNotification = value
            hasNotification = value != null
        }

    var hasNotification: Boolean = false

    /** The last dialog shown from a tab fragment; dismissed when the tab changes. */
    var lastDialog: DialogFragment? = null

    var isExpirationNoticeShown: Boolean = false
    var isInfoDeleteNoticeShown: Boolean = false
    var loginAcceptPending: Boolean = false
    @JvmField
    var bookShelfFragment: jp.quatenex.linemanga.android.fragment.BookShelfFragment? = null
    @JvmField
    var officialAccountDialogShowing: Boolean = false

    /** Set once the tabs exist, so a later detach request does not set them up twice. */
    private var launched = false

    /** Polls for new presents; rescheduled by [scheduleDelayedTask]. */
    private val pollPresentTask = Runnable {
        if (!isPollingPresent) {
            isPollingPresent = true
            presentApi.checkNewItems().enqueue(PollingPresentCallback(this))
        }
    }

    val tabHost: LazyFragmentTabHost?
        get() = tabDelegator.tabHost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launchers register for results, which must happen before the activity is started.
        viewerLauncher.initLaunchers(this)
        BookPurchaseEventHandler(this).observeBookPurchaseEvent(bookPurchaseViewModel, MainActivityEventHandler(this, 0))
        purchaseViewModel.purchaseResult.observe(this, ActionDispatcherObserver(ActionDispatcher(this, 6)))
        setContentView(R.layout.activity_line_manga_main)
        lifecycle.addObserver(fcmRegisterObserver)
        lifecycleScope.launch { FcmTokenManager.getFcmToken().collect { fcmTokenManager.registerFcmToken(it) } }

        tabDelegator = TabDelegator(
            this,
            viewInitComplete,
            { handler.post(MainRunnable(this, 9)) },
            { dismissLastDialog() },
            MainActivityGetter(this, 1),
        )
        tabDelegator.tabHost = findViewById<LazyFragmentTabHost>(android.R.id.tabhost)?.also {
            it.setup(this, supportFragmentManager, R.id.realtabcontent)
        }
        viewerCloseRecommendDelegator = ViewerCloseRecommendDelegator(this)
        notificationPermissionDialogManager = NotificationPermissionDialogManager(
            activityResultRegistry,
            FirstLoginNotificationPermissionDialogType(this),
            null
        ).also { lifecycle.addObserver(it) }
        freeChargeNotificationPermissionDialogManager = NotificationPermissionDialogManager(
            activityResultRegistry,
            FirstChargeNotificationPermissionDialogType(this),
            null
        ).also { lifecycle.addObserver(it) }
        notificationPermissionDelegator = NotificationPermissionDelegator(
            this,
            notificationPermissionDialogViewModel,
            notificationPermissionDialogManager
        )
        missionEventDelegator = MissionEventDelegator(
            this,
            mainPopupViewModel,
            sharedViewModel,
            prefUtils,
            { supportFragmentManager },
            { missionEventDelegator.missionSticker?.lineShopUrl?.let { Utils.openUrlDefault(this, it) } },
            { noticeDelegator.showPopupsIfReady() }
        )
        noticeDelegator = NoticeDelegator(
            this,
            noticeViewModel,
            mainPopupViewModel,
            outsidePurchaseViewModel,
            prefUtils,
            IntentProvider(this),
            { openBookshelfTab(BookshelfTab.PURCHASE) },
            { missionEventDelegator.showNextEventPopup() },
            { notificationPermissionDelegator.permissionRequester.requestIfNeeded(this, supportFragmentManager) }
        )
        loginAcceptLauncher = LoginAcceptLauncher(
            lifecycle,
            activityResultRegistry,
            MainActivityEventHandler(this, 1)
        ).also { lifecycle.addObserver(it) }

        lifecycleScope.launch {
            lineMangaMainViewModel.detachMainLaunchEvents.collect {
                restoreLaunchFragment(savedInstanceState)
            }
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.launch_fragment_container, MainLaunchFragment())
                .commit()
        } else if (!hasLaunchFragment()) {
            // A restored activity whose launch screen was already gone goes straight to the tabs.
            setupAfterLaunch(savedInstanceState)
        }
        // The update screen asks for the agreement to revised terms that the bootstrap reported.
        if (savedInstanceState == null && intent.getBooleanExtra("show_agreement", false)) {
            loginAcceptPending = true
            loginAcceptLauncher.launch(this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (launched) {
            lifecycleScope.launch { lineMangaMainViewModel.handleIntentOnCreate(intent) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (launched) runResumeTasks()
    }

    override fun onStart() {
        super.onStart()
        if (launched) onStartTasks()
    }

    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(pollPresentTask)
    }

    override fun saveState(outState: Bundle?) {
        super.saveState(outState)
        if (launched) tabDelegator.currentTabType?.let { outState?.putSerializable("CURRENT_TAB", it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Pops the current tab's stack first; with nothing to pop the app closes.
        if (!launched) {
            super.onBackPressed()
            return
        }
        tabDelegator.handleBackPress { finishApp() }
    }

    fun hasLaunchFragment(): Boolean =
        supportFragmentManager.findFragmentById(R.id.launch_fragment_container) != null

    /** Builds the tabs and starts the observers once the launch screen is gone. */
    fun setupAfterLaunch(savedInstanceState: Bundle?) {
        if (launched) return
        launched = true
        tabDelegator.setupTabs(savedInstanceState)
        tabDelegator.tabsReady = true
        tabDelegator.initialized = true
        viewInitComplete.value = true

        lifecycleScope.launch { observeMainTabInitIndicator4() }
        lifecycleScope.launch { collectDeepLinks() }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { lineMangaMainViewModel.detachEvents.collect { observeMainViewModel1(it) } }
                launch { lineMangaMainViewModel.nonNullPopupMessage.collect { observeMainViewModel2(it) } }
                launch { lineMangaMainViewModel.nextViewerClosePopupEvents.collect { observeMainViewModel3(it) } }
                launch { noticeViewModel.notices.collect { noticeDelegator.showNoticeList(it.toMutableList()) } }
                // A purchase made outside the app and confirmed: its completion dialog goes first among the popups.
                launch {
                    outsidePurchaseViewModel.confirmedOrders.collect {
                        outsidePurchaseViewModel.confirmedOrders.resetReplayCache()
                        noticeDelegator.outsidePurchaseCompletePending = true
                        noticeDelegator.showPopupsIfReady(purchaseProductId = it)
                    }
                }
                launch { mainPopupViewModel.simplePopupFlow.collect { showDradeDexRecommend(it) } }
                launch { mainPopupViewModel.viewerPopupFlow.collect { showDallaRa(it) } }
                launch {
                    lineMangaMainViewModel.moveToBookDetailEvents.collect { event ->
                        addTabFragment(event.tabType, BookDetailFragment.newInstanceForBookId(event.bookDetail.id))
                    }
                }
                launch { lineMangaMainViewModel.errorEvents.collect { showSnackBar(it.message ?: getString(R.string.error_default_message)) } }
            }
        }
        lifecycleScope.launch {
            LoadBootStrapInfoTask(
                lineMangaMainViewModel,
                OnCreateCallbackAction(this@LineMangaMainActivity),
                this@LineMangaMainActivity,
                LineManga.getInstance()
            ).run()
        }
        lineMangaMainViewModel.emitEventForOnCreate()
        lineMangaMainViewModel.checkAndDeleteExpireBooks()
        lineMangaMainViewModel.sendClientInfo(this)
        lineMangaMainViewModel.sendDownloadedBooksIfNeeded()
        lifecycleScope.launch { lineMangaMainViewModel.handleIntentOnCreate(intent) }
    }

    /** Runs on every resume after launch. */
    fun runResumeTasks() {
        scheduleDelayedTask()
    }

    /** Runs on every start after launch. */
    fun onStartTasks() {
        lineMangaMainViewModel.fetchGiftTicket()
    }

    /** Called once the bootstrap data has loaded: the start-up popups may now be shown. */
    fun onCreateCallback() {
        noticeDelegator.showPopupsIfReady()
    }

    /** Polls for new presents a while from now, replacing any poll already scheduled. */
    fun scheduleDelayedTask() {
        handler.removeCallbacks(pollPresentTask)
        handler.postDelayed(pollPresentTask, PRESENT_POLLING_DELAY_MS)
    }

    fun getCurrentFragmentManager(): FragmentManager? =
        getCurrentTabFragment()?.childFragmentManager ?: supportFragmentManager

    fun getCurrentTabFragment(): Fragment? =
        if (::tabDelegator.isInitialized) tabDelegator.currentFragment else null

    val currentTabFragment: Fragment?
        @JvmName("currentTabFragmentValue")
        get() = getCurrentTabFragment()

    fun dismissLastDialog() {
        lastDialog?.let {
            runCatching { it.dismissAllowingStateLoss() }
            lastDialog = null
        }
    }

    fun dismissOverlays() {
        dismissCommonDialog()
    }

    /**
     * Fetches the newest unread in-app notification. The listener is told whether it differs from
     * the one fetched before; with no notification, or on failure, it is not called.
     */
    fun fetchUnreadNewestNotification(listener: LineMangaBaseTabActivity.FetchNotificationUnreadNewestListener) {
        lifecycleScope.launch {
            lineMangaMainViewModel.notificationRepository.getUnreadLatest()
                .catch { Timber.e(it) }
                .collect { result ->
                    val newest = result.list?.firstOrNull() ?: return@collect
                    val previous = notification
                    val unread = previous == null || newest.key == null || newest.key != previous.key
                    notification = newest
                    listener.onUnreadNewest(unread, newest)
                }
        }
    }

    /** A viewer closed: picks up its mission sticker and the viewer-close popups. */
    fun onActivityResultReceived(result: ActivityResult) {
        handler.post(IntentRoutingRunnable(this, result, 0))
    }

    /**
     * Fetches a product's details and hands the product to [listener]; with [showLoading] a
     * progress dialog covers the screen meanwhile. Nothing is handed over on failure.
     */
    @Suppress("DEPRECATION")
    fun fetchProduct(productId: String, showLoading: Boolean, listener: ProductReceiveListener) {
        if (showLoading) showProgressDialog(0)
        LineManga.createApi(ProductApi::class.java).getProductDetail(productId)
            .enqueue(object : ApiCallback<ProductDetailResponse>() {
                override fun success(response: ProductDetailResponse) {
                    super.success(response)
                    if (showLoading) dismissProgressDialog()
                    if (isFinishing || isDestroyed) return
                    response.result?.product?.let { listener.onProductReceived(it) }
                }

                override fun failure(response: ApiResponse) {
                    super.failure(response)
                    if (showLoading) dismissProgressDialog()
                }
            })
    }

    /** Shows the daily bonus gacha page full screen in the current tab. */
    fun openDailyBonusGacha(title: String?, url: String, from: String) {
        Timber.d("openDailyBonusGacha from %s", from)
        showFragment(ModalWebViewFragment.newFullScreenInstance(title, url))
    }

    fun beforeShowDialog() {
        dismissLastDialog()
    }

    fun finishApp() {
        finish()
    }

    fun finishActivity() {
        finish()
    }

    /** Shows the home tab; the "mat" link sends a signed-in user there. */
    fun showLoggedInScreen() {
        selectTab(TabType.HOME)
    }

    /** A shared item link: opens the item's detail page in the store tab. */
    fun openShare(shareType: String?, itemId: String?) {
        Timber.d("openShare %s %s", shareType, itemId)
        itemId ?: return
        addTabFragment(TabType.STORE, ProductDetailFragment.newInstanceForProductId(itemId))
    }

    /** With [enabled], asks the server at once whether a mission event has news. */
    fun setMissionEventPolling(enabled: Boolean) {
        if (enabled) pollMissionEvent {}
    }

    /** Shows the weekly tab, then selects [tab]'s day page once its top screen is there. */
    fun openDraveRio(tab: DraveRioTabType) {
        dismissCommonDialog()
        tabDelegator.setCurrentTab(TabType.WEEKLY, true)
        handler.postDelayed({
            val top = getCurrentTabFragment()?.childFragmentManager?.findFragmentById(R.id.fragment)
            (top as? DraveRioFragment)?.selectTab(tab)
        }, 300)
    }

    /** Shows the gift tickets page in the bookshelf tab. */
    fun openGiftTicket() {
        addTabFragment(TabType.BOOKSHELF, PeriodicGiftTicketFragment())
    }

    fun selectTab(tabType: TabType) {
        tabDelegator.selectTab(tabType)
    }

    fun selectTab(tabType: TabType, useScroll: Boolean) {
        tabDelegator.selectTab(tabType, useScroll)
    }

    /** Pops the selected tab back to its top screen once the pending tab switch has run. */
    fun resetTabDelegator() {
        handler.post { resetTab() }
    }

    fun prepareTabChange() {
        dismissCommonDialog()
    }

    /** Before a download starts from the shelf: shows the bookshelf tab where it appears. */
    fun prepareBookDownload(book: Book) {
        Timber.d("prepareBookDownload %s", book.id)
        dismissCommonDialog()
        tabDelegator.selectTab(TabType.BOOKSHELF, true)
    }

    override fun switchTab(tab: TabType) {
        tabDelegator.setCurrentTab(tab, true)
    }

    fun openTab(tabType: TabType) {
        switchTab(tabType)
    }

    /** Pops the current tab back to its root fragment. */
    fun resetTab() {
        val fragment = getCurrentTabFragment() ?: return
        val fm = fragment.childFragmentManager
        if (fm.backStackEntryCount > 0) {
            runCatching {
                fm.popBackStack(fm.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    fun refresh() {
        recreate()
    }

    override fun addTabFragment(tabType: TabType, fragment: Fragment) {
        tabDelegator.addTabFragment(tabType, fragment)
    }

    override fun replaceTabFragment(tabType: TabType, fragment: Fragment) {
        tabDelegator.replaceTabFragment(tabType, fragment)
    }

    override fun showFragment(fragment: Fragment) {
        tabDelegator.addFragmentToCurrentTab(fragment)
    }

    override fun pushChildFragment(fragment: Fragment) {
        tabDelegator.pushFragment(fragment)
    }

    fun addFragment(fragment: Fragment) {
        showFragment(fragment)
    }

    fun pushFragment(fragment: Fragment?) {
        tabDelegator.pushFragment(fragment)
    }

    fun attachFragmentToTab(fragment: Fragment) {
        tabDelegator.addFragmentToCurrentTab(fragment)
    }

    fun onTabTransitionStart() {
        dismissLastDialog()
    }

    fun showRanking() {
        showFragment(RankingFragment.newInstance(null, null))
    }

    fun showBookshelf(tab: BookshelfTab) {
        openBookshelfTab(tab)
    }

    fun openBookshelfTab(tab: BookshelfTab) {
        handler.post(TabSwitchRunnable(this, tab, 0))
    }

    fun openBook(data: BookShelfData) {
        ViewerUtil.openBookFromShelf(this, data, bookViewerNavigationListener)
    }

    /** Opens the detail page that fits a recommended item's type in the current tab. */
    fun openBookDetailFor(item: BookDTO) {
        val fragment = when (item.type) {
            ItemType.PRODUCT -> ProductDetailFragment.newInstanceForProductId(item.id)
            ItemType.BOOK -> BookDetailFragment.newInstanceForBookId(item.id)
            ItemType.INDIES_PRODUCT -> IndiesProductDetailFragment.newInstance(item.id)
            ItemType.INDIES_BOOK -> IndiesProductDetailFragment.newInstance(item.productId)
            else -> return
        }
        showFragment(fragment)
    }

    override fun openBookDetailById(bookId: String) {
        showFragment(BookDetailFragment.newInstanceForBookId(bookId))
    }

    override fun openBookByIdString(bookId: String) = openBookDetailById(bookId)

    override fun openBookById(bookId: String) = openBookDetailById(bookId)

    // only the id is given: the product link asks the backend for the title's serial or store side
    override fun openProductById(productId: String) {
        lifecycleScope.launch { openSchemeUri(Uri.parse(getString(R.string.scheme) + "://product/" + productId)) }
    }

    override fun showBookDetail(item: Book) = openBookDetailById(item.id)

    override fun openIndiesProduct(product: jp.quatenex.linemanga.android.data.IndiesProduct) {
        showFragment(IndiesProductDetailFragment.newInstance(product.id, null))
    }

    fun showBookShelfData(data: BookShelfData) {
        openBook(data)
    }

    fun openBook(book: Book, isFromHome: Boolean) {
        bookViewerNavigationListener.openBookViewer(this, null, book, true, isFromHome, false)
    }

    fun openViewer(book: Book, isFromHome: Boolean) {
        openBook(book, isFromHome)
    }

    fun openBookViewer(data: BookShelfData) {
        openBook(data)
    }

    /** A store volume's landing is its purchase check: an owned volume opens, an unowned one asks to be bought. */
    override fun openBookLanding(book: Book) {
        bookPurchaseViewModel.checkStateOrPurchaseFreeBook(book, false, null, false)
    }

    override fun openBookViewer(item: Book) {
        ViewerUtil.openBookWithoutUri(this, item, bookViewerNavigationListener)
    }

    /** A bought volume of the purchase history: shows the bookshelf tab and opens the volume from the shelf. */
    override fun openShelfItem(item: BookShelfItem) {
        tabDelegator.selectTab(TabType.BOOKSHELF, true)
        openBook(item.toBookShelfData())
    }

    /** Opens [book] in its viewer once the tabs are set up; a null book does nothing. */
    fun openBookWhenReady(book: Book?) {
        book ?: return
        lifecycleScope.launch {
            viewInitComplete.collect { ready -> if (ready) openBookViewer(book) }
        }
    }

    /** A purchase that came with a mission sticker: shows the mission event if there is one. */
    fun showMissionSticker() {
        pollMissionEvent {}
    }

    fun showFreeChargeNotificationIfNeeded() {
        MainActionFunction(this, 7).invoke()
    }

    fun startLoginActivity(isForUnregister: Boolean) {
        startActivity(
            Intent(this, LoginActivity2::class.java).putExtra("is_for_unregister", isForUnregister)
        )
    }

    /** Asks the user to update the system WebView; the button opens its store page. */
    fun showWebViewUpdateDialog() {
        val builder = CommonDialog.DialogBuilder()
        builder.setTitle(getString(R.string.an_system_update_dialog))
        builder.setPositiveText(getString(R.string.update))
        builder.setPositiveClickListener {
            Utils.openUrlDefault(this, "market://details?id=" + WEBVIEW_PACKAGE)
        }
        builder.setNegativeText(getString(R.string.lm_close))
        builder.show(supportFragmentManager)
    }

    /** Turns an app link (https://<app_link_host>/app/...) into the app scheme; other URIs pass. */
    fun resolveAppLinkUri(uri: Uri?): Uri? {
        uri ?: return null
        val appLinkPrefix = getString(R.string.app_link_host) + "/app/"
        val text = uri.toString()
        if (!text.startsWith(appLinkPrefix)) return uri
        return Uri.parse(getString(R.string.scheme) + "://" + text.removePrefix(appLinkPrefix))
    }

    suspend fun openSchemeUri(uri: Uri) {
        // Its own scope: the routing cancels only this call, not the activity's lifecycleScope.
        coroutineScope { handleSchemeWhenResumed(uri, this) }
    }

    /** Shows an in-app web page (or a piece of HTML) in the current tab. */
    fun openIabUrl(title: String?, url: String?, html: String?, hideHeader: Boolean, fullScreen: Boolean) {
        val fragment = when {
            html != null -> ModalWebViewFragment.newHtmlInstance(html)
            url != null -> ModalWebViewFragment.createInstance(title, url, hideHeader, fullScreen, false)
            else -> return
        }
        showFragment(fragment)
    }

    override fun launchViewerWithRequest(context: Context, bookId: String, isSample: Boolean, action: ActivityResultAction?) =
        viewerLauncher.launchViewerWithRequest(context, bookId, isSample, action)

    override fun launchViewerWithDate(
        context: Context,
        bookId: String?,
        isSample: Boolean,
        chapterId: Int,
        startDate: Date?,
        onActivityResultListener: ViewerLauncherDelegate.OnActivityResultListener?,
        isRegisterHistory: Boolean,
    ) = viewerLauncher.launchViewerWithDate(context, bookId, isSample, chapterId, startDate, onActivityResultListener, isRegisterHistory)

    override fun launchViewerWithOptions(
        context: Context,
        bookId: String?,
        isSample: Boolean,
        isFree: Boolean,
        chapterId: Int?,
        startDate: Date?,
        onActivityResultListener: ViewerLauncherDelegate.OnActivityResultListener?,
        isRegisterHistory: Boolean,
    ) = viewerLauncher.launchViewerWithOptions(context, bookId, isSample, isFree, chapterId, startDate, onActivityResultListener, isRegisterHistory)

    override fun launchViewerFromUri(activity: Activity, uri: Uri?, book: Book, isRegisterHistory: Boolean, isFirstLaunchById: Boolean) =
        viewerLauncher.launchViewerFromUri(activity, uri, book, isRegisterHistory, isFirstLaunchById)

    override fun launchViewerFromUriWithFlags(
        activity: Activity,
        uri: Uri?,
        book: Book,
        isRegisterHistory: Boolean,
        isFirstLaunchById: Boolean,
        isUpgradeViewer: Boolean,
    ) = viewerLauncher.launchViewerFromUriWithFlags(activity, uri, book, isRegisterHistory, isFirstLaunchById, isUpgradeViewer)

    companion object {
        private const val PRESENT_POLLING_DELAY_MS = 60_000L
        private const val WEBVIEW_PACKAGE = "com.google.android.webview"

        const val ACTION_OPEN_WEBVIEW = "linemanga.intent.action.OPEN_WEBVIEW"
        const val ACTION_OPEN_BOOK_DETAIL = "linemanga.intent.action.OPEN_BOOK_DETAIL"
        const val ACTION_OPEN_PERIODIC_PRODUCT_DETAIL = "linemanga.intent.action.OPEN_PERIODIC_PRODUCT_DETAIL"
        const val ACTION_OPEN_AUTHOR_BOOK_LIST = "linemanga.intent.action.OPEN_AUTHOR_BOOK_LIST"

        /** Values read by older dispatch code; they carry no state. */
        @JvmField
        var initialValue: Int = 0

        @JvmField
        var initFlag: Int = 0

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LineMangaMainActivity::class.java)

        @JvmStatic
        fun newIntent(context: Context): Intent =
            createIntent(context).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

        /** An intent stamped with its issue time; IntentRoutingRunnable drops it after 10 s. */
        @JvmStatic
        fun createIntentWithIssueTime(context: Context): Intent =
            createIntent(context).putExtra("intent_issue_time", System.currentTimeMillis())

        @JvmStatic
        fun createWebViewIntent(
            context: Context,
            title: String?,
            url: String?,
            hideHeader: Boolean,
            fullScreen: Boolean,
        ): Intent = createIntentWithIssueTime(context).apply {
            action = ACTION_OPEN_WEBVIEW
            putExtra("webview_title", title)
            putExtra("webview_url", url)
            putExtra("webview_hide_header", hideHeader)
            putExtra("webview_fullscreen", fullScreen)
        }

        @JvmStatic
        fun createWebIntent(context: Context, title: String?, url: String?): Intent =
            createWebViewIntent(context, title, url, false, false)

        @JvmStatic
        fun createWebtoonIntent(context: Context, productId: String?): Intent =
            newProductIntent(context, productId)

        @JvmStatic
        fun newProductIntent(context: Context, productId: String?): Intent =
            createIntentWithIssueTime(context).apply {
                action = ACTION_OPEN_PERIODIC_PRODUCT_DETAIL
                putExtra("product_id", productId)
            }

        @JvmStatic
        fun newAuthorIntent(context: Context, authorId: String?, authorName: String?, isRestricted18: Boolean): Intent =
            createIntentWithIssueTime(context).apply {
                action = ACTION_OPEN_AUTHOR_BOOK_LIST
                putExtra("author_id", authorId)
                putExtra("author_name", authorName)
                putExtra("is_restricted18", isRestricted18)
            }

        @JvmStatic
        fun createOpenBookIntent(context: Context, book: Book?): Intent =
            createIntentWithIssueTime(context).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("open_book_flag", true)
                putExtra("book_data", book)
            }

        /** Restarts the main screen on the home tab after the user's region changed. */
        @JvmStatic
        fun createRegionChangedIntent(context: Context): Intent =
            createIntentWithIssueTime(context).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("tab_type", TabType.HOME)
            }

        /** Back on a dialog: closes it if one is shown, else acts as back on the activity. */
        @JvmStatic
        fun getSuperBackPressedOnDismiss(activity: LineMangaMainActivity): Any {
            if (activity.lastDialog != null) {
                activity.dismissLastDialog()
            } else {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            return Unit
        }

        @JvmStatic
        fun getSuperBackPressed(activity: LineMangaMainActivity): Any {
            activity.finishApp()
            return Unit
        }
    }
}
