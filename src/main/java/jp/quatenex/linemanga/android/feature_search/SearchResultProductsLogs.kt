package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil

// Click, impression and no-result logs of the search result product list.

internal fun SearchResultProductsViewModel.sendClickEvent(book: BookDTO, index: Int) {
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.putValue("screen", "search_result")
    builder.putValue("menu", "search_result")
    builder.putValue("tab", "all")
    builder.putValue("search_keyword", searchItem.keyword)
    builder.setPosition(index)
    builder.putValue("product_id", book.itemTypeProductId)
    LineAnalyticsUtil.logClick(builder.params)
}

/** Logs the products shown between the two positions that were not logged yet. */
internal fun SearchResultProductsViewModel.sendImpEvent(first: Int, last: Int) {
    val products = state.value.products ?: return
    val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
    for (index in first..last.coerceAtMost(products.lastIndex)) {
        val productId = products[index].itemTypeProductId ?: continue
        if (sentImpressions.add(productId)) {
            itemListBuilder.addItem(index, "product_id", productId)
        }
    }
    if (itemListBuilder.items.isNotEmpty()) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue("screen", "search_result")
        builder.putValue("menu", "search_result")
        builder.putValue("tab", "all")
        builder.putValue("search_keyword", searchItem.keyword)
        builder.setItemList(itemListBuilder.toString())
        LineAnalyticsUtil.logImpressionMap(builder.params)
    }
}

/** Logs a keyword or history search that found nothing. */
internal fun SearchResultProductsViewModel.sendLogIfNoResult() {
    if (searchItem !is SearchItem.Keyword && searchItem !is SearchItem.History) return
    val builder = LineAnalyticsUtil.ParamBuilder()
    builder.putValue("screen", "search_result")
    builder.putValue("menu", "search_no_result")
    builder.putValue("tab", "all")
    builder.putValue("search_keyword", searchItem.keyword)
    LineAnalyticsUtil.logImpressionMap(builder.params)
}
