/*
 * Wraps one API call that deletes a product subscription; call discards the API's return value.
 */
package jp.quatenex.linemanga.android.repository

/**
 * Suspend call: unregister subscription for product.
 */
internal class UnregisterSubscriptionCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
) {
    suspend fun call() {
        repository.subscriptionApi.deleteIntegratedProduct(productId)
    }
}
