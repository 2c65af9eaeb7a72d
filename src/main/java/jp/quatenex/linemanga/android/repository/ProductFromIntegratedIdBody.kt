/*
 * Maps an integrated id to a product id through the dao and fetches that product. Returns null
 * when no mapping exists.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.Product

internal suspend fun PurchasedBookshelfRepositoryImpl.productFromIntegratedIdBody(integratedId: Int, isPeriodic: Boolean): Product? {
    val productId = dao.getProductIdFromIntegratedId(integratedId, isPeriodic) ?: return null
    return fetchProduct(productId)
}
