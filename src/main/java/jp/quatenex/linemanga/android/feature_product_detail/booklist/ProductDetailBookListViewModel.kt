/*
 * Runs the paged book list for one product's detail screen. Init reads the saved sort, then loads
 * page 1 and the promotion info, all into one StateFlow of UI state. Pages of up to 100 books fill
 * a list sized to the total book count, with nulls for slots not yet loaded. Each page's state in
 * loadStates stops the same page from loading twice at once. One-shot UI actions sit in the
 * state's events list until consumeEvent removes them. The product id used by each request is
 * resolved again on each call from the tab status of the last loaded page.
 */
package jp.quatenex.linemanga.android.feature_product_detail.booklist

import androidx.collection.ArrayMap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.product_detail.BookSortType
import jp.quatenex.linemanga.android.data.product_detail.PurchasedBook
import jp.quatenex.linemanga.android.repository.ProductDetailBookListRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Reads "product_id", "integrated_product_id", "distribution_status" and "periodic_product" from
 * the SavedStateHandle. Missing ids fall back to an empty string or a default IntegratedProductId.
 */
class ProductDetailBookListViewModel constructor(
    private val repository: ProductDetailBookListRepository,
    private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {
    enum class LoadState {
        NONE,
        LOADING,
        COMPLETED;

        /**
         * LOADING and COMPLETED both block a new request for the page. Only NONE, set after a
         * failed load, lets the page be fetched again.
         */
        fun isBlocked(): Boolean {
            return this != NONE
        }
    }

    /**
     * This is internal rather than private, so code in the same module can change the UI state
     * directly.
     */
    internal val _uiState = MutableStateFlow(ProductDetailBookListUiState())
    val uiState: StateFlow<ProductDetailBookListUiState> = _uiState.asStateFlow()

    /**
     * This is written only by refreshProduct, and only when its flag is true. It holds the id of
     * the product in uiState, not the value from resolveSelectedProductId.
     */
    private val _selectedProductId = MutableStateFlow<String?>(null)
    val selectedProductIdFlow: StateFlow<String?> = _selectedProductId.asStateFlow()

    /**
     * The flow has no replay, so a product emitted while nothing collects is not kept for later
     * collectors.
     */
    private val _productUpdates = MutableSharedFlow<Product>()
    val productUpdatesFlow: SharedFlow<Product> = _productUpdates

    /**
     * Keyed by page number, starting at 1. It is cleared in init and in reload, so that page 1 can
     * load again.
     */
    internal val loadStates = ArrayMap<Int, LoadState>()

    /**
     * This is never reset, not even by reload. At most one OnFirstLoadScroll event is queued in
     * the ViewModel's lifetime.
     */
    private var firstLoadScrollDone = false

    private var pageIndex = -1

    private val productId: String = savedStateHandle["product_id"] ?: ""
    private val integratedProductId: IntegratedProductId =
        savedStateHandle["integrated_product_id"] ?: IntegratedProductId()

    init {
        viewModelScope.launch {
            // firstOrNull gives null when the flow is empty or fails (the failure is logged), and
            // the sort then falls back to VOLUME.
            val sort: BookSortType? = repository.getBookSortType(integratedProductId.id ?: "")
                .catch { Timber.e(it) }.firstOrNull()
            // The sort must be in uiState before the first load, because getBookList reads
            // uiState.value.sort.name.
            _uiState.update { currentUiState ->
                val distributionStatus: IntegratedProductDistributionStatus? =
                    savedStateHandle["distribution_status"]
                val periodicProduct: Product? = savedStateHandle["periodic_product"]
                currentUiState.copy(
                    integratedProductId = integratedProductId,
                    sort = sort ?: BookSortType.VOLUME,
                    product = periodicProduct,
                    integratedProductDistributionStatus = distributionStatus
                )
            }
            loadStates.clear()
            loadProductDetailBookList(replaceItems = true)
            loadPromotionInfo()
        }
    }

    /**
     * Before any load, tabsStatus is null and the id from saved state is used. With two tabs, the
     * periodic or store product id comes from the last loaded book info. If any link in that chain
     * is null, the saved-state id is returned.
     */
    private fun resolveSelectedProductId(): String {
        var selectedProductId = productId
        _uiState.value.tabsStatus?.let { tabsStatus ->
            if (tabsStatus.hasTwoTabs) {
                if (tabsStatus.isPeriodicTabSelected) {
                    val bookInfo = uiState.value.productDetailBookInfo ?: return selectedProductId
                    val integratedProduct =
                        bookInfo.integratedProduct ?: return selectedProductId
                    selectedProductId =
                        integratedProduct.periodicProductInfo?.id ?: return selectedProductId
                } else {
                    val bookInfo = uiState.value.productDetailBookInfo ?: return selectedProductId
                    val integratedProduct =
                        bookInfo.integratedProduct ?: return selectedProductId
                    selectedProductId =
                        integratedProduct.storeProductInfo?.id ?: return selectedProductId
                }
            }
        }
        return selectedProductId
    }

    fun loadProductDetailBookList(page: Int = 1, replaceItems: Boolean = false) {
        // A page of 0 or less is ignored.
        if (page > 0) {
            val loadingState = loadStates[page]
            // A page with no entry yet, or one reset to NONE after an error, may load. A page that
            // is LOADING or COMPLETED is skipped.
            if (loadingState == null || !loadingState.isBlocked()) {
                loadStates[page] = LoadState.LOADING
                // Each load clears this flag when its own flow ends. So if two pages load at once,
                // the first to finish sets isLoading to false while the other is still running.
                _uiState.update { currentUiState -> currentUiState.copy(isLoading = true) }
                viewModelScope.launch {
                    // This runs when the coroutine starts, so it reflects the tabsStatus stored by
                    // the previous page load.
                    val selectedProductId = resolveSelectedProductId()
                    repository.getBookList(page, selectedProductId, uiState.value.sort.name)
                        .catch { e ->
                            _uiState.update { currentUiState ->
                                currentUiState.copy(events = currentUiState.events + ProductDetailBookListUiEvent.Error(
                                    e
                                ))
                            }
                            // Resetting to NONE lets a later call retry the page that failed.
                            loadStates[page] = LoadState.NONE
                            Timber.e(e)
                        }
                        .onCompletion {
                            // onCompletion runs after both success and failure, so the loading
                            // flag is always cleared.
                            _uiState.update { currentUiState -> currentUiState.copy(isLoading = false) }
                        }
                        .collect {
                            val info = it.toProductDetailBookInfo()
                            val newInfo = info.correctLastReadIndex(uiState.value.sort)
                            // A negative index is treated as having no last-read position, so no
                            // scroll event is queued for it.
                            val lastReadIndex = newInfo.lastReadIndex?.takeIf { it >= 0 }
                            // Emptying the list here sends the response down the full rebuild
                            // branch below.
                            if (replaceItems) {
                                _uiState.update { currentUiState ->
                                    currentUiState.copy(
                                        purchasedBookList = emptyList()
                                    )
                                }
                            }
                            // When bookTotalCount is 0, the rebuilt list stays empty, so every
                            // later page also takes this branch.
                            if (uiState.value.purchasedBookList.isEmpty()) {
                                // Only the first 100 books are delivered; the remaining slots stay empty until their page loads
                                val items: MutableList<PurchasedBook?> = ArrayList()
                                // Example: a total of 250 gives 250 slots. Slots 0 to 99 take the
                                // response's books (null where the response is shorter), and slots
                                // 100 to 249 stay null.
                                for (i in 0 until it.bookTotalCount) {
                                    items.add(
                                        i,
                                        if (i in 0..99) it.purchasedBookList.getOrNull(i) else null
                                    )
                                }
                                _uiState.update { currentUiState ->
                                    currentUiState.copy(
                                        purchasedBookList = items,
                                        productDetailBookInfo = newInfo,
                                        tabsStatus = newInfo.tabsStatus,
                                        events = if (!firstLoadScrollDone && lastReadIndex != null) {
                                            currentUiState.events + ProductDetailBookListUiEvent.OnFirstLoadScroll(
                                                lastReadIndex
                                            )
                                        } else {
                                            currentUiState.events
                                        })
                                }
                                firstLoadScrollDone = true
                                // Once the first page is in, the product is fetched again and
                                // selectedProductIdFlow is updated.
                                refreshProduct(true)
                            } else {
                                val items: Array<PurchasedBook?> =
                                    uiState.value.purchasedBookList.toTypedArray()
                                // Example: page 3 gives an offset of 200, so the response's books
                                // go to slots 200 onward.
                                val offset = (page - 1) * 100
                                var i = 0
                                for (purchasedBook in it.purchasedBookList) {
                                    val index = (i++) + offset
                                    // Books past the last slot are dropped. With a total of 250,
                                    // page 3 keeps only its first 50 books, in slots 200 to 249.
                                    if (index <= it.bookTotalCount - 1) {
                                        items[index] = purchasedBook
                                    }
                                }
                                _uiState.update { currentUiState ->
                                    currentUiState.copy(
                                        purchasedBookList = items.toList(),
                                        productDetailBookInfo = newInfo,
                                        tabsStatus = newInfo.tabsStatus,
                                    )
                                }
                            }
                            // The page is marked COMPLETED after each emission, in both branches.
                            loadStates[page] = LoadState.COMPLETED
                        }
                }
            }
        }
    }

    fun consumeEvent(event: ProductDetailBookListUiEvent) {
        // Every event equal to the given one is removed, not just the first one, and the order of
        // the rest is kept.
        val events = mutableListOf<ProductDetailBookListUiEvent>()
        uiState.value.events.forEach {
            if (it != event) {
                events.add(it)
            }
        }
        _uiState.update { currentUiState -> currentUiState.copy(events = events) }
    }

    fun loadPromotionInfo() {
        viewModelScope.launch {
            // The request uses the resolved id, but the result map is looked up by the saved-state
            // productId. The campaign is shown only when its apply flag is true, otherwise it is
            // cleared. Failures add an Error event but are not logged.
            repository.getPromotionCampaignInfo(resolveSelectedProductId())
                .catch { e ->
                    _uiState.update { currentUiState ->
                        currentUiState.copy(events = currentUiState.events + ProductDetailBookListUiEvent.Error(
                            e
                        ))
                    }
                }
                .collect { campaignInfos ->
                    campaignInfos[productId]?.takeIf { campaignInfo -> campaignInfo.apply }?.let {
                        _uiState.update { currentUiState ->
                            currentUiState.copy(
                                promotionCampaignInfo = campaignInfos[productId]
                            )
                        }
                    } ?: _uiState.update { currentUiState ->
                        currentUiState.copy(
                            promotionCampaignInfo = null
                        )
                    }
                }
        }
    }

    fun onChangeDownloadMode(bookId: String, downloadMode: Boolean) {
        // The list is updated on ioDispatcher, not on the main scope's dispatcher.
        viewModelScope.launch(ioDispatcher) {
            uiState.value.purchasedBookList.firstOrNull {
                // A slot matches when either its book id or its free book's id equals bookId.
                it?.book?.id == bookId || it?.book?.freeBook?.id == bookId
            }?.let { purchasedBook ->
                val newList = uiState.value.purchasedBookList.toMutableList()
                // indexOf finds the first element equal to the match. Only that one slot gets the
                // new isDownloading value.
                newList[newList.indexOf(purchasedBook)] = purchasedBook.copy(
                    isDownloading = downloadMode
                )
                _uiState.update { currentUiState ->
                    currentUiState.copy(purchasedBookList = newList.toList())
                }
            }
        }
    }

    fun refreshProduct(updateSelectedProductId: Boolean) {
        // This does nothing unless uiState holds a product with an id, which comes from
        // "periodic_product" or an earlier refresh.
        uiState.value.product?.id?.let { productId ->
            viewModelScope.launch {
                repository.getProduct(productId)
                    .catch { e ->
                        _uiState.update { currentUiState ->
                            currentUiState.copy(
                                events = currentUiState.events + ProductDetailBookListUiEvent.Error(
                                    e
                                )
                            )
                        }
                        Timber.e(e)
                    }
                    .collect { product ->
                        product?.let { _productUpdates.emit(it) }
                        // A null result is stored too, and a null product makes later calls to
                        // refreshProduct do nothing.
                        _uiState.update { currentUiState -> currentUiState.copy(product = product) }
                        if (updateSelectedProductId) {
                            // Here productId is the id from the lambda, which shadows the class
                            // field.
                            _selectedProductId.value = productId
                        }
                    }
            }
        }
    }

    fun addToBookshelfIfNeed(book: Book) {
        viewModelScope.launch {
            _uiState.update { currentUiState -> currentUiState.copy(isLoading = true) }
            // isLoading is set before the request, and onCompletion clears it on success and on
            // failure.
            repository.getBookShelfItem(book)
                .onCompletion {
                    _uiState.update { currentUiState -> currentUiState.copy(isLoading = false) }
                }
                .catch { e ->
                    _uiState.update { currentUiState ->
                        currentUiState.copy(events = currentUiState.events + ProductDetailBookListUiEvent.Error(
                            e
                        ))
                    }
                    Timber.e(e)
                }
                .collect {
                    // Each shelf item the repository emits queues its own OpenBookViewer event.
                    _uiState.update { currentUiState ->
                        currentUiState.copy(events = currentUiState.events + ProductDetailBookListUiEvent.OpenBookViewer(
                            it
                        ))
                    }
                }
        }
    }

    /**
     * Saves the sort already in uiState and does not change it; failures are only logged. The
     * toggleSort extension flips the sort first and then runs this.
     */
    internal suspend fun toggleSortCoroutine() {
        repository.saveBookSortType(integratedProductId.id ?: "", uiState.value.sort)
            .catch { Timber.e(it) }
            .firstOrNull()
    }

    /** Fetches page 1 again from scratch. */
    fun reload() {
        // After this, every page can be fetched again. Page 1 rebuilds the list, so other pages
        // show null until they are requested again. No new first-load scroll event is queued.
        loadStates.clear()
        loadProductDetailBookList(replaceItems = true)
    }
}
