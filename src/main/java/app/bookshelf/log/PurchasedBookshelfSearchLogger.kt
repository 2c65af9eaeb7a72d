/*
 * Fills a tracking parameter builder for a purchased-bookshelf search with the series flag and the
 * search keyword. Between these two, it passes the result count to a_2.n together with the
 * builder.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedBookshelfSearchLogger(
    val resultCount: Int,
    val searchKeyword: String,
    val aPurchased: Boolean,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.putParam(with(PurchasedBookshelfLogSender) { aPurchased.booleanToFlag() }, "is_series")
        androidx.media3.extractor.text.a_2.n(resultCount, "results_count", "name", builder, "results_count")
        builder.putParam(searchKeyword, "search_keyword")
    }
}
