/*
 * Fills a webtoon tracking parameter builder for a periodic product together with the next book
 * that follows it.
 */
package app.callbacks2

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

class NextBookTrackingParams(
    private val productId: String,
    private val bookId: String?,
    private val nextProductId: String?,
    private val nextBook: Book?,
    private val referrer: String?,
    private val notLastFree: Boolean,
    private val mode: Int
) : (WebtoonParamBuilder) -> Unit {
    override fun invoke(builder: WebtoonParamBuilder) {
        builder.productType("periodic")
        builder.productId(productId)
        // Each nullable value is forced with !!. The caller must therefore supply bookId,
        // nextProductId, nextBook and referrer, or a NullPointerException is thrown partway
        // through filling the builder.
        builder.bookId(bookId!!)
        builder.putParam(nextProductId!!, "next_product_id")
        builder.putParam(nextBook!!.id, "next_book_id")
        builder.toggleType(referrer!!)
        builder.putParam("false", "is_last_volume")
        a_2.t(!notLastFree, "is_last_free_volume", "name", builder, "is_last_free_volume")
    }

}
