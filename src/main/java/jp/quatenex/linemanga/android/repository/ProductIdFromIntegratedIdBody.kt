/*
 * Passes the dao's product-id lookup for an integrated id straight through, null included.
 */
package jp.quatenex.linemanga.android.repository

internal suspend fun PurchasedBookshelfRepositoryImpl.productIdFromIntegratedIdBody(integratedId: Int, flag: Boolean): String? {
    return dao.getProductIdFromIntegratedId(integratedId, flag)
}
