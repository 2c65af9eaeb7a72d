/*
 * Reports impressions for the visible rows of the sorted book list, so that each book is sent at
 * most once while its id stays in logSender.pendingEvents. Each call keeps only the indexes that
 * point into the current list, drops books whose ids are already pending, records the new ids,
 * sends one webtoon impression per new book and finally one aggregate LINE impression that lists
 * them.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import kotlinx.coroutines.launch

fun PeriodicGarriFenViewModel.sendListItemsImpressionEvent(pageItemIndexes: List<Int>) {
    viewModelScope.launch {
        // log start
        val books = mutableUiState.value.sortedBookList

        // Indexes outside the list are dropped, so with three books the indexes [1, 5] give only
        // the pair (1, book).
        val pageItems = pageItemIndexes.mapNotNull { idx -> books.getOrNull(idx)?.let { book -> idx to book } }
        val unsentPageItems = pageItems.filterNot {
            logSender.pendingEvents.contains(it.second.id)
        }

        // remember the ids so they are not reported again
        logSender.pendingEvents.addAll(unsentPageItems.toMap().map { (_, book) ->
            book.id
        })
        val productItems = (unsentPageItems.toMap().map { (idx, book) ->
            val eventObject = LineAnalyticsUtil.LAEventObject(0)
            eventObject.key = "book_id"
            eventObject.value = book.id
            eventObject.position = idx
            val webtoonParams = WebtoonParamBuilder()
            webtoonParams.setPosition(idx)
            webtoonParams.setBookId(book.id)
            WebtoonAnalytics.sendEvent(
                WebtoonAnalytics.createEvent("bulk_periodic_buy", "bulk_periodic_buy", null, "IMPRESSION"),
                webtoonParams,
                false
            )
            eventObject
        })

        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "bulk_periodic_buy")
        builder.putValue("menu", "bulk_periodic_buy")
        // When every book was already reported, the aggregate impression is still sent, just
        // without an item list.
        if (productItems.isNotEmpty()) {
            builder.setItemList(productItems.toString())
        }
        LineAnalyticsUtil.sendImpressionEvent(builder.params)
        // log end
    }
}
