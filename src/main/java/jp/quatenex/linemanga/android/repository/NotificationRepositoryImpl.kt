/*
 * Serves notification data from two sources. Paged lists and the newest unread entry come from
 * NotificationApi as flows run on the IO dispatcher. Notification settings live in the shared
 * preferences behind PrefUtils: handleNotification writes the flags from a bootstrap response into
 * them, and hasUnreadNotification reads a stored flag back from the same preferences.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.notification.NotificationApi
import jp.quatenex.linemanga.android.data.NotificationList
import jp.quatenex.linemanga.android.data.api.response.BootstrapResponse
import jp.quatenex.linemanga.android.data.api.response.NotificationUnreadLatestResponse
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.repository.util.singleEmitOnIOThread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NotificationRepositoryImpl(
    private val notificationApi: NotificationApi,
    private val prefUtils: PrefUtils
) : NotificationRepository {
    override fun getNotifications(page: Int): Flow<NotificationList> = flow {
        // Each call asks for 50 entries for the given page, and the response's isHasNext value
        // travels with the list to tell the caller whether another page exists.
        val result = notificationApi.getNotificationList(page, 50).result
        emit(NotificationList(result.list.toList(), result.isHasNext))
    }.flowOn(Dispatchers.IO)

    override fun hasUnreadNotification(): Boolean =
        prefUtils.sharedPreferences.getBoolean("PREF_KEY_IS_BONUS_COIN_EXPIRE_NOTIFICATION_ON", true)

    override fun getUnreadLatest(): Flow<NotificationUnreadLatestResponse.Result> =
        singleEmitOnIOThread {
            notificationApi.getUnreadNewest().result
        }

    /**
     * Each of the eight bootstrap flags overwrites its stored setting inside one apply block; two
     * are assigned as properties and the other six go through setter functions.
     */
    override fun handleNotification(notification: BootstrapResponse.Result.Notification) {
        prefUtils.apply {
            setNoticeNotificationOn(notification.isNoticeNotification)
            isNewPublicationNotificationOn = notification.isNewPublicationNotification
            isChargeNotificationOn = notification.isChargeNotification
            setZeroPassRecoveryNotificationOn(notification.isZeroPassRecoveryNotification)
            setBonusCoinExpireNotificationOn(notification.isBonusCoinExpirationNotification)
            setChargeBoostItemExpirationNotificationOn(notification.isChargeBoostItemExpirationNotification)
            setCoinbackNotificationOn(notification.isCoinbackNotification)
            setCouponNotificationOn(notification.isCouponNotification)
        }
    }
}
