/*
 * Wraps one API call that creates or updates a product subscription; call discards the API's
 * return value.
 */
package jp.quatenex.linemanga.android.repository

/**
 * Suspend call: register subscription for product.
 */
internal class RegisterSubscriptionCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
) {
    suspend fun call() {
        repository.subscriptionApi.createOrUpdateIntegratedProduct(productId)
    }
}
