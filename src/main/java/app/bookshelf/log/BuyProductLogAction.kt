/*
 * Runs a purchase callback for one bookshelf item and then records that click with two analytics
 * loggers. invoke first hands the item to onBuy, then fills a parameter builder with product id,
 * position, tag list, click target and an optional search keyword for LineAnalyticsUtil, and
 * finally sends matching values through WebtoonAnalytics.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class BuyProductLogAction(
    private val onBuy: Function1<BookShelfItem, Unit>,
    private val item: BookShelfItem,
    private val cameFromShelfTab: Boolean,
    private val position: Int,
    private val tagSelections: List<*>,
    private val searchWord: String
) : Function0<Unit> {

    override fun invoke() {
        onBuy.invoke(item)
        val builder = PurchasedBookshelfLogSender.createBuyProductParams(false, cameFromShelfTab)
        builder.putValue("product_id", item.productId)
        builder.setPosition(position)
        builder.putValue("tag_list", PurchasedBookshelfLogSender.toListParam(tagSelections))
        // An item with isPeriodic true is logged as "periodic", any other as "store"; the Webtoon
        // call below makes the same choice.
        builder.putValue("click_target", if (item.isPeriodic) "periodic" else "store")
        // An empty search word leaves the keyword parameter out of both events.
        if (searchWord.length > 0) {
            builder.putValue("search_keyword", searchWord)
        }
        LineAnalyticsUtil.logClick(builder.params)
        WebtoonAnalytics.logClick(
            "bookshelf_buy_product",
            "bookshelf_buy_product_list",
            if (item.isPeriodic) "periodic" else "store"
        ) {
            // cameFromShelfTab true is sent as "1", false as "0".
            putParam(if (cameFromShelfTab) "1" else "0", "is_series")
            productId(item.productId)
            position(position)
            putParam(PurchasedBookshelfLogSender.toListParam(tagSelections), "tag_list")
            if (searchWord.isNotEmpty()) putParam(searchWord, "search_keyword")
        }
    }
}
