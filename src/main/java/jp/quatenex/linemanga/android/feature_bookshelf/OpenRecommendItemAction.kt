/*
 * Opens a recommended item's landing product with the same id either way. A periodic landing
 * product goes to the plain detail screen, and any other landing product goes to the
 * detail-from-id screen.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import jp.quatenex.linemanga.android.data.bookshelf.BookshelfRecommendItem

class OpenRecommendItemAction(
    private val fragment: BookshelfFragment2
) : (BookshelfRecommendItem) -> Unit {

    override fun invoke(
        item: BookshelfRecommendItem,
    ) {
        if (item.landingProductIsPeriodic) {
            fragment.screenRouter.openProductDetail(
                fragment.activity,
                item.landingProductId
            )
        } else {
            fragment.screenRouter.openProductDetailFromId(
                fragment.activity,
                item.landingProductId
            )
        }
    }

}
