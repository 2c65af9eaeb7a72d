/*
 * Declares purchase operations as Flows: checking a book's purchase status, and buying a book with
 * or without a quantity and nullable coupon, each taking a suspend callback that receives a
 * BookShelfItem.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.flow.Flow

interface BookPurchaseRepository {

    fun getPurchaseStatus(bookId: String): Flow<Boolean>

    fun purchaseBookWithCoupon(book: Book, quantity: Int, coupon: CouponInfo?, onPurchase: suspend (BookShelfItem) -> Unit): Flow<BookPurchaseResult>

    fun purchaseBook(book: Book, onPurchase: suspend (BookShelfItem) -> Unit): Flow<BookPurchaseResult>

}
