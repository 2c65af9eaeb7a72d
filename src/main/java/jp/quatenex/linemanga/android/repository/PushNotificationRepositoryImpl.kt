/*
 * Fetches, stores and changes the user's push notification settings, and registers the device's
 * push token with the server. Each read or write goes to PushNotificationApi2 first and only then
 * copies the outcome into PrefUtils, so local flags follow what the server reported or accepted.
 * The two settings methods return cold flows, so no request runs until a collector starts them.
 * Token registration is a suspend call that reports success or failure through Result instead of
 * throwing.
 */
package jp.quatenex.linemanga.android.repository


import jp.quatenex.linemanga.android.api.PushNotificationApi2
import jp.quatenex.linemanga.android.api.response.Notification
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.NeloUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * prefUtils is state shared by every method here: both settings paths and token registration write
 * into it.
 */
class PushNotificationRepositoryImpl(
    private val api: PushNotificationApi2,
    private val prefUtils: PrefUtils,
) : PushNotificationRepository {
    /**
     * Emits one set. A null result or null notificationsEnable yields an empty set and skips
     * saving, leaving stored flags as they were. If the server reports only notice and coupon as
     * on, the set is {Notice, Coupon} and all eight flags are rewritten, six of them to false.
     */
    override fun getPushSettings(): Flow<Set<PushSetting>> = flow {
        val notificationsEnable = api.getNotificationsEnabled().result?.notificationsEnable
        val settings = notificationsEnable?.toPushSettings().orEmpty()
        // Saving runs before emit, so a collector already finds the preferences updated when the
        // set arrives.
        notificationsEnable?.save(prefUtils)
        emit(settings)
    }

    override suspend fun updatePushToken(token: String): Result<Unit> {
        return try {
            // The post and the preference write run on the IO dispatcher. Result.success is
            // returned only if neither of them throws.
            withContext(Dispatchers.IO) {
                api.postRegisterFcmToken(registrationId = token, type = "gcm")
                prefUtils.preferences.edit().putString("PREF_KEY_HAS_FCM_TOKEN_TO_REGISTER", "").apply()
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            // Registration failed: keep the token so it can still be registered later
            prefUtils.preferences.edit().putString("PREF_KEY_HAS_FCM_TOKEN_TO_REGISTER", token).apply()
            // The failure is logged as a warning and returned, not rethrown, so callers must check
            // the Result.
            NeloUtil.logWithErrorCode(
                logLevel = NeloUtil.NeloDebugLevel.WARN,
                throwable = e,
                errorCode = "3201_0015",
                message = "Failed to register fcm token"
            )
            Result.failure(e)
        }
    }

    override fun updatePushSetting(setting: PushSetting, enabled: Boolean): Flow<Unit> = flow {
        // The server takes integers: true becomes 1 and false becomes 0.
        val enabledInt = if (enabled) 1 else 0
        when (setting) {
            // Only the field for the chosen setting is passed, so one call changes one setting.
            PushSetting.Notice -> api.postNotificationsEnabled(noticeNotification = enabledInt)
            PushSetting.Charge -> api.postNotificationsEnabled(chargeNotification = enabledInt)
            PushSetting.NewPublication -> api.postNotificationsEnabled(newPublicationNotification = enabledInt)
            PushSetting.ZeroPassRecovery -> api.postNotificationsEnabled(zeroPassNotification = enabledInt)
            PushSetting.BonusCoinExpiration -> api.postNotificationsEnabled(bonusCoinNotification = enabledInt)
            PushSetting.ChargeBoostItemExpiration -> api.postNotificationsEnabled(chargeBoostItemExpirationNotification = enabledInt)
            PushSetting.Coinback -> api.postNotificationsEnabled(coinbackNotification = enabledInt)
            PushSetting.Coupon -> api.postNotificationsEnabled(couponNotification = enabledInt)
        }
        // Reached only after the post call returns. If that call throws, the flow ends with that
        // exception and the stored flag keeps its old value.
        when (setting) {
            PushSetting.Notice -> prefUtils.setNoticeNotificationOn(enabled)
            PushSetting.Charge -> prefUtils.setChargeNotificationOn(enabled)
            PushSetting.NewPublication -> prefUtils.setNewPublicationNotificationOn(enabled)
            PushSetting.ZeroPassRecovery -> prefUtils.setZeroPassRecoveryNotificationOn(enabled)
            PushSetting.BonusCoinExpiration -> prefUtils.setBonusCoinExpireNotificationOn(enabled)
            PushSetting.ChargeBoostItemExpiration -> prefUtils.setChargeBoostItemExpirationNotificationOn(enabled)
            PushSetting.Coinback -> prefUtils.setCoinbackNotificationOn(enabled)
            PushSetting.Coupon -> prefUtils.setCouponNotificationOn(enabled)
        }
        emit(Unit)
    }

    // Collects the settings that the server reports as enabled
    private fun Notification.toPushSettings(): Set<PushSetting> {
        val settings = mutableSetOf<PushSetting>()
        if (noticeNotification) settings.add(PushSetting.Notice)
        if (chargeNotification) settings.add(PushSetting.Charge)
        // The server's updateNotification field is what backs NewPublication, and save uses the
        // same pairing.
        if (updateNotification) settings.add(PushSetting.NewPublication)
        if (zeroPassNotification) settings.add(PushSetting.ZeroPassRecovery)
        if (bonusCoinExpirationNotification) settings.add(PushSetting.BonusCoinExpiration)
        if (chargeBoostItemExpirationNotification) settings.add(PushSetting.ChargeBoostItemExpiration)
        if (coinbackNotification) settings.add(PushSetting.Coinback)
        if (couponNotification) settings.add(PushSetting.Coupon)
        return settings
    }

    // Mirrors the server's settings into the local preferences
    private fun Notification.save(prefUtils: PrefUtils) {
        prefUtils.setNoticeNotificationOn(noticeNotification)
        prefUtils.setChargeNotificationOn(chargeNotification)
        prefUtils.setNewPublicationNotificationOn(updateNotification)
        prefUtils.setZeroPassRecoveryNotificationOn(zeroPassNotification)
        prefUtils.setBonusCoinExpireNotificationOn(bonusCoinExpirationNotification)
        prefUtils.setChargeBoostItemExpirationNotificationOn(chargeBoostItemExpirationNotification)
        prefUtils.setCoinbackNotificationOn(coinbackNotification)
        prefUtils.setCouponNotificationOn(couponNotification)
    }
}
