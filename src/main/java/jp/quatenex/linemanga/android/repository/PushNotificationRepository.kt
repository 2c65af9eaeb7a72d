package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.PushSetting
import kotlinx.coroutines.flow.Flow

interface PushNotificationRepository {
    /** The push settings that are on. */
    fun getPushSettings(): Flow<Set<PushSetting>>
    /** Registers the FCM token with the server. */
    suspend fun updatePushToken(token: String): Result<Unit>
    fun updatePushSetting(pushSetting: PushSetting, checked: Boolean): Flow<Unit>
}
