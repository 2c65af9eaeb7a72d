package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.PushSetting

/**
 * Both Any? results fix no type, so callers must check them.
 */
interface PushNotificationRepository {
    fun getPushSettings(): Any?
    suspend fun updatePushToken(token: String)
    fun updatePushSetting(pushSetting: PushSetting, checked: Boolean): Any?
}
