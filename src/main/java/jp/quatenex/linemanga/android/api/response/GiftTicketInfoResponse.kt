/*
 * Models a response carrying one gift ticket, read from the gift_ticket key inside result;
 * validity checks come unchanged from ApiResponse, since isValid is not overridden here.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class GiftTicketInfoResponse(
    val result: Result
) : ApiResponse() {
    override fun toString(): String {
        return "GiftTicketInfoResponse(result=$result)"
    }

    data class Result(
        @SerializedName("gift_ticket")
        val giftTicket: GiftTicket
    ) {
        override fun toString(): String {
            return "Result(giftTicket=$giftTicket)"
        }
    }
}
