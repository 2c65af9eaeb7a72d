/*
 * Delegates building the integrated attributes for a product and book to
 * createIntegratedProductAttributes.
 */
package jp.quatenex.linemanga.android.repository

internal suspend fun PurchasedBookshelfRepositoryImpl.integratedProductAttributesBody(productId: String, bookId: String) = createIntegratedProductAttributes(productId, bookId)
