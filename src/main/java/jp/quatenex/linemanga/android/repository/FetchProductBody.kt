/*
 * Delegates fetching a product by its id to the repository's fetchProduct.
 */
package jp.quatenex.linemanga.android.repository

internal suspend fun PurchasedBookshelfRepositoryImpl.fetchProductBody(productId: String) = fetchProduct(productId)
