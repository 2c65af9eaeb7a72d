/*
 * Builds periodic book properties by fetching a product and its integrated detail at the same
 * time. It then combines the product's private-brand flag with whether the detail carries a store
 * product.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.bookshelf.PeriodicBookProperties
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun PurchasedBookshelfRepositoryImpl.periodicBookPropertiesBody(productId: String, key: String): PeriodicBookProperties =
    coroutineScope {
        // Both requests run in parallel inside coroutineScope. If fetchProduct fails, the scope
        // cancels the other request and rethrows. A failed detail fetch already comes back as
        // null.
        val deferred = listOf(
            async { fetchProduct(key) },
            async { integratedProductDetailOrNullBody(key, productId) }
        )
        val deferredResults = deferred.awaitAll()
        // awaitAll keeps list order, so the first element is the product and the last is the
        // nullable detail.
        val product = deferredResults.first() as Product
        val integratedProduct = deferredResults.lastOrNull() as IntegratedProductDetail?

        PeriodicBookProperties(
            productId,
            product.isPrivateBrand,
            integratedProduct?.storeProduct != null
        )
    }
