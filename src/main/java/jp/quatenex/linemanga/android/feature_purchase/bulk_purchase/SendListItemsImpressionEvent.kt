/*
 * Logs impressions for bulk-buy list rows that have become visible, once per book id for as long
 * as logSender's sentBookIds set keeps it. Each new row sends its own Webtoon IMPRESSION event.
 * The same rows are then gathered into one LineAnalytics impression event.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

internal suspend fun BookGarriFenViewModel.sendListItemsImpressionEvent(
    visibleIndices: List<Int>
) {
    val viewModel = this
    val list = viewModel.mutableUiState.value.sortedBookList
    val sentBookIds = viewModel.logSender.sentBookIds
    // Only books whose impression has not been sent yet are logged.
    val newVisibleBooks = visibleIndices.mapNotNull { index ->
        list.getOrNull(index)?.let { book -> index to book }
    }.filter {
        // Indices past the end of sortedBookList were already dropped by getOrNull.
        !sentBookIds.contains(it.second.id)
    }.toMap()
    // Ids are recorded before the events are built. For example, if indices 0 and 1 are visible
    // and book 0 was already sent, only book 1 is added and logged.
    sentBookIds.addAll(newVisibleBooks.map { it.value.id })

    val eventObjects = newVisibleBooks.map { (index, book) ->
        val eventObject = LineAnalyticsUtil.LAEventObject(0)
        eventObject.key = "book_id"
        eventObject.value = book.id
        eventObject.position = index
        val paramBuilder = WebtoonParamBuilder()
        paramBuilder.position(index)
        paramBuilder.bookId(book.id)
        WebtoonAnalytics.sendEvent(
            WebtoonAnalytics.createEvent("bulk_buy", "bulk_buy", null, "IMPRESSION"),
            paramBuilder,
            false
        )
        eventObject
    }

    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.add("screen", "bulk_buy")
    builder.add("menu", "bulk_buy")
    // With no new books, the LineAnalytics impression is still sent, just without an item list.
    if (eventObjects.isNotEmpty()) {
        builder.setItemList(eventObjects.toString())
    }
    LineAnalyticsUtil.sendImpressionEvent(builder.params)
}
