/*
 * Backs a subscriptions bookshelf screen by holding a BookshelfPageList in LiveData and rebuilding
 * it from API calls. fetchSubscriptions pages products into that list and, once the last page is
 * loaded, fetchRecommendsList attaches recommendations. The header item counts and the filter and
 * ordering live inside the same value, so the filterType and ordering getters read back whatever
 * the last withHeader call stored. Deletion adjusts those counts locally and may fall back to the
 * ALL filter. Zero pass info is compared against the previous value to flag changes.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.SubscriptionApi
import jp.quatenex.linemanga.android.api.bookshelf.SubscriptionsApi
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCount
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering
import jp.quatenex.linemanga.android.data.api.bookshelf.ProductType
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.SubscriptionsOrdering
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.network.ApiCallback
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData
import jp.quatenex.linemanga.android.utils.ZeroPassManager
import kotlinx.coroutines.launch

class SubscriptionsViewModel : ViewModel() {
    /**
     * Created lazily on first use; this client serves listing, counts, banners and
     * recommendations, while subscriptionsApi below is used only for deletion.
     */
    private val bookshelfSubscriptionsApi: SubscriptionsApi by lazy {
        LineManga.createApi(
            SubscriptionsApi::class.java
        )
    }
    private val subscriptionsApi: SubscriptionApi by lazy {
        LineManga.createApi(
            SubscriptionApi::class.java
        )
    }
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val subscriptions = MutableLiveData<BookshelfPageList>(BookshelfPageList())
    var recommendInitialized: Boolean = false
    /**
     * Reads the plain recommendInitialized flag only when subscriptions emits, so setting the flag
     * alone does not emit; fetchRecommendsList sets it before its withRecommend update so that
     * emission carries true.
     */
    val recommendInitializedLiveData: LiveData<Boolean> = subscriptions.map {
        if (it?.productList?.list != null) recommendInitialized else false
    }

    val deleteCompleted = MutableEventLiveData<Boolean>()

    val zeroPass = MutableLiveData<ZeroPass>()
    val editMode = MutableLiveData<Boolean>()

    val newEpisodeCount = MutableEventLiveData<Int>()

    /**
     * True when there was no earlier zero pass value or its hasZeroPassCount differs from the new
     * one.
     */
    private val _zeroPassChanged = MutableLiveData<Boolean>(false)
    val zeroPassChanged: LiveData<Boolean> get() = _zeroPassChanged

    private val _zeroPassVisible = MutableLiveData<Boolean>(false)
    val zeroPassVisible: LiveData<Boolean> get() = _zeroPassVisible

    /**
     * Stores the fetched counts in the header and may switch the filter. A null result keeps the
     * current filter. For example, with filter PERIODIC and periodicCount 0 the inner when yields
     * ALL, which differs from PERIODIC, so ALL is stored. The fallback is not written to
     * preferences here.
     */
    private suspend fun fetchSubscriptionsItemCount() {
        val result =
            bookshelfSubscriptionsApi.getSubscriptionsItemCount().apiResult()
        result.getOrNull()?.let { response ->
            subscriptions.value = subscriptions.value?.withHeader(
                when {
                    response.result == null -> filterType
                    filterType != when {
                        filterType == FilterType.BOOK && response.result!!.bookCount <= 0 -> FilterType.ALL
                        filterType == FilterType.PERIODIC && response.result!!.periodicCount <= 0 -> FilterType.ALL
                        else -> filterType
                    } -> FilterType.ALL

                    else -> filterType
                }, ordering, response.result
            )
        }
    }

    fun fetchSubscriptions(
        filterType: FilterType = this.filterType,
        ordering: Ordering = this.ordering,
        refresh: Boolean = false,
        onComplete: (() -> Unit)? = null,
    ) {
        viewModelScope.launch {
            // A reload happens when ordering or filter differs from the stored ones, or when
            // refresh is set. With the same filter, the same ordering and refresh false, the next
            // page after lastList.page is fetched instead.
            val isListReload = !(ordering == this@SubscriptionsViewModel.ordering
                    && filterType == this@SubscriptionsViewModel.filterType && !refresh)
            // Nothing is fetched while the current value has no product list.
            val lastList = subscriptions.value?.productList ?: return@launch
            val currentPage = if (isListReload) 0 else lastList.page
            val hasNext = if (isListReload) false else lastList.hasNext

            if (isListReload) {
                recommendInitialized = false
                // Recommendations are dropped on reload so they return only after the last page is
                // reached again.
                subscriptions.value = subscriptions.value?.withRecommend(null)
            }
            // A reload always fetches from page 0. Paging past the end returns here without
            // touching isLoading.
            if (currentPage != 0 && !hasNext) {
                return@launch
            }

            this@SubscriptionsViewModel.isLoading.value = true

            // Requests the 1-based page currentPage + 1 with a page size of 80. Any missing
            // pagination fields fall back to the local page and hasNext.
            val result = bookshelfSubscriptionsApi.getSubscriptions(
                currentPage + 1,
                80,
                filterType.param,
                ordering.param
            ).apiResult()
            result.getOrNull()?.let { response ->
                val newData = (response.results?.map {
                    when {
                        it.isPeriodic -> BookshelfListItem.Product.PeriodicBook(it)
                        else -> BookshelfListItem.Product.Book(it)
                    }
                } ?: emptyList()).toMutableList()

                // リスト再取得
                if (isListReload)
                    // Empties the list held by the current value in place, so the appended page
                    // replaces the old items instead of extending them.
                    lastList.list.clear()

                // The requested filter and ordering go into the header here, which is how later
                // reads of filterType and ordering pick up the new selection; the existing item
                // count is kept.
                val newList = subscriptions.value?.withHeader(
                    filterType,
                    ordering,
                    subscriptions.value?.bookshelfItemCount,
                )?.appendProducts(
                    products = newData,
                    page = response.pagination?.page ?: currentPage,
                    hasNext = response.pagination?.hasNext ?: hasNext,
                )?.withEmptyState()

                this@SubscriptionsViewModel.isLoading.value = false
                newList?.let {
                    subscriptions.value = it
                }

                // Compared against the manager's cached zero pass, not a newly fetched one.
                _zeroPassChanged.value = zeroPass.value?.let {
                    it.hasZeroPassCount == ZeroPassManager.currentZeroPass?.hasZeroPassCount
                } != true

                // Runs only on success and after subscriptions is updated; deleteSubscription
                // relies on this to overwrite the header afterwards.
                onComplete?.invoke()

                // Loaded in its own coroutine once no further page exists, so recommendations
                // follow the final page.
                if (newList != null && newList.productList?.hasNext == false) {
                    viewModelScope.launch {
                        fetchRecommendsList()
                    }
                }
            }
            result.failureOrNull()?.let {
                this@SubscriptionsViewModel.isLoading.value = false
                // The no-connection error code picks the disconnected message; every other failure
                // shows the generic network error.
                if (it.status?.errorCode == ApiCallback.NO_CONNECTION_ERROR_CODE)
                    LineManga.getErrorNotifier().showError(R.string.error_disconnected_network, "1701_0001")
                else
                    LineManga.getErrorNotifier().showError(R.string.network_error, "1701_0002")
                return@launch
            }
        }
    }

    /**
     * 利用可能なゼロパス情報を取得する。
     */
    fun loadZeroPass(isZeroPassVisible: Boolean) {

        // Null info is ignored, so applyZeroPass only ever sees a loaded value.
        val infoListener = { zeroPassInfo: ZeroPass? ->
            zeroPassInfo?.let {
                applyZeroPass(isZeroPassVisible, it)
            }
          Unit
        }

        // Cached info is applied synchronously; otherwise it is requested and applied in the
        // listener callback.
        ZeroPassManager.currentZeroPass?.let {
            infoListener(it)
        } ?: kotlin.run {
            ZeroPassManager.requestInfo(
                LineManga.getContext(),
                object : ZeroPassManager.ZeroPassInfoListener {
                    override fun onInfoLoaded(zeroPassInfo: ZeroPass?) {
                        infoListener(zeroPassInfo)
                    }
                }
            )
        }
    }

    private fun applyZeroPass(
        isZeroPassVisible: Boolean,
        zeroPassInfo: ZeroPass
    ) {
        _zeroPassChanged.value = zeroPass.value?.let {
            zeroPassInfo.hasZeroPassCount == it.hasZeroPassCount
        } != true

        zeroPass.value = zeroPassInfo
        _zeroPassVisible.value = isZeroPassVisible
    }


    /**
     * Falls back to the saved preference until a header with a filter is stored. ordering below
     * follows the same rule.
     */
    val filterType: FilterType
        get() = (subscriptions.value?.filterType ?: FilterType.of(
            PrefUtils.getInstance(LineManga.getContext()).getBookshelfSubscriptionsFilter().orEmpty()
        ))
    val ordering: Ordering
        get() = subscriptions.value?.ordering ?: SubscriptionsOrdering.of(
            PrefUtils.getInstance(LineManga.getContext()).getSubscriptionsOrdering().orEmpty()
        )

    fun setEditMode(isEditing: Boolean) = viewModelScope.launch {
        editMode.value = isEditing
    }

    /**
     * When productId is null, result stays null, so no request, event or error follows. INDIES
     * products use their own delete endpoint, and every other type uses the integrated one.
     */
    fun deleteSubscription(item: BookshelfListItem.Product) = viewModelScope.launch {
        val result = when (val productId = item.item.productId) {
            null -> null
            else -> when (item.item.productType) {
                ProductType.INDIES -> subscriptionsApi.deleteIndiesProduct(
                    productId
                ).apiResult()

                else -> subscriptionsApi.deleteIntegratedProduct(
                    productId
                ).apiResult()
            }
        }
        if (result != null) {
            result.getOrNull()?.let {
                subscriptions.value?.let { p ->
                    if (p.productList!!.list.remove(item)) {
                        val isPeriodic = item.item.isPeriodic
                        val bookshelfItemCount = p.header?.bookshelfItemCount?.let {
                            BookshelfItemCount(
                                totalCount = it.totalCount - 1,
                                periodicCount = if (isPeriodic) it.periodicCount - 1 else it.periodicCount,
                                bookCount = if (isPeriodic) it.bookCount else it.bookCount - 1
                            )
                        }
                        if (bookshelfItemCount != null) {
                            // With nothing left, the ALL filter is saved, the empty state is shown
                            // and edit mode ends.
                            if (bookshelfItemCount.totalCount == 0) {
                                PrefUtils.getInstance(LineManga.getContext())
                                    .setBookshelfSubscriptionsFilter(FilterType.ALL.param)
                                subscriptions.value = p.withHeader(
                                    FilterType.ALL, ordering, bookshelfItemCount
                                ).withEmptyState()
                                editMode.value = false

                            } else if (
                                (filterType == FilterType.PERIODIC && bookshelfItemCount.periodicCount == 0)
                                || (filterType == FilterType.BOOK && bookshelfItemCount.bookCount == 0)
                            ) {
                                // The current filter's category is now empty, so the list is
                                // reloaded under ALL. The callback then re-applies the locally
                                // computed counts, because the reload keeps the older header
                                // counts.
                                PrefUtils.getInstance(LineManga.getContext())
                                    .setBookshelfSubscriptionsFilter(FilterType.ALL.param)
                                fetchSubscriptions(
                                    FilterType.ALL,
                                    ordering,
                                    refresh = false,
                                    onComplete = {
                                        subscriptions.value = p.withHeader(
                                            FilterType.ALL, ordering, bookshelfItemCount
                                        )
                                        editMode.value = false
                                    })

                            } else {
                                // Other categories remain, so only the header counts and the empty
                                // state are refreshed, without refetching.
                                subscriptions.value = p.withHeader(
                                    filterType, ordering, bookshelfItemCount
                                ).withEmptyState()
                            }
                        }
                    }
                }
                // Fires on any successful delete, even when the item was not found in the list.
                deleteCompleted.setEvent(true)
            }
            if (result.failureOrNull() != null) {
                LineManga.getErrorNotifier().showError(R.string.network_error, "1701_0003")
            }
        }
    }

    /**
     * Failures are ignored, and the banner is left as it was.
     */
    fun fetchNewEpisodeWithCampaign() = viewModelScope.launch {
        val result = bookshelfSubscriptionsApi.getNewEpisodeWithCampaign().apiResult()
        result.getOrNull()?.let { response ->
            subscriptions.apply {
                value = value?.withNewEpisodeBanner(response.result)
            }
        }
    }

    /**
     * Skips while more pages remain. The flag becomes true whether or not the request succeeds,
     * and on failure the recommendations are cleared.
     */
    suspend fun fetchRecommendsList() {
        subscriptions.value?.productList?.let {
            if (it.hasNext) return
        }

        val result = bookshelfSubscriptionsApi.getBookshelfRecommendsList().apiResult()

        recommendInitialized = true
        result.getOrNull()?.let { response ->
            subscriptions.apply {
                value = value?.withRecommend(response.results)
            }
        }
        result.failureOrNull()?.let {
            subscriptions.apply {
                value = value?.withRecommend(null)
            }
        }
    }

    /**
     * Emits the number of new-episode entries; failures emit nothing.
     */
    fun fetchUnreadSubscriptionCount() = viewModelScope.launch {
        val response = bookshelfSubscriptionsApi.getNewEpisodeList()?.apiResult()

        response?.getOrNull()?.let {
            newEpisodeCount.setEvent(it.result.newEpisodeLists.size)
        }
    }

    /**
     * The count fetch runs to completion first, so any filter fallback it stores is what
     * fetchSubscriptions reads as its default filter. The forced reload then starts its own
     * coroutine.
     */
    fun reloadSubscriptions() = viewModelScope.launch {
        fetchSubscriptionsItemCount()
        fetchSubscriptions(refresh = true)
    }
}
