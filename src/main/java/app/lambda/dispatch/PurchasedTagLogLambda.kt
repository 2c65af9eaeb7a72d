/*
 * Acts as a callback taking a position and a thumbnail width, with id choosing the behaviour. Id 0
 * forwards both values to a four-int function held in payload, adding a code derived from flag.
 * Any other id treats payload as a tag list and logs a tag impression to both analytics services.
 */
package app.lambda.dispatch

import app.interaction.BookshelfLazyListContent
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfLogSender
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class PurchasedTagLogLambda(
    val flag: Boolean,
    val payload: Any,
    val id: Int
) : Function2<Int, Int, Unit> {

    override fun invoke(position: Int, thumbnailWidth: Int) {
        when (id) {
            0 -> {
                // True maps to 1 and false to 2; the fourth argument passed is always 1.
                val packed = if (flag) 1 else 2
                (payload as Function4<Int, Int, Int, Int, Unit>)(position, thumbnailWidth, packed, 1)
            }

            else -> {
                val list = payload as List<String>

                // The first argument passed is fixed at false, while flag is passed as the second
                // and is also used in the Webtoon content below.
                val params = PurchasedBookshelfLogSender.createBuyProductParams(false, flag)
                params.putValue("tag_list", PurchasedBookshelfLogSender.toListParam(list))
                params.putValue("menu", "bookshelf_buy_product_tags")
                LineAnalyticsUtil.logImpressionMap(params.params)
                WebtoonAnalytics.logImpression(
                    "bookshelf_buy_product", "bookshelf_buy_product_tags",
                    BookshelfLazyListContent(flag, list, 3)
                )
            }
        }
    }
}
