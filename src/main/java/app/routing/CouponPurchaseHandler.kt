/*
 * Passes a (book, coupon) callback on to the purchase view model with the coupon attached. A null
 * book makes the call do nothing.
 */
package app.routing

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.viewer.BookPurchaseViewModel

    class CouponPurchaseHandler(
        val viewModel: BookPurchaseViewModel,
    ) : Function2<Book?, CouponInfo?, Unit> {
        override fun invoke(book: Book?, coupon: CouponInfo?) {
            if (book != null) {
                viewModel.checkStateOrPurchaseFreeBook(book, true, coupon, false)
            }
        }
    }
