/*
 * Fetches a paged purchase history in concurrent batches and appends the resulting books to the
 * caller's list in page order. Each loop round in requestPurchaseHistory launches up to one
 * request per processor, awaits the results in launch order, reports progress, and stores the
 * books from valid pages in a shared page-keyed map. The purchased count from valid responses
 * limits the size of the next batch. requestWithLogAsync times and logs each single-page load.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import app.callbacks2.ProgressUpdater2
import jp.quatenex.linemanga.android.CheckedFunction
import jp.quatenex.linemanga.android.api.extensions.itemForPurchaseHistory
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import java.io.IOException
import java.util.TreeMap
import kotlinx.coroutines.*

class PurchaseHistoryMultiRequester(
    private val coroutineScope: CoroutineScope,
    private val notifyProgress: ProgressUpdater2,
) {
    // Purchased count from the latest valid response; while it is zero, batch size depends only on
    // processor count. The value is kept between calls.
    private var totalCount: Int = 0
    // Sorted by page number, so books come out in page order whatever order the requests finish
    // in. The map is never cleared.
    private val booksByPage: TreeMap<Int, List<Book>?> = TreeMap()

    @Throws(IOException::class, InterruptedException::class)
    fun requestPurchaseHistory(
        purchaseList: ArrayList<Book>,
        isPeriodic: Boolean,
        loadHistory: CheckedFunction<Int, PurchaseHistoryWithBuyEpochResponse>
    ): Boolean {
        var page = 0
        var hasNext = true
        var allValid = true
        runBlocking(coroutineScope.coroutineContext) {
            while (hasNext && allValid) {
                // A page holds 200 items; never request more pages than remain or than there are processors.
                val requestCount =
                    if (totalCount > 0) {
                        // Example: totalCount 450 with page already at 2 gives full 2, last 50, so
                        // 3 pages minus 2 leaves one request.
                        val fullPageCount = totalCount / 200
                        val lastPageCount = totalCount % 200
                        var requestMaxPageCount =
                            if (lastPageCount > 0) fullPageCount + 1 else fullPageCount
                        requestMaxPageCount -= page
                        minOf(requestMaxPageCount, Runtime.getRuntime().availableProcessors())
                    } else {
                        Runtime.getRuntime().availableProcessors()
                    }
                val deferredArray =
                    List(requestCount) {
                        async {
                            // Each coroutine takes its own page number by incrementing the shared
                            // counter.
                            val nextPage = ++page
                            withContext(Dispatchers.Default) {
                                requestWithLogAsync(loadHistory, nextPage, isPeriodic)
                            }
                        }
                    }
                // Results are awaited in launch order. Progress is reported for every non-null
                // response, valid or not.
                val results = deferredArray.map {
                    val result = it.await()
                    if (result != null) {
                        notifyProgress.invoke(result.result?.history?.size ?: 0)
                    }
                    result
                }
                val responseList = results.filter { it?.isValid() == true }
                for (response in responseList) {
                    // Each history list is reversed in place before it is converted to books.
                    response?.result?.history?.reverse()
                }
                for (response in responseList) {
                    // When several responses are valid, the last one in the list sets the count.
                    totalCount = response?.result?.purchasedCount ?: 0
                }
                for (response in responseList) {
                    val resultList = response?.result
                    if (resultList?.hasHistory() == true){
                        booksByPage[resultList.page] = resultList.history?.map { it.itemForPurchaseHistory }
                    }
                }
                // A null result or any page without a next page ends the loop. A null or invalid
                // result also makes allValid false.
                hasNext = results.all { it?.result?.isHasNext == true }
                allValid = results.all { it?.isValid() == true }
            }
            // Books from the valid pages are appended even when the method returns false.
            for(books in booksByPage.toSortedMap().values){
                if (books != null) {
                    purchaseList.addAll(books)
                }
            }
        }
        return allValid
    }

    private suspend fun requestWithLogAsync(
        loadHistory: CheckedFunction<Int, PurchaseHistoryWithBuyEpochResponse>,
        page: Int,
        isPeriodic: Boolean
    ): PurchaseHistoryWithBuyEpochResponse? {
        val startTime = System.nanoTime()
        val response = loadHistory.getPurchaseHistoryWithBuyEpoch(page)
        // Nanoseconds to seconds, e.g. 1,500,000,000 ns becomes 1.5 and is formatted as "1.500
        // sec".
        val elapsedTime = (System.nanoTime() - startTime) / 1000000000.toFloat()
        val spendTime = String.format("%,.3f sec", elapsedTime)
        val logWho = if (isPeriodic) {
            "loadPeriodicHistory"
        } else {
            "loadBookHistory"
        }
        // This shadows the field and is used only for the log text.
        val totalCount = response?.result?.purchasedCount ?: 0
        val count = response?.result?.history?.size ?: 0
        val builder = StringBuilder()
        if (response?.isValid() == true) {
            builder.append(logWho).append(" Success.").append("\ntotalCount: ").append(totalCount)
                .append(",\ncount: ").append(count)
        } else {
            builder.append(logWho).append(" Fail.").append("\nresponse: ").append(response)
        }
        val log = builder.append(",\n").append("page: ").append(page).append(",\nspendTime: ")
            .append(spendTime).append(",\nisBackground: ").append(AppLifecycleChecker.enabled)
            .toString()
        // Success and failure are both logged at INFO level.
        NeloUtil.logWithLevel(
            NeloUtil.NeloDebugLevel.INFO, "UpdateActivity_Bookshelf_Update", log
        )
        return response
    }
}
