/*
 * Fills a tracking parameter builder for a series click with only two values: the product tab,
 * which is periodic when isPeriodicOrStore is true and store otherwise, and the is_series flag
 * taken from isPinned.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedSeriesClickLogger(
    val isPeriodicOrStore: Boolean,
    val isPinned: Boolean,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.bookshelfProductTab(if (isPeriodicOrStore) "periodic" else "store")
        builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(isPinned), "is_series")
    }
}
