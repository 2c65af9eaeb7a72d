/*
 * Pages through a purchase history from BookPurchaseHistoryRepository2, one page per request, and
 * keeps every loaded row in a single growing list. loadMore uses the loading flag to drop
 * overlapping requests, asks for the page after the current one, maps each record to a
 * BuyHistoryUIModel and passes a copy of the whole list to its onLoad callback. bindLoader stores
 * callbacks so that onReachLast can repeat the request until a page reports no next page. A failed
 * request rolls the page counter back and is sent out on error. scope and type must be assigned
 * before the first load.
 */
package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import jp.quatenex.linemanga.android.data.utils.Consts
import jp.quatenex.linemanga.android.repository.BookPurchaseHistoryRepository2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class BuyHistoryAutoPagingLoader2(
    private val repository: BookPurchaseHistoryRepository2
) {
    /**
     * Number of the last page loaded; 0 means none yet, so the first request asks for page 1.
     */
    internal var page = 0
    private var hasNext: Boolean = false
    /**
     * True from the start of a request until its flow completes or fails; any loadMore call made
     * during that time is ignored.
     */
    private var loading = false
    internal val items = arrayListOf<BuyHistoryUIModel>()
    lateinit var scope: CoroutineScope

    /**
     * Has no replay, so an error emitted while nothing collects error is dropped.
     */
    private val resultFlow = MutableSharedFlow<Throwable>()

    /** Load failures, as they happen. */
    val error: SharedFlow<Throwable> get() = resultFlow

    lateinit var type: Consts.BookPurchaseHistoryType

    /** Set once a page arrives without a next page; whoever restarts the list clears it. */
    var reachedEnd = false
    private var boundStart: (() -> Unit)? = null
    private var boundEnd: (() -> Unit)? = null
    private var boundLoad: (suspend (List<BuyHistoryUIModel>, Int, Boolean) -> Unit)? = null

    /** Loads the next page with the bound callbacks, unless nothing is bound or the end was reached. */
    fun onReachLast() {
        // Does nothing until bindLoader has set the callbacks.
        val onLoad = boundLoad ?: return
        if (reachedEnd) return
        loadMore(onStart = boundStart, onEnd = boundEnd) { list, page, hasNext ->
            reachedEnd = !hasNext
            onLoad(list, page, hasNext)
        }
    }

    fun loadMore(
        searchWord: String = "",
        onStart: (() -> Unit)?,
        onEnd: (() -> Unit)?,
        onLoad: suspend (List<BuyHistoryUIModel>, Int, Boolean) -> Unit,
    ) {
        if (loading) return

        loading = true
        // Incremented before the request so that page names the page being fetched; catch
        // decrements it on failure, so the same page is requested again next time.
        page++

        scope.launch {
            // Reads the lateinit type here, inside the coroutine, so it must be assigned before
            // this runs or the access throws.
            repository.getHistory(type = type, title = searchWord, page = page)
                .onStart {
                    onStart?.invoke()
                }
                .catch {
                    page--
                    loading = false
                    resultFlow.emit(it)
                }
                .onCompletion {
                    onEnd?.invoke()
                    // Also clears the flag after a successful load, because catch runs only on
                    // failure.
                    loading = false
                }
                .collect { page ->
                    this@BuyHistoryAutoPagingLoader2.page = page.result.page
                    this@BuyHistoryAutoPagingLoader2.hasNext = page.result.isHasNext

                    val history = page.result.history
                    // Each row's end flag is true only for the last record of a page with no next
                    // page. A null history adds no rows, but onLoad still runs.
                    items.addAll(history?.mapIndexed { index, item ->
                        BuyHistoryUIModel(
                            item.productName,
                            item.bookName,
                            item.sellingPrice,
                            item.bookId,
                            item.bookUniqueId,
                            item.type,
                            item.episodeVolume,
                            item.regularPrice,
                            item.name,
                            item.productId,
                            item.didFullPurchase,
                            item.distributorType,
                            item.buyDate,
                            item.downloadLimit,
                            item.payedFixedTerm,
                            BuyHistoryUIModel.DownloadState.NOT_DOWNLOADED,
                            item.usedCouponInfoText,
                            !page.result.isHasNext && index == history.lastIndex,
                            BuyHistoryUIModel.BookPurchaseHistoryButtonKind.READ,
                        )
                    } ?: arrayListOf())
                    // Passes a copy, so later appends do not change the list the caller holds.
                    onLoad(items.toList(), this@BuyHistoryAutoPagingLoader2.page, hasNext)
                }
        }
    }

    /**
     * リムーブする
     */
    fun removeItem(bookId: String, onChanged: suspend (List<BuyHistoryUIModel>) -> Unit) {
        scope.launch {
            if (items.isEmpty()) return@launch

            // Removes only the first row with this bookId; if nothing matches, onChanged is not
            // called.
            items.firstOrNull { it.bookId == bookId }?.also { target ->
                items.remove(target)
                val newItems = items.toList()
                onChanged(newItems)
            }
        }
    }

    companion object {
        /** Binds the load callbacks to the loader and asks for its first page. */
        fun bindLoader(
            loader: BuyHistoryAutoPagingLoader2,
            onStart: () -> Unit,
            onEnd: () -> Unit,
            onLoad: suspend (List<BuyHistoryUIModel>, Int, Boolean) -> Unit,
        ) {
            loader.boundStart = onStart
            loader.boundEnd = onEnd
            loader.boundLoad = onLoad
            // For a fresh loader this requests page 1. It does nothing if reachedEnd is still set.
            loader.onReachLast()
        }
    }
}
