/*
 * Fetches the integrated product detail and turns any failure into null, so callers can treat the
 * detail as optional.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun PurchasedBookshelfRepositoryImpl.integratedProductDetailOrNullBody(productId: String, bookId: String): IntegratedProductDetail? {
    return try {
        fetchIntegratedProductDetail(productId, bookId)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the catch-all below does not swallow it.
        throw e
    } catch (e: Throwable) {
        null // Ignore error
    }
}
