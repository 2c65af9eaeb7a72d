/*
 * Gson model that wraps only the "push_notification_on" flag.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import com.google.gson.annotations.SerializedName

data class PushNotificationStatus(@SerializedName("push_notification_on") val pushNotificationOn: Boolean)
