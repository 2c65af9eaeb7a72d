/*
 * Declares the promotion calculation for a product's chosen books with an optional coupon id,
 * emitting a possibly null result.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PromotionCalculationResult
import kotlinx.coroutines.flow.Flow

interface PromotionCalculationRepository2 {
    fun calculatePromotion(productId: String, couponId: Int?, bookList: List<Book>): Flow<PromotionCalculationResult?>
}
