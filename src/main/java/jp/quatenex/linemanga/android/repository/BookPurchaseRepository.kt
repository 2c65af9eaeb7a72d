package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.api.CouponInfo
import kotlinx.coroutines.flow.Flow

interface BookPurchaseRepository {

    /**
     * Flows and callbacks here are untyped, so callers must cast results themselves.
     */
    fun getBookPurchaseStatus(bookId: String): Flow<*>

    fun purchaseBookWithCoupon(book: Book, userCouponId: Int, couponInfo: CouponInfo?, callback: Function2<*, *, *>): Flow<*>

    fun purchaseBook(book: Book, callback: Function2<*, *, *>): Flow<*>

}
