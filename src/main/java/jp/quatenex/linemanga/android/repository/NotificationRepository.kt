/*
 * Declares notification access: paged lists and the latest unread item as flows, plus synchronous
 * calls to check for unread notifications and to handle a bootstrap notification.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.NotificationList
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationUnreadLatestResponse
import kotlinx.coroutines.flow.Flow

interface NotificationRepository {
    fun getNotifications(page: Int): Flow<NotificationList>

    /**
     * Unlike the flow methods, this returns a Boolean directly to the caller.
     */
    fun hasUnreadNotification(): Boolean

    fun getUnreadLatest(): Flow<NotificationUnreadLatestResponse.Result>

    fun handleNotification(notification: BootstrapResponse.Result.Notification)
}
