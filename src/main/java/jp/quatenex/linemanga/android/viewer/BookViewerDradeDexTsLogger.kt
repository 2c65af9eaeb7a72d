/*
 * Logs analytics impressions and clicks for the end-of-book remind list and the recommendation
 * lists shown in the viewer. Each event goes to two sinks: a per-item event through
 * WebtoonAnalytics, and a LineAnalyticsUtil event that either gathers every item into one
 * "itemlist" impression or records a single click. The object holds no state, so its methods can
 * be called in any order. Each item's parameter map is built once and feeds both the itemlist
 * entry and that item's own event. The viewer type is reduced to a "vertical" or "horizontal"
 * toggle_type.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.data.viewer.DradeDexProduct
import jp.quatenex.linemanga.android.tracking.ItemListBuilder2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

object BookViewerDradeDexTsLogger {

    /**
     * Logs one WebtoonAnalytics impression per remind book, then one aggregated impression for the
     * whole list. Here viewerType cannot be null: only VERTICAL_FREE maps to "vertical", and every
     * other type maps to "horizontal".
     */
    @JvmStatic
    fun logEndRemindList(
        productId: String,
        bookId: String,
        isPeriodic: Boolean,
        viewerType: ViewerType,
        showRemindMore: Boolean,
        nextRemindList: List<DradeDexNextEpisodeBook>,
        extra: Map<String, String>?,
    ) {
        val itemListBuilder = ItemListBuilder2()
        // Positions are zero-based list indices, so the third book is logged with position 2.
        for ((index, book) in nextRemindList.withIndex()) {
            val remindItemParams: Map<String, Any?> = buildMap {
                put("remind_product_id", book.productId)
                put("remind_book_id", book.bookId)
                put("position", index)
                // The logContext entries are put after the fixed keys, so a logContext key such as
                // "position" replaces the index in the itemlist entry.
                book.logContext?.let { putAll(it) }
            }

            itemListBuilder.addRaw(remindItemParams)
            WebtoonAnalytics.logImpression("viewer", "viewer_end_remind") {
                putParam(if (isPeriodic) "periodic" else "store", "product_type")
                putParam(productId, "product_id")
                putParam(bookId, "book_id")
                putParam(index, "position")
                putParam(book.productId, "remind_product_id")
                putParam(book.bookId, "remind_book_id")
                putParam(if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal", "toggle_type")
                putParam(showRemindMore.toString(), "show_remind_more")
                // The book's logContext is added after the fixed parameters, and the caller's
                // extra map is added after that.
                book.logContext?.let { addMapValues(it) }
                extra?.let { addMapValues(it) }
            }
        }
        // For an empty remind list this block is skipped, so the method logs nothing at all.
        if (itemListBuilder.isNotEmpty()) {
            val buildParams =
                LineAnalyticsUtil.ParamBuilder().putValue("screen", "viewer").putValue("menu", "viewer_end_remind")
            val productType = if (isPeriodic)
                "periodic" else
                "store"
            buildParams.putValue("product_type", productType)
            buildParams.putValue("product_id", productId)
            buildParams.putValue("book_id", bookId)
            buildParams.putValue("itemlist", itemListBuilder.toJson())
            val toggleType = if (viewerType == ViewerType.VERTICAL_FREE)
                "vertical" else
                "horizontal"
            buildParams.putValue("toggle_type", toggleType)
            buildParams.putValue("show_remind_more", showRemindMore.toString())
            buildParams.putAllParams(extra)
            LineAnalyticsUtil.logImpressionMap(buildParams.params)
        }
    }

    /**
     * Logs recommendations under the caller's menu name. The toggle_type and the product_type
     * "store" are the same for every item.
     */
    @JvmStatic
    fun logRecommendList(
        productId: String,
        bookId: String,
        list: List<DradeDexProduct>,
        extra: Map<String, String>?,
        menu: String,
        viewerType: ViewerType?,
    ) {
        val itemListBuilder = ItemListBuilder2()
        for ((index, product) in list.withIndex()) {
            // Periodic products are identified by product id and all others by book id, so each
            // entry carries exactly one of the two recommend id keys.
            val type: ItemType = if (product.isPeriodic) ItemType.PRODUCT else ItemType.BOOK
            val recommendItemParams: MutableMap<String, Any?> = mutableMapOf()
            recommendItemParams["position"] = index
            when (type) {
                ItemType.PRODUCT -> {
                    recommendItemParams["recommend_product_id"] = product.productId
                }

                ItemType.BOOK -> {
                    recommendItemParams["recommend_book_id"] = product.bookId
                }

                else -> {}
            }
            product.logContext?.let { recommendItemParams.putAll(it) }
            itemListBuilder.addRaw(recommendItemParams)
            // The item map is added whole, so these per-item events also carry position and
            // logContext.
            WebtoonAnalytics.logImpression("viewer", menu) {
                putParam(
                    if (viewerType != null && viewerType != ViewerType.VERTICAL_FREE) "horizontal" else "vertical",
                    "toggle_type"
                )
                putParam("store", "product_type")
                putParam(productId, "product_id")
                putParam(bookId, "book_id")
                addMapValues(recommendItemParams)
                extra?.let { addMapValues(it) }
            }
        }
        // Unlike logEndRemindList, this aggregated impression is sent even when the list is empty.
        val buildParams =
            LineAnalyticsUtil.ParamBuilder().putValue("screen", "viewer").putValue("menu", menu)
        buildParams.putValue("product_type", "store")
        // A missing viewer type is logged as vertical
        val toggleType = if (viewerType != null && viewerType != ViewerType.VERTICAL_FREE)
            "horizontal" else
            "vertical"
        buildParams.putValue("toggle_type", toggleType)
        buildParams.putValue("product_id", productId)
        buildParams.putValue("book_id", bookId)
        buildParams.putValue("itemlist", itemListBuilder.toString())
        buildParams.putAllParams(extra)
        LineAnalyticsUtil.logImpressionMap(buildParams.params)
    }

    /**
     * Logs a tap on one recommendation. clickTarget, the id key and the id value all follow the
     * same periodic test, so a periodic product gives "periodic" with recommend_product_id, and
     * any other item gives "book" with recommend_book_id.
     */
    @JvmStatic
    fun logRecommendClick(
        productId: String,
        bookId: String,
        index: Int,
        dradeDexProduct: DradeDexProduct,
        menu: String,
        viewerType: ViewerType?,
    ) {
        val paramBuilder = LineAnalyticsUtil.ParamBuilder()
        val productType = if (dradeDexProduct.isPeriodic) ItemType.PRODUCT else ItemType.BOOK
        val isBook = productType === ItemType.BOOK
        val recommendIdKey = if (isBook) "recommend_book_id" else "recommend_product_id"
        val recommendIdValue = if (isBook) dradeDexProduct.bookId else dradeDexProduct.productId
        val clickTarget = if (isBook) "book" else "periodic"
        paramBuilder.putValue("screen", "viewer")
        paramBuilder.putValue("menu", menu)
        paramBuilder.setPosition(index)
        paramBuilder.putValue("click_target", clickTarget)
        val toggleType = if (viewerType != null && viewerType != ViewerType.VERTICAL_FREE) "horizontal" else "vertical"
        paramBuilder.putValue("toggle_type", toggleType)
        paramBuilder.putValue("product_type", "store")
        paramBuilder.putValue(recommendIdKey, recommendIdValue)
        paramBuilder.putValue("book_id", bookId)
        paramBuilder.setProductId(productId)
        // The logContext entries are added after the fixed values.
        paramBuilder.putAllParams(dradeDexProduct.logContext)
        LineAnalyticsUtil.logClick(paramBuilder.params)
        // The second sink receives the same values as the click logged above, with the book's
        // logContext added last.
        WebtoonAnalytics.logClick("viewer", menu, clickTarget) {
            putParam(index, "position")
            putParam(toggleType, "toggle_type")
            putParam("store", "product_type")
            putParam(recommendIdValue, recommendIdKey)
            putParam(bookId, "book_id")
            putParam(productId, "product_id")
            dradeDexProduct.logContext?.let { addMapValues(it) }
        }

    }
}
