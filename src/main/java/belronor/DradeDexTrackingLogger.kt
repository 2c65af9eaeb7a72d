/*
 * Adds recommend-popup parameters to a WebtoonParamBuilder. It writes the viewer's product id for
 * periodic viewers or its book id otherwise, then passes the item's id to a_2.s with a name chosen
 * by its item type, and finally adds the manual popup id. Both mode branches run the same sequence
 * of calls.
 */
package belronor

import androidx.media3.extractor.text.a_2
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexRecommendManualPopup
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.dradedex.recommend.DradeDexRecommendDialogManager

class DradeDexTrackingLogger(
    val param: DradeDexRecommendDialogManager.ViewerParam,
    val dto: BookDTO,
    val popup: DradeDexRecommendManualPopup,
    val mode: Int
) : (WebtoonParamBuilder) -> Unit {
    override operator fun invoke(builder: WebtoonParamBuilder) {
        when (mode) {
            0 -> {
                // Only one of the two identifiers is written.
                if (param.isPeriodic) {
                    builder.productId(param.productId)
                } else {
                    builder.bookId(param.bookId)
                }
                // Record the popup item's id under the parameter name for its item type
                when (dto.type) {
                    // Products and indies products share the product parameter name, and books and
                    // indies books share the book one.
                    ItemType.PRODUCT, ItemType.INDIES_PRODUCT -> a_2.s(builder, "popup_product_id", "name", "popup_product_id", dto.id)
                    ItemType.BOOK, ItemType.INDIES_BOOK -> a_2.s(builder, "popup_book_id", "name", "popup_book_id", dto.id)
                    else -> Unit
                }
                builder.putParam(popup.id.toString(), "popup_manual_id")
            }
            else -> {
                if (param.isPeriodic) {
                    builder.productId(param.productId)
                } else {
                    builder.bookId(param.bookId)
                }
                // Item types other than these four add no item parameter, but the manual popup id
                // is still written after the when.
                when (dto.type) {
                    ItemType.PRODUCT, ItemType.INDIES_PRODUCT -> a_2.s(builder, "popup_product_id", "name", "popup_product_id", dto.id)
                    ItemType.BOOK, ItemType.INDIES_BOOK -> a_2.s(builder, "popup_book_id", "name", "popup_book_id", dto.id)
                    else -> Unit
                }
                builder.putParam(popup.id.toString(), "popup_manual_id")
            }
        }
    }
}
