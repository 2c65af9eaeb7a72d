package jp.quatenex.linemanga.android.repository

/**
 * Suspend call: unregister push notification for product.
 */
internal class UnregisterPushNotificationCall(
    private val repository: IntegratedProductRepositoryImpl,
    private val productId: String,
) {
    /**
     * Counterpart of RegisterPushNotificationCall; also returns only the result field.
     */
    suspend fun call() = repository.pushNotificationApi.postAlarmOffIntegratedProductNew(productId).result
}
