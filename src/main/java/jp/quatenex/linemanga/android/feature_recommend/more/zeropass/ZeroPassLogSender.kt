/*
 * Logs impressions for the zeropass list grid in two ways. Each newly seen item is logged to
 * WebtoonAnalytics at once, and all of them are also gathered into one item list sent through
 * LineAnalyticsUtil. listImpressionIds remembers what was logged, so de-duplication lasts only as
 * long as this instance.
 */
package jp.quatenex.linemanga.android.feature_recommend.more.zeropass

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class ZeroPassLogSender {

    val impressionIds = LinkedHashSet<String>()
    val clickedIds = LinkedHashSet<String>()
    /**
     * Each key combines gender, sort and product id, so the same item is logged again after the
     * tab or the sort changes.
     */
    private val listImpressionIds = LinkedHashSet<String>()

    /**
     * Logs the book items shown completely between the grid indices first and last, each item once.
     * Grid index 0 is the sort row, so item positions are the grid indices less one.
     */
    fun sendListImpression(uiState: ZeroPassMoreUiState, first: Int, last: Int) {
        val items = uiState.list
        val itemList = LineAnalyticsUtil.ItemListBuilder()
        var count = 0
        // Both ends are clamped to the list. For example, first=0 and last=5 with 3 items gives
        // 0..2, and first=3 and last=4 gives 2..3.
        for (index in (first - 1).coerceAtLeast(0)..(last - 1).coerceAtMost(items.size - 1)) {
            val item = items[index]
            // Items without an id are skipped and not counted.
            val id = item.id ?: continue
            if (!listImpressionIds.add("${uiState.gender.param}:${uiState.sortType.logName}:$id")) continue
            itemList.addNameValues(LineAnalyticsUtil.NameValueEventObject().apply {
                putInt(index, "position")
                putString("product_id", id)
                putAll(item.logContext)
            })
            WebtoonAnalytics.logImpression("zero_pass_menu", "home_zero_pass_menu_list") {
                putParam(uiState.sortType.logName, "sort")
                putParam(id, "product_id")
                putParam(uiState.gender.param, "tab_index")
                putParam(index, "position")
            }
            count++
        }
        // When nothing new was logged, the batched list log is not sent at all.
        if (count == 0) return
        val params = LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("zero_pass_menu")
            setMenu("home_zero_pass_menu_list")
            putValue("sort", uiState.sortType.logName)
            setTabIndex(uiState.gender.param)
            setItemList(itemList.toString())
        }
        LineAnalyticsUtil.logImpressionMap(params.params)
    }
}
