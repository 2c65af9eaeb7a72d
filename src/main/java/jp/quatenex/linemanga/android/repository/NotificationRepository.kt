package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationUnreadLatestResponse
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    /**
     * Callers get a Flow<*> and must cast its elements.
     */
    fun getNotifications(page: Int): Flow<*>

    /**
     * Unlike the others, this answers synchronously.
     */
    fun hasUnreadNotification(): Boolean

    fun getUnreadLatest(): Flow<NotificationUnreadLatestResponse.Result>

    fun handleNotification(notification: BootstrapResponse.Result.Notification)
}
