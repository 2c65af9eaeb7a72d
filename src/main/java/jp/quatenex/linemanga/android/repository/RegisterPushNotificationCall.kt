package jp.quatenex.linemanga.android.repository

/**
 * Suspend call: register push notification for product.
 */
internal class RegisterPushNotificationCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
) {
    /**
     * Returns only the response's result field; the rest is dropped.
     */
    suspend fun call() = repository.pushNotificationApi.postAlarmOnIntegratedProductNew(productId).result
}
