package jp.quatenex.linemanga.android.repository

/**
 * Passes both arguments through unchanged and in the same order.
 */
internal suspend fun PurchasedBookshelfRepositoryImpl.integratedProductAttributesBody(firstArg: String, secondArg: String) = createIntegratedProductAttributes(firstArg, secondArg)
