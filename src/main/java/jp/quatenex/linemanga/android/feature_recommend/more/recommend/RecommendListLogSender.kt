/*
 * Turns user actions and visible ranges of the recommend list into analytics events. Every click
 * and impression event starts from params, which adds the screen, the given menu, content_id, the
 * selected sort id when present and the state's log context. loggedContentIds lives as long as
 * this object, so a product is sent as an impression at most once, however often it scrolls back
 * into view. buildReferrerAction supplies the Webtoon-side parameters.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.recommend

import androidx.compose.foundation.lazy.grid.LazyGridState
import jp.quatenex.linemanga.android.data.ProductItem
import jp.quatenex.linemanga.android.data.recommend.SortType
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class RecommendListLogSender(
    val contentId: String,
    val referrer: String?,
    val referrerMenu: String?,
) {
    /**
     * Product ids already sent as impressions, kept in insertion order; nothing in this class
     * removes from it.
     */
    val loggedContentIds = LinkedHashSet<String>()

    private fun params(menu: String, state: RecommendListViewModel.ProductListUiState) =
        LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("search_product_list")
            setMenu(menu)
            putValue("content_id", contentId)
            // The sort parameter is left out when no sort type is selected.
            state.selectedSortType?.let { putValue("sort", it.id) }
            putAllParams(state.logContext)
        }

    fun sendLogTapTag(tag: SearchResultTagState, state: RecommendListViewModel.ProductListUiState) {
        // apply adds the click-specific fields after the shared ones, and .params then takes the
        // built map.
        LineAnalyticsUtil.logClick(params("search_tag_result_filter", state).apply {
            setClickTarget("tag")
            setTagId(tag.searchResultTag.id)
        }.params)
    }

    fun sendLogTapItem(index: Int, item: ProductItem, state: RecommendListViewModel.ProductListUiState) {
        LineAnalyticsUtil.logClick(params("search_tag_result_product_list", state).apply {
            setClickTarget("product")
            setProductId(item.productId)
            setPosition(index)
        }.params)
    }

    fun sendLogTapMenuSort(sortType: SortType, state: RecommendListViewModel.ProductListUiState) {
        LineAnalyticsUtil.logClick(params("sort", state).apply {
            setClickTarget(sortType.id)
        }.params)
    }

    fun sendLogCloseTag(state: RecommendListViewModel.ProductListUiState) {
        LineAnalyticsUtil.logClick(params("search_tag_result_filter", state).apply {
            setClickTarget("clear")
        }.params)
    }

    /** Logs the tags shown between from and to (inclusive). */
    fun sendLogTagListImpression(state: RecommendListViewModel.ProductListUiState, from: Int, to: Int) {
        val tags = state.tagList
        // Also returns when the range is reversed. Otherwise from and to are clamped to the list;
        // for example, from=-2 and to=10 with 4 tags logs positions 0 to 3.
        if (tags.isEmpty() || from > to) return
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        for (index in from.coerceAtLeast(0)..to.coerceAtMost(tags.lastIndex)) {
            itemList.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                putInt(index, "position")
                putString("tag_id", tags[index].searchResultTag.id)
            })
        }
        LineAnalyticsUtil.logImpressionMap(params("search_tag_result_filter", state).apply {
            setItemList(itemList.toString())
        }.params)
    }

    /**
     * Logs the products shown between the grid positions from and to, each product once. Grid item 0
     * is the sort header, so product positions are one less.
     */
    fun sendLogItemsImpression(gridState: LazyGridState, state: RecommendListViewModel.ProductListUiState, from: Int, to: Int) {
        val products = state.productList
        if (products.isEmpty() || gridState.layoutInfo.totalItemsCount == 0) return
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        var count = 0
        // Subtracting one undoes the header offset: from=1 and to=4 cover products 0 to 3, and
        // from=0 clamps to 0 so the header is skipped. The logged position is the product index,
        // not the grid index.
        for (index in (from - 1).coerceAtLeast(0)..(to - 1).coerceAtMost(products.lastIndex)) {
            val item = products[index]
            // add returns false for an id that was logged before, so that product is skipped.
            if (!loggedContentIds.add(item.productId)) continue
            itemList.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                putInt(index, "position")
                putString("product_id", item.productId)
            })
            count++
        }
        // No event is sent when every product in the range was already logged.
        if (count == 0) return
        LineAnalyticsUtil.logImpressionMap(params("search_tag_result_product_list", state).apply {
            setItemList(itemList.toString())
        }.params)
    }

    /** The Webtoon side of a click log: content id, referrer, referrer menu, then the log context. */
    fun buildReferrerAction(logContext: Map<String, String>?): WebtoonParamBuilder.() -> Unit = {
        putParam(contentId, "content_id"); putParam(referrer, "referrer"); putParam(referrerMenu, "referrer_menu"); addMapEntries(logContext)
    }
}
