/*
 * Gson model of per-user settings: push and subscription flags, plus a visit history of `Product`
 * that is null when the JSON omits it.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Product

data class IntegratedProductPersonal(@SerializedName("push_notification_on") val pushNotificationOn: Boolean, @SerializedName("subscription_on") val subscriptionOn: Boolean, @SerializedName("visit_history") val visitHistory: List<Product>?)
