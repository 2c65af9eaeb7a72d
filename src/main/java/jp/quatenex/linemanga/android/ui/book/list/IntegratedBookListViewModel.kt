/*
 * Loads and pages the book list of an integrated product, keeps track of each page's load state,
 * and publishes the results through LiveData for the screen. Calling loadInitPage clears the page
 * states and requests one page; the first page in flight fills pagingState and tabsStatus,
 * refreshes the product and may trigger a one-time scroll event, while later pages go to
 * appendPagingState. Product detail and book detail requests retry once with the new id when the
 * server answers with a redirect error. Network work runs in viewModelScope, and withProgress
 * raises the loading flag around it.
 */
package jp.quatenex.linemanga.android.ui.book.list

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.GarriFenApi
import jp.quatenex.linemanga.android.api.IntegratedProductApi
import jp.quatenex.linemanga.android.api.ProductApi
import jp.quatenex.linemanga.android.api.response.IntegratedBookListResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.network.handleFailureInDefault
import jp.quatenex.linemanga.android.network.map
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.SortOrderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * The product passed in, if any, seeds the product LiveData so refreshProduct has an id to work
 * from before any page loads.
 */
class IntegratedBookListViewModel(
    val productId: String,
    product: Product?,
    val integratedProductId: IntegratedProductId,
    val distributionStatus: IntegratedProductDistributionStatus?
) : ViewModel() {

    private val integratedProductApi = LineManga.Companion.createApi(IntegratedProductApi::class.java)
    private val productApi = LineManga.Companion.createApi(ProductApi::class.java)
    private val bookApi = LineManga.Companion.createApi(BookApi::class.java)
    private val garriFenApi = LineManga.Companion.createApi(GarriFenApi::class.java)

    /**
     * Maps page number to its load state. A page is requested only while it is absent or NONE. A
     * failed request resets its page to NONE so it can be retried, and loadInitPage clears the
     * whole map.
     */
    internal val loadStates = ArrayMap<Int, LoadState>()

    val loading = MutableLiveData<Boolean>()
    val lastReadBookId = MutableLiveData<String>()
    val sortType = MutableLiveData<BookSortType>(BookSortType.VOLUME)
    val product = MutableLiveData<Product>()
    val tabsStatus = MutableLiveData<IntegratedBookListResponse.TabsStatus>()
    val pagingState = MutableLiveData<IntegratedBookListPagingUiModel>()
    val appendPagingState = MutableLiveData<IntegratedBookListPagingUiModel>()
    val uiEvents = MutableEventLiveData<IntegratedBookListUiEvent>()
    val promotionInfo = MutableLiveData<PromotionCampaignInfo>()

    /**
     * Set on the first refreshing page that loads, so the scroll event is emitted at most once for
     * the life of this ViewModel, even across reloads.
     */
    private var scrolledToLastRead = false
    /**
     * Read by refreshIfNeed as the page number to reload from.
     */
    var pendingLastReadIndex: Int? = null
    /**
     * Overwritten by every successful page response, and decides which product id resolveProductId
     * returns.
     */
    var isPeriodic = true

    init {
        val id = integratedProductId.id
        // Replaces the VOLUME default with UPDATE when SortOrderUtil enables sort order for the
        // integrated id.
        sortType.value = if (SortOrderUtil.isSortOrderEnabled(null, id)) BookSortType.UPDATE else BookSortType.VOLUME
        if (product != null) {
            this.product.value = product
        }
    }

    /**
     * Returns null until a first page has set pagingState.
     */
    fun resolveProductId(): String? {
        val state = pagingState.value ?: return null
        if (isPeriodic) {
            return state.pageInfo.integratedProduct?.periodicProductInfo?.id
        }
        return state.pageInfo.integratedProduct?.storeProductInfo?.id
    }

    fun currentSortType(): BookSortType = sortType.value ?: BookSortType.VOLUME

    fun loadEpisodeList(productId: String, page: Int, onComplete: () -> Unit = { Unit }) {
        // Pages count from 1, so zero or negative pages are ignored.
        if (page <= 0) return
        val currentState = loadStates[page]
        // Skips pages that are LOADING or COMPLETED, so repeated scroll callbacks do not send
        // duplicate requests.
        if (currentState?.isBlocked() == true) return

        // The entry is stored before the size check. For example, after loadInitPage clears the
        // map, page 3 sees size 1 and refreshes the header. A page 4 requested while page 3 is
        // still loading sees size 2 and is appended.
        loadStates[page] = LoadState.LOADING
        // Only the first page in flight refreshes the header state
        val isRefreshing = loadStates.size == 1
        viewModelScope.launch {
            withProgress {
                // Requests 20 books per page, sorted by the current sort type's enum name.
                val apiResult = integratedProductApi.getBookList(productId, page, 20, currentSortType().name).apiResult()

                val response = apiResult.getOrNull()?.result
                // On failure the error goes to the default handler, the page becomes retryable
                // again, and onComplete is not invoked.
                if (response == null) {
                    handleFailureInDefault(apiResult.failureOrNull())
                    loadStates[page] = LoadState.NONE
                } else {
                    isPeriodic = response.productInfo.isPeriodic
                    loadStates.set(page, LoadState.COMPLETED)
                    if (isRefreshing) {
                        refreshProduct()
                        val tabsStatus = response.getTabsStatus()
                        // Tabs are kept as returned when distributionStatus is null or reports
                        // distribution for all. Otherwise a copy with its first property set to
                        // false is used.
                        val fallbackTabsStatus = tabsStatus.takeIf {
                            distributionStatus?.hasDistributedForAll() != false
                        } ?: tabsStatus.copy(false)

                        this@IntegratedBookListViewModel.tabsStatus.value = fallbackTabsStatus
                        // The corrected response feeds both the paging state and the scroll
                        // target, so the two stay consistent.
                        val correctedResponse = response.correctLastReadIndex(currentSortType())
                        pagingState.value = IntegratedBookListPagingUiModel(page, correctedResponse)
                        if (!scrolledToLastRead) {
                            scrolledToLastRead = true
                            correctedResponse.lastReadIndex?.let {
                                uiEvents.setEvent(IntegratedBookListUiEvent.ScrollToLastReadIndex(it.toInt()))
                            }
                        }
                    } else {
                        appendPagingState.value = IntegratedBookListPagingUiModel(page, response)
                    }

                    val bookId = response.lastReadBookId
                    if (lastReadBookId.value != bookId) {
                        lastReadBookId.value = bookId ?: ""
                    }
                    // Runs only after a successful load.
                    onComplete.invoke()
                }
            }
        }
    }

    /**
     * Does nothing until both pendingLastReadIndex and a loaded page exist. It then reloads from
     * that page, and for periodic products it also refreshes the product detail.
     */
    fun refreshIfNeed() {
        val page = pendingLastReadIndex ?: return
        val id = resolveProductId() ?: return
        loadInitPage(id, page)
        if (!isPeriodic) return
        viewModelScope.launch {
            withProgress {
                refreshProduct()
            }
        }
    }

    /**
     * Needs a product with an id. On a redirect error it retries once with the new id, provided
     * the redirect validates against the old id. On any remaining failure the product value is
     * left unchanged.
     */
    suspend fun refreshProduct() {
        val prod = product.value ?: return
        val id = prod.id ?: return
        val promise = productApi.getPeriodicDetail(id)
        var resultOrError = promise.apiResult()

        if (resultOrError.isFailure && resultOrError.failureOrNull()?.containRedirectError() == true) {
            val redirect = resultOrError.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java) ?: return
            if (!redirect.validateNewProductId(id)) return

            val retryPromise = productApi.getPeriodicDetail(redirect.getNewProductId())
            resultOrError = retryPromise.apiResult()
        }

        val retriedProduct = resultOrError.getOrNull()?.result?.product
        retriedProduct?.let { product.value = it }
    }

    /**
     * The request runs on the IO dispatcher. Any exception is logged and treated as no result,
     * which leaves promotionInfo untouched. When a map arrives, the entry is published only if its
     * apply flag is true, and null is published otherwise.
     */
    fun loadPromotionInfo(productId: String) {
        viewModelScope.launch {
            arrayListOf(productId)
            val map = withContext(Dispatchers.IO) {
                runCatching {
                    garriFenApi.getPromotionInfoList2(RequestBodyPromotionInfoList(arrayListOf(productId)))
                }.onFailure { Timber.e(it) }.getOrNull()?.result
            }
            if (map != null) {
                val firstInfo = map[productId]
                promotionInfo.value = if (firstInfo?.apply == true) map[productId] else null
            }
        }
    }

    /**
     * Follows the same single redirect retry as refreshProduct. On success the integrated product
     * data is copied into the book and the detail's products are attached to it. Returns null on
     * failure or when the redirect does not validate.
     */
    suspend fun requestBookDetail(bookId: String): Book? {
        val firstResult = bookApi.getBookDetail(bookId, 0, 0).apiResult()

        if (firstResult.isFailure && firstResult.failureOrNull()?.containRedirectError() == true) {
            val redirect = firstResult.failureOrNull()?.rawData
                ?.getTypedErrorResponse(RedirectBookOrProductError::class.java)
            if (redirect == null || !redirect.validateNewBookId(bookId)) return null

            val retriedResult = bookApi.getBookDetail(redirect?.getNewBookId(), 0, 0).apiResult()
            return retriedResult.map { detail ->
                detail.result.integratedProduct?.copyToBook(detail.result.book)
                detail.result.book?.products = detail.result.products
                detail.result.book
            }.getOrNull()
        }

        return firstResult.map { detail ->
            detail.result.integratedProduct?.copyToBook(detail.result.book)
            detail.result.book?.products = detail.result.products
            detail.result.book
        }.getOrNull()
    }

    /**
     * Sets loading to true before the block runs and back to false after it returns.
     */
    suspend fun withProgress(block: suspend () -> Unit) {
        loading.value = true
        block()
        loading.value = false
    }

    /**
     * The navigation event is sent even when the detail request returns null.
     */
    internal fun loadBookAndOpenStoreViewerIfNeeded(book: Book) {
        viewModelScope.launch {
            withProgress {
                val loadedBook = requestBookDetail(book.id)
                uiEvents.setEvent(IntegratedBookListUiEvent.GoToStoreViewerAfterPurchase(loadedBook))
            }
        }
    }

    /**
     * Clearing first makes the requested page the only entry in the map, so it loads as a
     * refreshing page.
     */
    fun loadInitPage(productId: String, initialPage: Int) {
        loadStates.clear()
        loadEpisodeList(productId, initialPage) {}
        loadPromotionInfo(productId)
    }

    enum class LoadState {
        NONE,
        LOADING,
        COMPLETED;

        /**
         * True for LOADING and COMPLETED. A page in either state is not requested again.
         */
        fun isBlocked(): Boolean {
            return this != NONE
        }
    }
}
