/*
 * Loads purchase history one page at a time from the repository inside the coroutine scope the
 * caller sets, turns each history entry into a BuyHistoryUIModel and publishes the list through
 * historyList. scope and type are lateinit, so both must be set before loadHistory or reload runs.
 * Each load raises page, asks the repository for it, then takes page and hasNext from the
 * response. loadingState gets start and finish events flagged with whether this was the first
 * page, and failures go to errorResponse. reload sets page back to 0 so the next result replaces
 * the list instead of adding to it.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import androidx.lifecycle.MutableLiveData
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.finishLoading
import jp.quatenex.linemanga.android.ui.paging.startLoading
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BuyHistoryAutoPagingLoader(
        private val repository: BookPurchaseHistoryRepository,
        private val dispatcher: CoroutineDispatcher
) : AutoPagingLoadingStateNotifiable {
    /**
     * Read inside loadHistory by launch; using the loader before assigning it throws because it is
     * lateinit.
     */
    lateinit var scope: CoroutineScope
    lateinit var type: Consts.BookPurchaseHistoryType
    /**
     * 0 means nothing loaded yet, so the next loadHistory asks for page 1.
     */
    private var page: Int = 0
    /**
     * Stays false until a successful response sets it from isHasNext.
     */
    internal var hasNext = false
    val loadingState = MutableLiveData<AutoPagingLoadingStateNotifiable.LoadingState>()

    val errorResponse = MutableLiveData<ApiResponse>()

    val historyList = MutableLiveData<List<BuyHistoryUIModel>>()

    /**
     * page is raised on the calling thread before the coroutine starts: after reload, 0 becomes 1
     * and isFirstPage is true; the next call asks for page 2.
     */
    fun loadHistory(searchWord: String = QUERY, onLoaded: suspend (List<BuyHistoryUIModel>?) -> Unit) {
        page += 1
        scope.launch {
            val isFirstPage = (page == 1)
            loadingState.startLoading(isFirstPage)
            val result = repository.loadPurchaseHistory(type, searchWord, page)

            result.getOrNull()?.apply {
                val resultApi = this.result

                hasNext = resultApi.isHasNext
                // The server's page number overwrites the local counter, so the next call asks for
                // that page plus one.
                page = resultApi.page

                // A null history gives a null list: onLoaded receives null and historyList is left
                // as it was.
                val list = resultApi.history?.map {
                    BuyHistoryUIModel(
                            productName = it.productName,
                            bookName = it.bookName,
                            sellingPrice = it.sellingPrice,
                            bookId = it.bookId,
                            bookUniqueId = it.bookUniqueId,
                            type = it.type,
                            episodeVolume = it.episodeVolume,
                            regularPrice = it.regularPrice,
                            name = it.name,
                            productId = it.productId,
                            didFullPurchase = it.didFullPurchase,
                            distributorType = it.distributorType,
                            buyDate = it.buyDate,
                            downloadLimit = it.downloadLimit,
                            payedFixedTerm = it.payedFixedTerm
                    )
                }

                // onLoaded runs before historyList is updated.
                onLoaded(list)

                // The first page replaces the list, and later pages are appended; with 20 rows
                // shown and 20 more returned, 40 are posted.
                withContext(dispatcher) {
                    list?.apply {
                        historyList.postValue(
                                if (isFirstPage) {
                                    this
                                } else {
                                    (historyList.value ?: emptyList()) + this
                                }
                        )
                    }
                }
            }

            // The failure is set directly through value, not posted like the list.
            result.failureOrNull()?.let { errorResponse.value = it }

            // Runs after success and after failure, with the same first-page flag used at the
            // start.
            loadingState.finishLoading(isFirstPage)
        }
    }

    companion object {
        fun reload(loader: BuyHistoryAutoPagingLoader,
                   function: suspend (List<BuyHistoryUIModel>?) -> Unit
        ) {
            // Resetting to 0 makes loadHistory request page 1, which replaces the list; reload
            // always uses the empty search word.
            loader.page = 0
            loader.loadHistory(QUERY, function)
        }
    }

    /**
     * Posts the same list again so observers run without the contents changing.
     */
    fun notifyListChanged() {
        val currentList = historyList.value
        if (currentList != null) {
            historyList.postValue(currentList)
        }
    }

    /**
     * Removes only the first row whose bookId matches; does nothing if there is no list or no
     * match; sets the value synchronously.
     */
    fun removeItem(bookId: String) {
        val currentList = historyList.value ?: return
        val removeItem = currentList.find { it.bookId == bookId } ?: return
        val updateList = currentList.toMutableList()
        updateList.remove(removeItem)
        historyList.value = updateList.toList()
    }
}

/**
 * Default search word for loadHistory and reload.
 */
private const val QUERY = ""
