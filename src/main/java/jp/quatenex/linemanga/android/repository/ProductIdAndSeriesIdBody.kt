/*
 * Resolves an integrated id to its product id, plus its series id when series are enabled.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId

internal suspend fun PurchasedBookshelfRepositoryImpl.productIdAndSeriesIdBody(integratedId: Int, flag: Boolean): ProductIdAndSeriesId {
    // When the series preference is off, the series id stays null and the dao is not queried for
    // it.
    val seriesId = if (prefUtils.isSeriesEnabled()) {
        dao.getSeriesIdFromIntegratedId(integratedId)
    } else {
        null
    }

    // A missing product id throws here, unlike productIdFromIntegratedIdBody, which returns null.
    val productId = dao.getProductIdFromIntegratedId(integratedId, flag)
        ?: throw UnsupportedOperationException("No productId")
    return ProductIdAndSeriesId(productId, seriesId)
}
