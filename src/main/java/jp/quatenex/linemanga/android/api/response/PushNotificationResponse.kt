/*
 * Holds the settings reply; result and its notifications_enable entry may each be null when
 * absent.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

/**
 * The member's push notification settings.
 */
class PushNotificationResponse(val result: Result?) {
    class Result(@SerializedName("notifications_enable") val notificationsEnable: Notification?)
}
