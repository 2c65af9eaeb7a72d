/*
 * Builds analytics parameters for the purchased bookshelf screen and sends search logs.
 * createBuyProductParams sets the screen and, optionally, the menu and is_series; sendSearch
 * reuses it with isEdit false, adds search fields, then logs to LineAnalyticsUtil and
 * WebtoonAnalytics in that order. searchJob is shared state that sendSearch clears when it
 * finishes.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import app.bookshelf.log.PurchasedBookshelfSearchLogger

/**
 * 購入済み本棚の操作ログ送信オプジェクト
 *
 */
object PurchasedBookshelfLogSender {

    fun createBuyProductParams(isEdit: Boolean?, isSeries: Boolean?): LineAnalyticsUtil.ParamBuilder {
        return LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("bookshelf_buy_product")
            // A null isEdit leaves the menu unset; true picks the edit menu and false the list
            // menu.
            isEdit?.also { edit ->
                setMenu(if (edit) "bookshelf_buy_product_edit" else "bookshelf_buy_product_list")
            }
            // A null isSeries omits is_series; true becomes "1" through booleanToFlag.
            isSeries?.run {
                putValue("is_series", this.booleanToFlag())
            }
        }
    }

    fun Boolean.booleanToFlag(): String = if (this) "1" else "0"

    // Joins the list items into a bracketed, comma-separated string
    fun toListParam(list: List<*>): String = "[" + list.joinToString { it.toString() } + "]"

    /**
     * 購入済み本棚の検索で0.3秒ほど遅延を入れる
     */
    var searchJob: Job? = null

    suspend fun sendSearch(isSeries: Boolean, resultsCount: Int, keyword: String) {
        // delay is cancellable, so cancelling the calling coroutine within these 300 ms means
        // nothing is logged.
        delay(300)

        val builder = createBuyProductParams(false, isSeries).apply {
            putValue("results_count", resultsCount.toString())
            putValue("search_keyword", keyword)
            putValue("click_target", "search_result")
        }
        LineAnalyticsUtil.logClick(builder.params)

        WebtoonAnalytics.logClick(
            "bookshelf_buy_product",
            "bookshelf_buy_product_list",
            "search_result", PurchasedBookshelfSearchLogger(resultsCount, keyword, isSeries)
        )
        // After both logs are sent, cancels and forgets the shared job reference.
        searchJob?.cancel()
        searchJob = null
    }
}
