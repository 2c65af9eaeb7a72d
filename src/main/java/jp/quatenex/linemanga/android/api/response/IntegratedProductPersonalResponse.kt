/*
 * Holds the user's push-notification and subscription switches plus an optional product visit
 * history; isValid adds a non-null result to the base ApiResponse check.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class IntegratedProductPersonalResponse(val result: Result?) : ApiResponse() {

    data class Result(
        @SerializedName("push_notification_on") val pushNotificationOn: Boolean,
        @SerializedName("subscription_on") val subscriptionOn: Boolean,
        @SerializedName("visit_history") val visitHistory: List<Product>?
    )

    override fun isValid(): Boolean {
        return super.isValid() && result != null
    }
}
