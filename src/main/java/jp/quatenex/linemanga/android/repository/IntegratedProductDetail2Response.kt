/*
 * Re-requests product or book detail after a redirect, using the new IDs carried by the redirect
 * error. fetch validates those IDs, records the old book ID against the new one, and calls the
 * detail API with the new IDs, passing forceRefresh as receiveGiftTicket.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.database.redirect.RedirectRecordManager

/**
 * Fetch integrated product / book detail from the API.
 */
internal class IntegratedProductDetail2Response(
    private val productId: String?,
    private val bookId: String?,
    private val repository: IntegratedProductRepositoryImpl,
    private val forceRefresh: Boolean
) {
    suspend fun fetch(redirectError: RedirectBookOrProductError): ApiResponse2<IntegratedProductDetail>? {
        redirectError.apply {
            // Inside apply, return exits fetch with null; an ID that was null at construction
            // skips its check.
            if (productId != null && !validateNewProductId(productId)) {
                return null
            }
            if (bookId != null && !validateNewBookId(bookId)) {
                return null
            }
        }
        // 構造体から redirect後のID取得
        val productId = redirectError.newProductId
        // These locals shadow the constructor fields, so the original IDs are reached through
        // this.
        val bookId = redirectError.newBookId

        // リダイレクト元のBookIdを新しいBookIdに紐付けてDBへ記録する
        if (this.bookId != null && bookId != null) {
            RedirectRecordManager.addRecords(bookId, listOf(this.bookId))
        }

        // リダイレクト後のIDで再リクエスト
        return repository.integratedProductApi.getIntegratedProductDetail2(
            productId = productId,
            bookId = bookId,
            receiveGiftTicket = forceRefresh
        )
    }
}
