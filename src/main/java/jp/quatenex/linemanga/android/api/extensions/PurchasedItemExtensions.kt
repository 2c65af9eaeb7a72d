/*
 * Copies the purchase record's buy time, price and a middle-size product thumbnail onto its item
 * Book, then returns that same Book, changed in place.
 */
package jp.quatenex.linemanga.android.api.extensions

import jp.quatenex.linemanga.android.api.response.PurchaseHistoryWithBuyEpochResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil

val PurchaseHistoryWithBuyEpochResponse.PurchasedItem.itemForPurchaseHistory: Book
    get() {
        item?.let {
            it.buyEpoch = this.buyEpoch
            it.sellingPrice = this.sellingPrice
            product?.run { it.integratedThumbnail = ThumbnailsUtil.getThumbnail(this.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE) }
        }
        return item
    }
