/*
 * Fills a parameter builder for a popup log: it always sets the product id and adds subId as the
 * book id only when subId is non-empty, then passes the show flag and the builder to a_2.t. Both
 * caseIndex branches run the same steps, so the index does not change the output.
 */
package app.analytics

import androidx.media3.extractor.text.a_2

import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

import kotlin.Unit
import kotlin.jvm.functions.Function1

class WebtoonPopupLogger(
    val productId: String,
    val subId: String,
    val showFlag: Boolean,
    val caseIndex: Int,
) : Function1<WebtoonParamBuilder, Unit> {
    override fun invoke(builder: WebtoonParamBuilder): Unit = when (caseIndex) {
        0 -> {
            val page = builder
            page.productId(productId)
            if (subId.length > 0) {
                page.bookId(subId)
            }
            a_2.t(showFlag, "SHOW_POPUP", "name", page, "SHOW_POPUP")

            Unit
        }

        else -> {
            val page = builder
            page.productId(productId)
            if (subId.length > 0) {
                page.bookId(subId)
            }
            a_2.t(showFlag, "SHOW_POPUP", "name", page, "SHOW_POPUP")

            Unit
        }
    }
}
