package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun PurchasedBookshelfRepositoryImpl.integratedProductDetailOrNullBody(firstArg: String, secondArg: String): IntegratedProductDetail? {
    return try {
        val productDetail = fetchIntegratedProductDetail(firstArg, secondArg)
        productDetail
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        null // Ignore error
    }
}
