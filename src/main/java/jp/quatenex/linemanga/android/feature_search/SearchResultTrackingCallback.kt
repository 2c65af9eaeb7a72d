/*
 * Logs impressions for the search result rows between two positions, but only for keyword and
 * history searches. Each row in range whose product ID is not yet in the view model's events is
 * added to events, logged as a WebtoonAnalytics impression, and collected into an item list. When
 * any rows were collected, one batched impression map carrying the keyword and that list goes to
 * LineAnalyticsUtil.
 */
package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class SearchResultTrackingCallback(private val viewModel: SearchResultProductsViewModel) :
    (Int, Int) -> Unit {
    override fun invoke(min: Int, max: Int) {
        if (viewModel.searchItem is SearchItem.Keyword || viewModel.searchItem is SearchItem.History) {
            // When max is 0 or below, nothing is logged, even for the first row.
            if (max > 0) {
                // Any exception thrown while building or sending events is caught and dropped,
                // which ends the pass.
                runCatching {
                    val itemListBuilder = LineAnalyticsUtil.ItemListBuilder()
                    // Because runCatching is inline, the return on null products leaves invoke
                    // entirely. The range end below is clamped to the last index, so min 3 and max
                    // 10 over 8 items visits rows 3 through 7.
                    val items = viewModel.uiState.value.products ?: return
                    (min..max.coerceAtMost(items.lastIndex)).forEach {
                        val item = items[it]
                        val productId: String? = when (item.type) {
                            ItemType.BOOK -> item.book.productId
                            ItemType.PRODUCT -> item.product.id
                            ItemType.INDIES_PRODUCT -> item.indiesProduct.id
                            else -> null
                        }
                        // Product IDs already in events are skipped, so a row seen again on a
                        // later scroll is not logged twice while its ID stays there.
                        if (productId != null && !viewModel.events.contains(productId)) {
                            itemListBuilder.addItem(it, "product_id", productId)
                            viewModel.events.add(productId)
                            WebtoonAnalytics.logImpression(
                                pageName = "search_result",
                                category = "search_result"
                            ) {
                                searchResultItemImpression(
                                    itemPosition = it,
                                    productId = productId,
                                    keyword = viewModel.searchItem.keyword,
                                    currentGenre = viewModel.currentGenre?.name ?: "",
                                    genre = "",
                                    promoTitle = "",
                                    promoGroup = "",
                                    isPremium = false,
                                )
                            }
                        }
                    }
                    // The batched map is sent only when this pass found new products.
                    if (itemListBuilder.items.isNotEmpty()) {
                        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                        val string = itemListBuilder.toString()
                        paramBuilder.putValue("screen", "search_result")
                        paramBuilder.putValue("menu", "search_result")
                        paramBuilder.putValue("tab", "all")
                        paramBuilder.putValue(
                            "search_keyword",
                            viewModel.searchItem.keyword
                        )
                        paramBuilder.setItemList(string)
                        LineAnalyticsUtil.logImpressionMap(paramBuilder.params)
                    }
                }
            }
        }
    }
}
