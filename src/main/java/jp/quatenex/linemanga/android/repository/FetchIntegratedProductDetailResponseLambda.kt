/*
 * Handles a redirect error for an integrated product detail request: both ids are validated
 * against the originals, any new book id is recorded as a redirect from the old one, and the
 * request is repeated with the new ids.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager

// Retries the integrated product detail request with the ids a redirect error points to.
internal class FetchIntegratedProductDetailResponseLambda(
    private val productId: String,
    private val bookId: String,
    private val impl: PurchasedBookshelfRepositoryImpl,
    private val receiveGiftTicket: Boolean
) {
    suspend operator fun invoke(error: RedirectBookOrProductError): ApiResponse2<IntegratedProductDetail>? {
        // If either validation fails, null is returned and no request is made.
        if (!error.validateNewProductId(productId)) return null
        if (!error.validateNewBookId(bookId)) return null
        val newPid = error.newProductId
        val newBid = error.newBookId
        if (newBid != null) {
            RedirectRecordManager.addRecords(newBid, listOf(bookId))
        }
        return impl.integratedProductApi.getIntegratedProductDetail2(newPid, newBid, receiveGiftTicket)
    }
}
