/*
 * Fills a tracking parameter builder for a click on an integrated-id card. The tab is periodic
 * when isPinnedCard is set and store otherwise, and screenName goes in as the book id. is_series
 * follows isPinnedList, and a null card adds nothing.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedByIntegratedIdClickLogger(
    val screenName: String,
    val card: IntegratedProductId?,
    val isPinnedCard: Boolean,
    val isPinnedList: Boolean,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.bookshelfProductTab(if (isPinnedCard) "periodic" else "store")
        builder.bookId(screenName)
        builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(isPinnedList), "is_series")
        card?.let { builder.putIntegratedProductId(it) }
    }
}
