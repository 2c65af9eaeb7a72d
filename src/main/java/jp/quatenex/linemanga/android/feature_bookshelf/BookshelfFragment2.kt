/*
 * Hosts the bookshelf as a Compose view inside a Hilt-injected fragment, and routes UI callbacks
 * either to small action classes or to navigation by product id. State is split across three view
 * models. BookshelfViewModel is fragment-scoped and holds edit mode and pending events.
 * PurchasedBookshelfViewModel is also fragment-scoped. UnreadSubscriptionViewModel is
 * activity-scoped. The selected tab is read from PrefUtils on every call rather than cached, so
 * scroll, title and resume behaviour follow the most recently stored tab. Subscription events from
 * EventBus are re-emitted into a shared flow; registration starts in onCreate and ends in
 * onDestroy.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import jp.quatenex.linemanga.android.BaseFragmentActivity
import jp.quatenex.linemanga.android.NoteConstants
import jp.quatenex.linemanga.android.data.AddOfficialLineFriendResult
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.data.bookshelf.BookWithCampaign2
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.eventbus.SubscriptionEvent
import jp.quatenex.linemanga.android.feature_bookshelf.event.OnReceiveSubscriptionUpdateEvent
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookshelf
import jp.quatenex.linemanga.android.di.rooter.DefaultScreenRouter
import jp.quatenex.linemanga.android.feature_recommend.more.zeropass.ZeroPassMoreFragment
import jp.quatenex.linemanga.android.feature_recommend.ranking.RankingFragment
import jp.quatenex.linemanga.android.ui_core.OnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.SetOnShouldScrollToTop
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BookshelfFragment2 : Hilt_BookshelfFragment2(), OnShouldScrollToTop {

    private val bookshelfViewModelLazy: BookshelfViewModel by viewModels()
    private val unreadSubscriptionViewModelLazy: UnreadSubscriptionViewModel by activityViewModels()

    /**
     * Left non-private because AddBookshelfNoticeAction reads it directly.
     */
    val purchasedBookshelfViewModelLazy: PurchasedBookshelfViewModel by viewModels()

    /**
     * Set by Hilt when the fragment attaches, so methods reading it must not run before attach.
     */
    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var screenRouter: DefaultScreenRouter

    @Inject
    lateinit var appProviderToBookshelf: DefaultAppProviderToBookshelf

    override fun scrollToTop() {
        val tab = BookshelfTab.of(prefUtils.lastSelectedBookShelfTabId)

        // Runs in lifecycleScope, so a pending scroll is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch {
            bookshelfViewModelLazy.scrollToTopFor(tab)
        }
    }

    override fun getTabTitle(): String {
        val tab = BookshelfTab.of(prefUtils.lastSelectedBookShelfTabId)

        // Any tab other than subscription and read history, including purchase, maps to
        // bookshelf_buy_product.
        return when (tab) {
            BookshelfTab.SUBSCRIPTION -> "bookshelf_bookmark"
            BookshelfTab.READ_HISTORY -> "bookshelf_history"
            else -> "bookshelf_buy_product"
        }
    }

    /**
     * A back press in edit mode toggles the flag off and closes the current tab, and returning
     * true marks the press as consumed. Outside edit mode, the base class decides.
     */
    override fun onBackPressed(): Boolean {
        if (bookshelfViewModelLazy.uiState.value.isEditMode) {
            bookshelfViewModelLazy.mutableUiState.update {
                it.copy(isEditMode = !it.isEditMode)
            }
            closeCurrentTab()
            return true
        }
        return super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (activity as? SetOnShouldScrollToTop)?.setTargetFragment(this)

        // The check avoids registering the same instance twice if onCreate runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * EventBus calls this by its onEvent name. The payload is ignored; only a Unit signal is
     * emitted, launched in a coroutine because emit is a suspending call.
     */
    fun onEvent(event: SubscriptionEvent) {
        lifecycleScope.launch {
            OnReceiveSubscriptionUpdateEvent.subscriptionUpdateFlow.emit(Unit)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, so it does not
            // outlive the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // OnCreateViewTheme(this) returns a callable, which is invoked immediately to supply
            // the content.
            setContent { OnCreateViewTheme(this@BookshelfFragment2)() }
        }
    }

    /**
     * In edit mode this returns to the top page; otherwise it closes the current tab. updateTabBar
     * and RefreshOnResumeAction reach this same logic.
     */
    fun refreshOnResume() {
        if (bookshelfViewModelLazy.uiState.value.isEditMode) {
            showTopPage()
        } else {
            closeCurrentTab()
        }
    }

    override fun onResume() {
        super.onResume()
        // The zero pass is not refreshed while the purchase tab is selected. On any other tab it
        // is refreshed before refreshOnResume runs.
        if (BookshelfTab.of(prefUtils.lastSelectedBookShelfTabId) != BookshelfTab.PURCHASE) {
            refreshZeroPass()
        }

        refreshOnResume()
    }

    fun refreshZeroPass() {
        // Both paths hand the zero pass to updateZeroPass. With no activity, neither runs and the
        // view model keeps its previous value.
        val listener: (zeroPass: ZeroPass) -> Unit = { bookshelfViewModelLazy.updateZeroPass(it) }

        // Uses the cached zero pass when there is one, otherwise requests it.
        activity?.let {
            ZeroPassManager.currentZeroPass?.let {
                listener.invoke(it)
            } ?: run {
                ZeroPassManager.requestInfo(it, DefaultAppProviderToBookshelf.ZeroPassUpdate1(listener))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun getBookshelfViewModel() = bookshelfViewModelLazy

    /**
     * Internal aliases for the action classes; getBookshelfViewModel returns the same instance.
     */
    internal val bookshelfViewModel get() = bookshelfViewModelLazy
    internal val unreadSubscriptionViewModel get() = unreadSubscriptionViewModelLazy
    internal val purchasedBookshelfViewModel get() = purchasedBookshelfViewModelLazy

    fun onRecommendClick(item: BookshelfRecommendItem) = openProductById(item.landingProductId)

    /**
     * A null productId opens nothing, whereas onNewEpisodeClick2 uses its id directly.
     */
    fun onNewEpisodeClick(book: BookWithCampaign) {
        book.productId?.let { openProductById(it) }
    }

    fun onNewEpisodeClick2(book: BookWithCampaign2) = openProductById(book.productId)

    /**
     * Both arguments are ignored; each click pushes a new ZeroPassMoreFragment.
     */
    fun onZeroPassClick(zeroPass: ZeroPass, hitCount: Int) = pushFragment(ZeroPassMoreFragment())

    fun showProductDetail(product: ReadProduct) = openProductById(product.id)

    /**
     * The callback is empty, so the poll's result is not acted on here.
     */
    fun pollingMissionEvent() {
        (activity as? BaseFragmentActivity)?.pollMissionEvent { }
    }

    /**
     * These delegates each build a new action wrapping this fragment on every call and invoke it
     * at once.
     */
    fun addLineOfficialAccountComplete(result: AddOfficialLineFriendResult) = AddOfficialLineFriendAction(this)(result)

    fun openBookshelfDetail(item: BookShelfItem) = OpenPurchasedByIntegratedIdAction(this)(item)

    fun openAddToBookshelf(filterType: FilterType) = FilterTypeSelectHandler(this)(filterType)

    fun openRankingTop() = pushFragment(RankingFragment.newInstance(NoteConstants.NAME_PERIODIC, null))

    fun onLongPressStartWhenNoEnabled() = DragAndDropOnlyAllAction(this)()

    fun showDialogManagerNextOrTutorial() = AddBookshelfNoticeAction(this)()

    fun updateTabBar() = refreshOnResume()

    fun openBookshelfMenu() = BookshelfBuyProductSettingsAction(this)()

    fun zeroPassUpdate() = refreshZeroPass()

    fun openBookshelfTab(tab: BookshelfTab) {
        // Appends to the pending events instead of replacing them, so one unconsumed event becomes
        // two.
        val events = bookshelfViewModelLazy.mutableUiState.value.events + BookshelfEvent.OnOpenBookshelfTab(tab)
        bookshelfViewModelLazy.mutableUiState.update {
            it.copy(events = events)
        }
    }
}
