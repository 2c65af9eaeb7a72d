/*
 * Gson-mapped reply to a purchase reservation, giving a status code, an optional confirm URL and
 * the order ID.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class ReservePurchaseResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("confirmUrl") val confirmUrl: String?,
    /**
     * 注文ID
     */
    @SerializedName("orderId") val orderId: String,
) : ApiResponse()
