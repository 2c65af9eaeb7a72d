/*
 * Logs clicks, impressions and page views for the custom tag list screen, sending each event to
 * two trackers. Referrer and menu are fetched from the supplier lambdas on every event, and empty
 * values are dropped. params builds the shared fields for the first tracker. click and impression
 * then add the extra map to both trackers: null values are passed to the first but skipped for the
 * second. The impression methods turn visible index ranges into list items, skipping indices past
 * the list's end.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import jp.quatenex.linemanga.android.data.customtag.BannerInfo
import jp.quatenex.linemanga.android.data.search.SearchProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class CustomTagListLogSender(
    val getReferrerScreen: () -> String?,
    val getReferrerMenu: () -> String?,
    val getRootLogContext: () -> String?,
    val getScreenSource: () -> String?,
) {

    /** The Webtoon side of a tag filter click: referrer and menu when set, and the selected tags as a JSON array. */
    fun buildReferrerAction(selectedTags: String): WebtoonParamBuilder.() -> Unit = {
        getReferrerScreen().takeUnless { it.isNullOrEmpty() }?.let { putParam(it, "referrer") }
        getReferrerMenu().takeUnless { it.isNullOrEmpty() }?.let { putParam(it, "referrer_menu") }
        putParam("[$selectedTags]", "selected_search_tag_list")
    }

    /**
     * clickTarget is null for impressions, so those events carry no click_target field.
     */
    private fun params(menu: String, clickTarget: String?) = LineAnalyticsUtil.ParamBuilder().apply {
        putValue("screen", SCREEN)
        putValue("menu", menu)
        clickTarget?.let { putValue("click_target", it) }
        getReferrerScreen().takeUnless { it.isNullOrEmpty() }?.let { putValue("referrer", it) }
        getReferrerMenu().takeUnless { it.isNullOrEmpty() }?.let { putValue("referrer_menu", it) }
    }

    private fun click(menu: String, clickTarget: String, extra: Map<String, String?>) {
        // The same extra map feeds both trackers. Only the second tracker filters out null values
        // before adding them.
        LineAnalyticsUtil.logClick(params(menu, clickTarget).apply { extra.forEach { (key, value) -> putValue(key, value) } }.params)
        WebtoonAnalytics.logClick(SCREEN, menu, clickTarget) { extra.forEach { (key, value) -> value?.let { putParam(it, key) } } }
    }

    private fun impression(menu: String, extra: Map<String, String?>) {
        LineAnalyticsUtil.logImpressionMap(params(menu, null).apply { extra.forEach { (key, value) -> putValue(key, value) } }.params)
        WebtoonAnalytics.logImpression(SCREEN, menu) { extra.forEach { (key, value) -> value?.let { putParam(it, key) } } }
    }

    /**
     * is_selected records the state after the click, not before it. A tag that is currently
     * selected logs "false".
     */
    fun sendClickTag(tag: SearchResultTagState, title: String) =
        click("custom_tag_list_filter", "search_tag", mapOf("search_tag_id" to tag.searchResultTag.id, "is_selected" to (!tag.selected).toString(), "title" to title))

    /**
     * logContext entries are added after the fixed keys, and Map plus lets later keys win. A
     * logContext entry named "position" would therefore replace the index.
     */
    fun sendClickItem(index: Int, product: SearchProduct, title: String) =
        click("custom_tag_list_product_list", "product", mapOf("position" to index.toString(), "product_id" to product.productId, "title" to title) + product.logContext.orEmpty())

    /**
     * The retry action is logged as the tag clear button under the filter menu.
     */
    fun sendClickRetry(title: String) =
        click("custom_tag_list_filter", "search_tag_clear_button", mapOf("title" to title))

    fun sendClickBanner(bannerInfo: BannerInfo) =
        click("custom_tag_list_banner", "banner", mapOf("uri" to bannerInfo.uri))

    /** Logs the products at grid indices first..last; grid index 0 is the order header. */
    fun sendProductImpression(first: Int, last: Int, uiState: CustomTagListViewModel.CustomTagListUiState) {
        // maxOf skips the header, and each item is shifted down by one. For example, first=0 and
        // last=3 logs products 0, 1 and 2 with positions "0" to "2". If first is greater than
        // last, nothing is logged.
        for (index in maxOf(first, 1)..last) {
            val product = uiState.searchProductList.getOrNull(index - 1) ?: continue
            impression("custom_tag_list_product_list", mapOf("position" to (index - 1).toString(), "product_id" to product.productId) + product.logContext.orEmpty())
        }
    }

    fun sendTagImpression(first: Int, last: Int, uiState: CustomTagListViewModel.CustomTagListUiState) {
        // Tag indices map straight to tagList. is_selected here is the current state, unlike the
        // click event, which logs the state after the click.
        for (index in first..last) {
            val tag = uiState.tagList.getOrNull(index) ?: continue
            impression("custom_tag_list_filter", mapOf("position" to index.toString(), "search_tag_id" to tag.searchResultTag.id, "is_selected" to tag.selected.toString()))
        }
    }

    fun sendBannerImpression() = impression("custom_tag_list_banner", emptyMap())

    fun sendPageView(viewModel: CustomTagListViewModel) {
        // Null values are removed for the first tracker and skipped one by one for the second.
        val extra = mapOf("custom_tag_id" to viewModel.customTagId) + viewModel.uiState.value.logContext.orEmpty()
        LineAnalyticsUtil.logScreen(SCREEN, extra.filterValues { it != null }.mapValues { it.value!! })
        WebtoonAnalytics.logPageView(SCREEN) { extra.forEach { (key, value) -> value?.let { putParam(it, key) } } }
    }

    private companion object {
        const val SCREEN = "custom_tag_list"
    }
}
