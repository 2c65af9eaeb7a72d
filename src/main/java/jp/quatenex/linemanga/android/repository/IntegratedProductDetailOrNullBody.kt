package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IntegratedProductDetail

internal suspend fun PurchasedBookshelfRepositoryImpl.integratedProductDetailOrNullBody(firstArg: String, secondArg: String): IntegratedProductDetail? {
    return try {
        val productDetail = fetchIntegratedProductDetail(firstArg, secondArg)
        productDetail
    } catch (e: Throwable) {
        null // Ignore error
    }
}
