/*
 * Fills a tracking parameter builder with the product tab (periodic or store), the is_series flag
 * and, when present, the card's integrated product id.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedByIntegratedIdLogger(
    val isPeriodicOrStore: Boolean,
    val isPinned: Boolean,
    val card: IntegratedProductId?,
    val kind: Int,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        // Both branches write the same parameters in the same order, so any kind value gives
        // identical output. A new parameter meant for only one kind belongs in one branch only.
        when (kind) {
            0 -> {
                builder.bookshelfProductTab(if (isPeriodicOrStore) "periodic" else "store")
                builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(isPinned), "is_series")
                card?.let { builder.putIntegratedProductId(it) }
            }
            else -> {
                builder.bookshelfProductTab(if (isPeriodicOrStore) "periodic" else "store")
                builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(isPinned), "is_series")
                card?.let { builder.putIntegratedProductId(it) }
            }
        }
    }
}
