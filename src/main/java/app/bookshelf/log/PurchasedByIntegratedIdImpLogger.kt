/*
 * Fills a tracking parameter builder for an integrated-id item impression. The tab and position
 * are always written. postId becomes the product id and bookId the book id, and each is skipped
 * when it is null. is_series follows isPinned, and the card's integrated product id is added only
 * when card is non-null.
 */
package app.bookshelf.log

import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class PurchasedByIntegratedIdImpLogger(
    val isPeriodicOrStore: Boolean,
    val impIndex: Int,
    val postId: String?,
    val bookId: String?,
    val isPinned: Boolean,
    val card: IntegratedProductId?,
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.bookshelfProductTab(if (isPeriodicOrStore) "periodic" else "store")
        builder.position(impIndex)
        postId?.let { builder.productId(it) }
        bookId?.let { builder.bookId(it) }
        builder.putParam(PurchasedByIntegratedIdLogSender.toFlagString(isPinned), "is_series")
        card?.let { builder.putIntegratedProductId(it) }
    }
}
