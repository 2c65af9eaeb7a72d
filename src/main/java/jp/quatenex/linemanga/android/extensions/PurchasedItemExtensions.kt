/*
 * Turns a purchase-history entry into a Book. It writes the buy epoch, the selling price and, if a
 * product is present, the middle-size thumbnail onto the embedded item, then returns that same
 * item.
 */
package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil

fun PurchaseHistoryWithBuyEpochResponse.PurchasedItem.toBook(): Book {
    item?.apply {
        buyEpoch = this@toBook.buyEpoch
        sellingPrice = this@toBook.sellingPrice
        this@toBook.product?.let { product ->
            integratedThumbnail =
                ThumbnailsUtil.getThumbnail(product.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
        }
    }
    return item
}
