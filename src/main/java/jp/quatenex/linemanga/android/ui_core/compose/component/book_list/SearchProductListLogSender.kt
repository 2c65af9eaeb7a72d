/*
 * Sends analytics events for one list screen to two trackers, LineAnalyticsUtil and
 * WebtoonAnalytics, both under the screen name "author_list". Screen views and item impressions go
 * to both trackers. Book and product clicks go only to LineAnalyticsUtil. Each logging call builds
 * a fresh parameter set from its arguments and the companion constants.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.book_list

import java.util.ArrayList
import java.util.LinkedHashSet
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.BookDTOWrapper
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment

class SearchProductListLogSender {

    /**
     * Both trackers get the same fragment, wrapped in ScreenSource.Fragment. LineAnalyticsUtil
     * also receives an empty extra-parameter map.
     */
    fun logScreenView(fragment: BaseInTabFragment) {
        LineAnalyticsUtil.logScreen(AN_SCREEN_NAME, emptyMap(), ScreenSource.Fragment(fragment))
        WebtoonAnalytics.logPageView(WA_SCREEN_NAME, ScreenSource.Fragment(fragment))
    }

    fun logBookList(relatedContentCount: Int, purchasedContentCount: Int, bookDtoList: ArrayList<BookDTO>, failures: BookDTO?) {}

    /**
     * The click params are screen, menu, click_target "book", the position and book_id.
     */
    fun logBookClick(position: Int, bookId: String, adHocStrategy: String?, displayGroup: String?, additionalParams: Map<String, Any>?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue(ANALYTICS_P_SCREEN, AN_SCREEN_NAME)
        builder.putValue(ANALYTICS_P_MENU, null)
        builder.putValue(ANALYTICS_P_CLICK_TARGET, ANALYTICS_P_VALUE_BOOK)
        builder.setPosition(position)
        builder.putValue(ANALYTICS_P_BOOK_ID, bookId)
        LineAnalyticsUtil.logClick(builder.params)
    }

    /**
     * This mirrors logBookClick, except click_target is "product" and the id goes under
     * product_id.
     */
    fun logProductClick(position: Int, productId: String, adHocStrategy: String?, displayGroup: String?, additionalParams: Map<String, Any>?) {
        val builder = LineAnalyticsUtil.ParamBuilder()
        builder.putValue(ANALYTICS_P_SCREEN, AN_SCREEN_NAME)
        builder.putValue(ANALYTICS_P_MENU, null)
        builder.putValue(ANALYTICS_P_CLICK_TARGET, ANALYTICS_P_VALUE_PRODUCT)
        builder.setPosition(position)
        builder.putValue(ANALYTICS_P_PRODUCT_ID, productId)
        LineAnalyticsUtil.logClick(builder.params)
    }

    /**
     * One impression per shown item, firstIndex to lastIndex inclusive (indices past the list are
     * skipped): the position, the item type and its id.
     */
    fun sendProductListImpression(productList: List<BookDTOWrapper>, firstIndex: Int, lastIndex: Int) {
        // The range is inclusive, so firstIndex 3 and lastIndex 5 give three positions. If
        // firstIndex is greater than lastIndex, nothing is sent. getOrNull also skips negative
        // indices, and any wrapper whose bookDTO is null is skipped too.
        for (position in firstIndex..lastIndex) {
            val item = productList.getOrNull(position)?.bookDTO ?: continue
            // The enum-style name is lowercased, so a type named BOOK is sent as "book". A null
            // type gives null.
            val type = item.type?.name?.lowercase()
            val params = LineAnalyticsUtil.ParamBuilder()
                .setScreen(AN_SCREEN_NAME)
                .setPosition(position)
                .putValue(ANALYTICS_P_ITEM_TYPE, type)
                .putValue(ANALYTICS_P_ITEM_ID, item.id)
                .params
            // A new HashMap holding the built params is passed to logImpressionMap.
            LineAnalyticsUtil.logImpressionMap(HashMap(params))
            // The same position, type and id go to WebtoonAnalytics. putParam takes the value
            // first and the key second.
            WebtoonAnalytics.logImpression(WA_SCREEN_NAME) {
                position(position)
                putParam(type, ANALYTICS_P_ITEM_TYPE)
                putParam(item.id, ANALYTICS_P_ITEM_ID)
            }
        }
    }

    private val exText = LinkedHashSet<Any>()
    companion object {
        // Both trackers use the same "author_list" string as the screen name.
        private const val AN_SCREEN_NAME = "author_list"
        private const val ANALYTICS_P_SCREEN = "screen"
        private const val ANALYTICS_P_MENU = "menu"
        private const val ANALYTICS_P_PRODUCT_ID = "product_id"
        private const val ANALYTICS_P_BOOK_ID = "book_id"
        private const val ANALYTICS_P_CLICK_TARGET = "click_target"
        private const val ANALYTICS_P_VALUE_BOOK = "book"
        private const val ANALYTICS_P_VALUE_PRODUCT = "product"
        private const val ANALYTICS_P_ITEM_TYPE = "item_type"
        private const val ANALYTICS_P_ITEM_ID = "item_id"

        private const val WA_SCREEN_NAME = "author_list"
    }
}
