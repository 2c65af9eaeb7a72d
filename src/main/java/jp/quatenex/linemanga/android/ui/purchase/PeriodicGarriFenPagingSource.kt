/*
 * Supplies a paged list of periodic episodes for one product, requested through PeriodicApi. Each
 * load method calls loadPage, which marks every book as periodic and hands the page to a
 * PagingCallback. The load methods then compute paging keys and report results to eventListener.
 * An all-purchased response reports onLoadFailed. A redirect error replaces productId and retries
 * the same page, so later loads also use the new product.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.paging.PageKeyedDataSource
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.response.PeriodicGarriFenBookListResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.network.ApiCallback

class PeriodicGarriFenPagingSource(
    private var productId: String,
    private var sortType: BookSortType,
    private var eventListener: GarriFenDataSourceFactory.OnEventListener?
) : PageKeyedDataSource<Int, Book>() {
    /**
     * The API client is created once per paging source, at construction.
     */
    private val periodicApi: PeriodicApi
    init {
        periodicApi = LineManga.Companion.createApi(PeriodicApi::class.java)
    }

    private fun loadPage(pageNumber: Int, callback: PagingCallback) {
        periodicApi
            .getGarriFenList(productId, pageNumber, 10000, sortType.value)
            .enqueue(object : ApiCallback<PeriodicGarriFenBookListResponse>() {
                override fun success(response: PeriodicGarriFenBookListResponse?) {
                    val bookListResponse = response
                    // The base callback is run before the result is examined. A null result
                    // invokes neither the callback nor the listener.
                    super.success(bookListResponse)
                    val result = bookListResponse?.result
                    if (result != null) {
                        if (result.isAllPurchased) {
                            eventListener?.onLoadFailed()
                        } else {
                            val bookList = result.bookList?.map { book ->
                                book.is_periodic = true
                                book
                            } ?: emptyList()
                            callback(
                                bookList,
                                result.bookTotalCount,
                                result.hasNext,
                                result.page,
                                result.lastReadIndex ?: -1
                            )
                        }
                    }
                }

                override fun failure(response: ApiResponse?) {
                    // Only redirect errors are handled. The retry reuses the page number and
                    // callback, so the paging callback completes once the redirected request
                    // succeeds.
                    if (response != null && response.containRedirectError()) {
                        val redirectError = response.rawData
                            .getTypedErrorResponse(RedirectBookOrProductError::class.java)
                        val newProductId = redirectError?.newProductId ?: return
                        productId = newProductId
                        loadPage(pageNumber, callback)
                    }
                }
            })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Book>) {
        loadPage(params.key) { items, totalCount, hasMore, _, lastReadIndex ->
            val nextKey = if (hasMore) params.key + 1 else null
            callback.onResult(items, nextKey)
            eventListener?.onBooksLoaded(lastReadIndex, totalCount, items)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Book>) {
        loadPage(params.key) { items, totalCount, hasMore, _, lastReadIndex ->
            val prevKey = if (hasMore) params.key - 1 else null
            callback.onResult(items, prevKey)
            eventListener?.onBooksLoaded(lastReadIndex, totalCount, items)
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Book>) {
        // The first load always requests page 1, and the next key comes from the page number the
        // server returns.
        loadPage(1) { items, totalCount, hasMore, page, lastReadIndex ->
            when {
                // An empty first page and a page with no buyable books both go to the listener
                // without calling the paging callback.
                items.isEmpty() -> eventListener?.onLoadStarted()
                items.none { it.isEnableBuy } -> eventListener?.onLoadFailed()
                else -> {
                    val nextKey = if (hasMore) page + 1 else null
                    // Position 0 and the total count place the items at the start of a list sized
                    // to the total. A null previous key means loadBefore is never reached from the
                    // initial page.
                    callback.onResult(items, 0, totalCount, null, nextKey)
                    eventListener?.onBooksLoaded(lastReadIndex, totalCount, items)
                }
            }
        }
    }
}

/**
 * Argument order is items, total count, has-more flag, returned page number, last-read index.
 */
private typealias PagingCallback = (
    items: List<Book>,
    totalCount: Int,
    hasMore: Boolean,
    page: Int,
    lastReadIndex: Int
) -> Unit
