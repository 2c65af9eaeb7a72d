/*
 * Builds a promotion-calculation request from a product's books, sends it through the API inside
 * singleEmitOnIOThread, and gives back the response's result as the flow's value.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.PromotionCalculationApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.PromotionCalculationBook
import jp.quatenex.linemanga.android.data.PromotionCalculationBookList
import jp.quatenex.linemanga.android.data.PromotionCalculationResult
import jp.quatenex.linemanga.android.data.PurchaseType
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.flow.Flow

class PromotionCalculationRepository2Impl(
    private val promotionCalculationApi: PromotionCalculationApi
) : PromotionCalculationRepository2 {

    /**
     * promotionId may be null and is forwarded unchanged, and the emitted result may itself be
     * null.
     */
    override fun calculatePromotion(
        productId: String,
        promotionId: Int?,
        books: List<Book>
    ): Flow<PromotionCalculationResult?> = singleEmitOnIOThread {
        // Each book becomes one request entry with its id and sellingPrice, always marked
        // PurchaseType.BUY.
        PromotionCalculationBookList(
            productId, promotionId, books.map { book ->
                PromotionCalculationBook(book.id, book.sellingPrice, PurchaseType.BUY)
            }
        ).let { promotionCalculationApi.calculatePromotion(it) }.result
    }

}
