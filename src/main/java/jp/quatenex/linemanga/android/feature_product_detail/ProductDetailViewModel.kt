/*
 * Holds and updates the state of a product detail screen that can show a periodic side and a store
 * side, each reached through its own product id. Saved navigation arguments pick what loads first.
 * The init block starts LoadProductFlow, whose helpers here turn loaded data into the bottom bar,
 * the bottom buttons, the episode list footer and purchase flags. User actions call repositories
 * and write the results into the single uiStateFlow. One-shot UI requests go into the state's
 * events list, and the screen clears each one with removeEvent once it has handled it.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.ProductDetailBmBar
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail
import jp.quatenex.linemanga.android.feature_product_detail.closeTutorialPopup as closeTutorialPopupBody
import jp.quatenex.linemanga.android.repository.BookPurchaseRepository
import jp.quatenex.linemanga.android.repository.BookShelfRepository
import jp.quatenex.linemanga.android.repository.GiftTicketRepository
import jp.quatenex.linemanga.android.repository.IntegratedProductRepository
import jp.quatenex.linemanga.android.repository.OpenViewerSchemeRepository
import jp.quatenex.linemanga.android.tracking.NeloUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 作品詳細画面のViewModel
 * UIの状態、イベント処理、初期化、ヘルパーロジックを一箇所に集約。
 */
public class ProductDetailViewModel(
    internal val integratedProductRepository: IntegratedProductRepository,
    internal val appSharedPreferenceStore: AppSharedPreferenceStore,
    private val bookPurchaseRepository: BookPurchaseRepository,
    internal val giftTicketRepository: GiftTicketRepository,
    internal val bookShelfRepository: BookShelfRepository,
    internal val openViewerSchemeRepository: OpenViewerSchemeRepository,
    internal val application: Application,
    internal val prefUtils: PrefUtils,
    savedStateHandle: SavedStateHandle,
    internal val notificationManagerCompat: NotificationManagerCompat,
    internal val appProviderToProductDetail: AppProviderToProductDetail,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Read once from the saved state at construction; null when the navigation argument was
     * absent.
     */
    internal val productId: String? = savedStateHandle.get<String>("key_product_id")
    internal val bookId: String? = savedStateHandle.get<String>("key_book_id")
    /**
     * Falls back to the second key when the first is missing; it is a var, so code outside this
     * class may change it after construction.
     */
    internal var openViewerId: String? = savedStateHandle.get<String>("key_open_viewer_id") ?: savedStateHandle.get<String>("open_book_id")
    /**
     * Defaults to true when absent, which stops the init block from opening the store book detail
     * unless the caller passes false explicitly.
     */
    internal val isFromPeriodic: Boolean = savedStateHandle.get<Boolean>("key_is_from_periodic") ?: true
    internal val enableTransitionAnimation: Boolean = savedStateHandle.get<Boolean>("enable_transition_animation_to_viewer") ?: false
    /**
     * The single mutable source of screen state; helper classes given this ViewModel write to it
     * directly, and the public uiState exposes it read-only.
     */
    internal val uiStateFlow = MutableStateFlow(ProductDetailUiState())
    val uiState: StateFlow<ProductDetailUiState> = uiStateFlow.asStateFlow()
    internal var hasLoadedProduct = false
    internal var isPeriodicMode = false
    /**
     * Stays null until a product has been loaded; getCurrentProductId, reloadProduct and the alarm
     * tooltip all return early while it is null.
     */
    internal var productDetail: IntegratedProductDetail? = null
    private var selectedBookIndex: Int = -1
    /**
     * Set while an I2I button is waiting to be shown; extractBottomButtons consumes it and
     * requestI2IRemind clears it.
     */
    internal var i2iButtonPending = false
    /**
     * Set by openStoreBookDetailIfNeeded only after the book's detail has loaded.
     */
    internal var pendingBookId: String? = null
    /**
     * These two flags make emitDetailEvents run at most once per side for the life of this
     * ViewModel.
     */
    internal var isPeriodicDetailShown = false
    internal var isStoreDetailShown = false

    init {
        // Defaults to false, so the store book detail opens only on an explicit request.
        val openBookDetail = savedStateHandle.get<Boolean>("key_open_book_detail") ?: false
        // The lambda goes in as onError: the exception handler in loadProduct runs it after any
        // failure, cancellation included, and LoadProductFlow also receives it.
        loadProduct(productId, bookId) {
            loadPromotion()
            viewModelScope.launch { openViewerFromScheme() }
        }
        // Example: isFromPeriodic false, openBookDetail true and bookId "b1" start a background
        // lookup of "b1". Any blank or null bookId skips it.
        if (!isFromPeriodic && openBookDetail && !bookId.isNullOrBlank()) {
            openStoreBookDetailIfNeeded(bookId)
        }
    }

    internal fun extractBmBar(detail: IntegratedProductDetail?, bookList: IntegratedBookList?): ProductDetailBmBar? {
        // Returns null when either input is missing, so callers treat a missing bar and a
        // not-yet-loaded product alike.
        if (detail == null || bookList == null) return null
        // The bottom bar only carries periodic product and gift ticket data for periodic products.
        val isPeriodic = bookList.productInfo.isPeriodic
        return ProductDetailBmBar(
            if (isPeriodic) detail.periodicProduct else null,
            if (isPeriodic) detail.giftTicket else null
        )
    }

    /**
     * The checks run in a fixed order and the first match wins, so reordering them changes which
     * button appears when several conditions hold at once.
     */
    internal suspend fun extractBottomButtons(
        canShowBmBar: Boolean,
        isI2IAvailable: Boolean,
        chargeBoostItem: IntegratedProductDetail.ChargeBoostItem?,
        bmBar: ProductDetailBmBar?,
        bookList: IntegratedBookList?
    ): BottomButtons {
        // While an I2I button is already on screen it stays, with a false flag, and nothing else
        // is checked.
        if (uiStateFlow.value.bottomButtons is BottomButtons.I2IButton) {
            return BottomButtons.I2IButton(false)
        }
        // A restricted paid book that cannot be charged does not count as a first book to read.
        val firstBook = bookList?.bookList?.firstOrNull()
            ?.takeUnless { it.readingRestricted && it.sellingPrice > 0 && !it.allowCharge }
        // FirstRead needs a periodic product, a readable first book, no last-read book and no
        // pending I2I button.
        if (bmBar?.periodicProduct != null && firstBook != null && bookList != null && !bookList.hasLastRead() && !i2iButtonPending) {
            // The highlight is on only before productDetail is set and when the previous button
            // was not FirstRead. This avoids highlighting the same button again on later rebuilds.
            val highlight = productDetail == null &&
                uiStateFlow.value.bottomButtons !is BottomButtons.FirstRead
            return BottomButtons.FirstRead(firstBook, highlight)
        }
        // The I2I button needs a pending flag, I2I availability and a charge boost item that
        // exists but is disabled. Showing it clears the pending flag, so it is offered once.
        if (i2iButtonPending && isI2IAvailable && chargeBoostItem != null && !chargeBoostItem.isEnabled) {
            val wasI2IButton = uiStateFlow.value.bottomButtons is BottomButtons.I2IButton
            i2iButtonPending = false
            return BottomButtons.I2IButton(wasI2IButton)
        }
        if (bmBar?.periodicProduct == null) {
            return BottomButtons.None
        }
        // The tooltip flag is true only when the charge boost tooltip has not been shown yet and
        // the periodic tutorial has already been seen.
        val tooltipShown = prefUtils.getBoolean("PREF_KEY_CHARGE_BOOST_TOOLTIP_SHOWN")
        // The charge boost button goes with the BM bar only when the bar has BM and canShowBmBar
        // allows it. Otherwise an enabled boost is shown alone, and without a boost a BM bar is
        // shown alone.
        if (chargeBoostItem?.isEnabled == true && bmBar.hasBM() && canShowBmBar) {
            return BottomButtons.ChargeBoostWithBMBar(
                chargeBoostItem,
                !tooltipShown && prefUtils.getBoolean("periodic_detail_tutorial"),
                bmBar
            )
        }
        if (chargeBoostItem != null && chargeBoostItem.isEnabled) {
            return BottomButtons.ChargeBoost(
                chargeBoostItem,
                !tooltipShown && prefUtils.getBoolean("periodic_detail_tutorial")
            )
        }
        if (bmBar.hasBM()) {
            return BottomButtons.BMBar(bmBar)
        }
        return BottomButtons.None
    }

    internal fun extractEpisodeListFooter(
        detail: IntegratedProductDetail,
        bookList: IntegratedBookList
    ): IntegratedProductDetailEpisodeListFooter {
        // Example: a periodic list with periodic id "p1", 3 books and isGarriFen false gives
        // showAllEpisodes true and canGarriFen false. A store list with id "s1" and 3 books gives
        // true for both.
        val hasMultipleBooks = bookList.bookTotalCount > 1
        val footerProductId = if (bookList.productInfo.isPeriodic) {
            bookList.integratedProduct?.periodicProductInfo?.id
        } else {
            bookList.integratedProduct?.storeProductInfo?.id
        } ?: ""
        val isPeriodic = bookList.productInfo.isPeriodic
        val showAllEpisodes = hasMultipleBooks && footerProductId.isNotEmpty()
        val canGarriFen = if (isPeriodic) {
            // Periodic products also need isGarriFen. Store products need only an id and more
            // than one book.
            footerProductId.isNotEmpty() && hasMultipleBooks && bookList.productInfo.isGarriFen
        } else {
            footerProductId.isNotEmpty() && hasMultipleBooks
        }
        val periodicDescription = if (isPeriodic) detail.periodicProduct?.periodicDescription else null
        val lastBook = bookList.bookList.lastOrNull()
        // The last book counts as read only when it is marked read and not rejected by the app
        // store; an empty list gives false.
        val isLastBookRead = lastBook != null && lastBook.is_read && !lastBook.isRejectedAByAppstore()
        // For store lists, and for periodic lists without a periodic product, these fields fall
        // back to 0, false, null, null, 0L and 0L.
        val allowChargeCount = (if (isPeriodic) detail.periodicProduct?.allowChargeCount else null) ?: 0
        val enableZeroPass = (if (isPeriodic) detail.periodicProduct?.enableZeroPass else null) ?: false
        val zeroPassStartAt = if (isPeriodic) detail.periodicProduct?.zeroPassStartAt else null
        val zeroPassEndAt = if (isPeriodic) detail.periodicProduct?.zeroPassEndAt else null
        val permitEndOfLastVolume = (if (isPeriodic) detail.periodicProduct?.permitEndOfLastVolume else null) ?: 0L
        val permitStartOfFirstVolume = (if (isPeriodic) detail.periodicProduct?.permitStartOfFirstVolume else null) ?: 0L
        return IntegratedProductDetailEpisodeListFooter(
            showAllEpisodes,
            canGarriFen,
            isPeriodic,
            footerProductId,
            periodicDescription,
            isLastBookRead,
            bookList.displayBookTotalCount,
            allowChargeCount,
            enableZeroPass,
            zeroPassStartAt,
            zeroPassEndAt,
            permitEndOfLastVolume,
            permitStartOfFirstVolume
        )
    }

    /**
     * The empty catch swallows repository errors, so both a failure and an empty flow give null.
     * Callers treat null as meaning there is no book to act on.
     */
    internal suspend fun getBookDetail(bookId: String): BookDetail? {
        return integratedProductRepository.getBookDetail(bookId)
            .onStart { }
            .onCompletion { }
            .catch { }
            .firstOrNull()
    }

    // Lists shorter than minSize are hidden; longer lists are cut to at most 8 items.
    internal fun <T> takeDisplayItems(list: List<T>, minSize: Int): List<T> {
        // Example with minSize 3: two items give an empty list, five give all five, and ten give
        // the first eight.
        return if (list.size < minSize) emptyList() else if (list.size > 8) list.subList(0, 8) else list
    }

    /**
     * Each book adds one entry keyed by its free book id, holding the first emitted purchase
     * status or null. Every book without a free book maps the shared key "" to false, and a
     * duplicate key keeps the last value. Example: A with free book "f1" and B without give {"f1"
     * to status, "" to false}.
     */
    internal suspend fun retrievePurchaseStatus(books: List<Book>): Map<String, Boolean?> {
        val purchaseStatus = books.flatMap { listOf(it.freeBook) }.associate { freeBook ->
            if (freeBook != null) {
                freeBook.id to bookPurchaseRepository.getPurchaseStatus(freeBook.id).firstOrNull()
            } else {
                "" to false
            }
        }
        return purchaseStatus.ifEmpty { emptyMap() }
    }

    public fun removeEvent(event: ProductDetailUiEvent) {
        // Removes every entry equal to the event, not just the first.
        val remainingEvents = uiStateFlow.value.events.filterNot { it == event }
        uiStateFlow.update { state -> state.copy(events = remainingEvents) } // UI-EVENT : Event to remove the event from the list of events in the UI state
    }

    public fun getCurrentProductId(): String? {
        // Returns null until a product has loaded. After that the id depends on the selected tab,
        // and it is null when the loaded detail lacks that side.
        val detail = productDetail ?: return null
        return if (uiStateFlow.value.currentTabIsPeriodic) {
            detail.periodicProduct?.id
        } else {
            detail.storeProduct?.id
        }
    }

    private fun openStoreBookDetailIfNeeded(bookId: String) {
        viewModelScope.launch {
            // A missing or failed lookup leaves pendingBookId untouched.
            getBookDetail(bookId)?.book ?: return@launch
            pendingBookId = bookId
        }
    }

    public fun hasBookDataInDatabase(bookUniqueId: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Uses only the first emission of the shelf lookup; the callback runs inside the
            // viewModelScope coroutine.
            callback(bookShelfRepository.bookFromUniqueId(bookUniqueId).first() != null)
        }
    }

    public fun resetReturnFromViewer() {
        viewModelScope.launch { ResetReturnFromViewer(this@ProductDetailViewModel)() }
    }

    // Its launched block is the one ProductDetailCloseTutorialAction starts when the tutorial closes.
    public fun closeTutorialPopup() {
        viewModelScope.launch { closeTutorialPopupBody() }
    }

    public fun loadBookAndOpenStoreViewerIfNeeded(book: Book) {
        viewModelScope.launch {
            // The detail fetch runs on ioDispatcher; only the book inside it is needed.
            val bookDetail = withContext(ioDispatcher) {
                integratedProductRepository.getBookDetail(book.id).firstOrNull()?.book
            }
            if (bookDetail != null) {
                val bookId = book.book_unique_id
                // The save flow does its work only while collected, keyed by book_unique_id rather
                // than id; the saved shelf item opens in the store viewer.
                bookShelfRepository.addToBookShelfByBook(bookDetail, bookId).collect(ProductDetailViewModelStoreViewerCollector(this@ProductDetailViewModel))
            } else {
                // Both a missing book and a failed fetch end up here, because firstOrNull gives
                // null for an empty flow.
                uiStateFlow.update { state -> state.copy(events = state.events + ProductDetailUiEvent.NetworkError) } // UI-EVENT : Event to indicate a network error
            }
        }
    }

    public fun reloadProduct() {
        // Does nothing until a product has loaded.
        val currentProductId = getCurrentProductId() ?: return
        // Passed as onError, so loadPromotion runs from the exception handler after a failed
        // reload.
        val onReloaded: () -> Unit = { loadPromotion() }
        // The store detail reloads by book when a book id was given.
        if (!uiStateFlow.value.currentTabIsPeriodic) {
            val currentBookId = bookId
            if (currentBookId != null) {
                loadProduct(null, currentBookId, onReloaded)
                return
            }
        }
        // The periodic tab, or a store tab without a book id, reloads by the product id of the
        // current tab.
        loadProduct(currentProductId, null, onReloaded)
    }

    public fun loadProduct(productId: String?, bookId: String?, onError: () -> Unit) {
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            if (throwable !is CancellationException) {
                Timber.e(throwable)
                NeloUtil.sendLog(NeloUtil.NeloDebugLevel.ERROR, throwable, "Error in loadProduct")
                uiStateFlow.update { state -> state.copy(events = state.events + ProductDetailUiEvent.Error(throwable)) } // UI-EVENT : Event to indicate an error
            }
            onError()
        }
        // The handler is attached to this launch, so failures that escape LoadProductFlow are
        // reported here and do not crash the scope.
        viewModelScope.launch(exceptionHandler) {
            LoadProductFlow(this@ProductDetailViewModel, productId, bookId, onError)()
        }
    }

    public fun loadPromotion() {
        // Picks the store or periodic id from the current tab and returns quietly when that id is
        // not yet known.
        val productId = (if (uiStateFlow.value.currentTabIsPeriodic) uiStateFlow.value.integratedProductId?.periodic else uiStateFlow.value.integratedProductId?.store) ?: return
        viewModelScope.launch {
            // Errors are swallowed, so a failed request leaves the previous promotion info in
            // place; each emission replaces it.
            integratedProductRepository.getPromotionCampaign(productId)
                .onStart {  }
                .onCompletion {  }
                .catch {  }
                .collect { info -> uiStateFlow.update { it.copy(promotionCampaignInfo = info) } }
        }
    }

    public fun refreshAfterPurchaseIfNeeded(bookId: String) {
        viewModelScope.launch {
            // Only books already in the shown episode list are refreshed; other ids are ignored.
            val exists = uiStateFlow.value.episodeList?.integratedBookList?.bookList?.any { it.id == bookId } ?: false
            if (!exists) return@launch

            val retrievedBook = getBookDetail(bookId)?.book ?: return@launch
            val purchaseStatusMap = retrievePurchaseStatus(listOf(retrievedBook))
            // On duplicate keys the existing entries on the right side of the plus win over the
            // new status.
            val mergedPurchaseStatusMap = (purchaseStatusMap + (uiStateFlow.value.episodeList?.mapPurchasedIds ?: emptyMap()))
            val updatedBookList = uiStateFlow.value.episodeList?.integratedBookList?.bookList?.map { existingBook ->
                if (existingBook.id == bookId) retrievedBook else existingBook
            }
            val purchasedBookListWrapper = uiStateFlow.value.episodeList?.integratedBookList?.copy(bookList = updatedBookList ?: emptyList())
            uiStateFlow.update {
                it.copy(
                    episodeList = IntegratedBookListWrapper(purchasedBookListWrapper!!, mapPurchasedIds = mergedPurchaseStatusMap.mapValues { it.value == true })
                )
            }
        }
    }

    public fun showEpisodeAlarmTooltipIfNeeded(onPositiveButtonClick: () -> Unit) {
        // Skips the check when no product has loaded; the work is handed to the two-argument
        // overload with the product id.
        val productId = productDetail?.id ?: return
        viewModelScope.launch {
            showEpisodeAlarmTooltipIfNeeded(productId, onPositiveButtonClick)
        }
    }

    public fun showSubscribeTooltip() {
        // The tooltip shows only while the preference is still false or missing.
        if (!prefUtils.preferences.getBoolean("product_detail_subscribe_tooltip", false)) {
            uiStateFlow.update { state -> state.copy(visibleEpisodeSubscribeTooltip = true) }
        }
    }

    public fun emitDetailEvents(detailData: IntegratedProductDetail, isPeriodic: Boolean, isShowLoading: Boolean) {
        if (isPeriodic) {
            // The first call for each side sets its flag, and later calls for that side return at
            // once.
            isPeriodicDetailShown.let {
                if (it) return
                isPeriodicDetailShown = true
            }
        } else {
            isStoreDetailShown.let {
                if (it) return
                isStoreDetailShown = true
            }
        }
        // Gift ticket popups are counted only when isShowLoading is true; otherwise the count is 0
        // and no popup is added.
        val giftTicketCount = if (isShowLoading) {
            detailData.giftTicket?.currentCountChanged ?: 0
        } else {
            0
        }
        val eventsList = mutableListOf<ProductDetailUiEvent>()
        if (isPeriodic) {
            // On the first periodic visit the tutorial comes first, and its flag is saved at once,
            // before the popup is shown. Example: with isShowLoading and currentCountChanged 2 the
            // list is [ShowTutorialPopup, ShowGiftTicketReceivePopup(2)].
            if (!prefUtils.getBoolean("periodic_detail_tutorial")) {
                eventsList.add(ProductDetailUiEvent.ShowTutorialPopup) // UI-EVENT : Event to show the tutorial for the periodic detail
                prefUtils.putBoolean("periodic_detail_tutorial", true)
                if (giftTicketCount > 0) {
                    eventsList.add(ProductDetailUiEvent.ShowGiftTicketReceivePopup(giftTicketCount)) // UI-EVENT : Event to show the popup for receiving the gift ticket
                }
            } else {
                if (giftTicketCount > 0) {
                    eventsList.add(ProductDetailUiEvent.ShowGiftTicketReceivePopup(giftTicketCount)) // UI-EVENT : Event to show the popup for receiving the gift ticket
                }
            // On the periodic side the alarm tooltip check runs only when the tutorial was already
            // seen; on the store side it always runs.
            showEpisodeAlarmTooltipIfNeeded { }
            }
        } else {
            if (giftTicketCount > 0) {
                eventsList.add(ProductDetailUiEvent.ShowGiftTicketReceivePopup(giftTicketCount)) // UI-EVENT : Event to show the popup for receiving the gift ticket
            }
        showEpisodeAlarmTooltipIfNeeded { }
        }
        // New events are placed ahead of any events already waiting.
        uiStateFlow.update { state -> state.copy(events = eventsList + state.events) } // UI-EVENT : Event to add the new events to the list of events in the UI state
    }

    /**
     * Both ON statuses count as on, with or without animation.
     */
    private fun isOn(status: IconUpdateStatus) =
        status == IconUpdateStatus.ON_WITH_ANIMATION || status == IconUpdateStatus.ON_WITHOUT_ANIMATION

    private fun postError(error: Throwable) {
        uiStateFlow.update { state -> state.copy(events = state.events + ProductDetailUiEvent.Error(error)) }
    }

    // Subscribing adds the product to the bookshelf and plays the animation; unsubscribing removes it.
    public suspend fun toggleSubscribe() {
        val productId = getCurrentProductId() ?: return
        // The direction comes from the icon state at the time of the call.
        val subscribed = isOn(uiStateFlow.value.subscribedIcon)
        val flow = if (subscribed) integratedProductRepository.unregisterSubscription(productId) else integratedProductRepository.registerSubscription(productId)
        // A failure posts an Error event and leaves the icon unchanged. Each successful emission
        // flips the icon with animation, and a subscribe also queues RunSubscribeAnimation.
        flow.catch { postError(it) }.collect {
            uiStateFlow.update { state ->
                if (subscribed) state.copy(subscribedIcon = IconUpdateStatus.OFF_WITH_ANIMATION)
                else state.copy(subscribedIcon = IconUpdateStatus.ON_WITH_ANIMATION, events = state.events + ProductDetailUiEvent.RunSubscribeAnimation)
            }
        }
    }

    // Turning the alarm on needs both the OS and the app notification settings; otherwise the screen asks for them.
    public suspend fun toggleAlarm() {
        val productId = getCurrentProductId() ?: return
        val alarmOn = isOn(uiStateFlow.value.alarmIcon)
        // Example: the alarm is off, the OS allows notifications and the app setting is off, so
        // the call emits RequireNotificationPermission(false, true) and no request is sent.
        val osAlarmOff = !notificationManagerCompat.areNotificationsEnabled()
        val appAlarmOff = !prefUtils.isNewPublicationNotificationOn()
        if (!alarmOn && (osAlarmOff || appAlarmOff)) {
            uiStateFlow.update { state -> state.copy(events = state.events + ProductDetailUiEvent.RequireNotificationPermission(osAlarmOff, appAlarmOff)) }
            return
        }
        // Turning the alarm off needs no permission check.
        val flow = if (alarmOn) integratedProductRepository.unregisterPushNotification(productId) else integratedProductRepository.registerPushNotification(productId)
        // The icon follows the pushNotificationOn value returned by the server rather than the
        // requested direction.
        flow.catch { postError(it) }.collect { status ->
            uiStateFlow.update { state ->
                state.copy(alarmIcon = if (status.pushNotificationOn) IconUpdateStatus.ON_WITH_ANIMATION else IconUpdateStatus.OFF_WITH_ANIMATION)
            }
        }
    }

    public fun requestShare() {
        val productId = getCurrentProductId() ?: return
        // No share popup is requested before a product has loaded.
        uiStateFlow.update { state -> state.copy(events = state.events + ProductDetailUiEvent.ShowSharePopup(productId)) }
    }

    // Switching tabs reloads the product of the side chosen.
    public fun selectTab(periodic: Boolean) {
        // Choosing the tab already shown does nothing, which avoids a needless reload.
        if (uiStateFlow.value.currentTabIsPeriodic == periodic) return
        // The tab is updated before the reload, so getCurrentProductId returns the id of the newly
        // chosen side.
        uiStateFlow.update { state -> state.copy(currentTabIsPeriodic = periodic) }
        reloadProduct()
    }

    // Once the recommended products are on screen the remind button is no longer needed.
    public fun onEpisodeListScrolled(recommendVisible: Boolean) {
        // The reset applies only while the I2I button is showing; other buttons are left alone.
        if (recommendVisible && uiStateFlow.value.bottomButtons is BottomButtons.I2IButton) {
            uiStateFlow.update { state -> state.copy(bottomButtons = BottomButtons.None) }
        }
    }

    public fun requestI2IRemind() {
        // Clearing the pending flag keeps the next call to extractBottomButtons from bringing the
        // I2I button back.
        i2iButtonPending = false
        uiStateFlow.update { state -> state.copy(bottomButtons = BottomButtons.None) }
    }

    public fun closeSubscribeTooltip() {
        viewModelScope.launch { dismissSubscriptionTooltip() }
    }

    public fun closeAlarmTooltip() {
        viewModelScope.launch { dismissAlarmTooltip() }
    }

    public fun onSubscribeAnimationEnd() {
        // After the animation the icon settles on ON without animation, and every
        // RunSubscribeAnimation event is dropped so the animation does not replay.
        uiStateFlow.update { state ->
            state.copy(
                subscribedIcon = IconUpdateStatus.ON_WITHOUT_ANIMATION,
                events = state.events.filterNot { it == ProductDetailUiEvent.RunSubscribeAnimation }
            )
        }
    }

    // A finished download changes the books' state in the episode list, so the product is reloaded.
    public fun onDownloadStatus(intent: Intent) {
        // Any broadcast with a different action is ignored.
        if (intent.action == "jp.quatenex.linemanga.DOWNLOAD_SUCCESS") reloadProduct()
    }

    /** Set once the user has started reading a book from this screen. */
    var isReadStarted: Boolean = false
}
