/*
 * Models the reply to using a gift ticket: a success flag from the server plus the gift ticket
 * read from the gift_ticket key.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.GiftTicket
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

data class GiftTicketUseResponse(
    val result: Result
) : ApiResponse() {
    /**
     * Valid only when the base ApiResponse check passes and result.success is true; a false flag
     * makes the response invalid even if the base check passes.
     */
    override fun isValid(): Boolean {
        return super.isValid() && result.success
    }

    override fun toString(): String {
        return "GiftTicketUseResponse(result=$result)"
    }

    data class Result(
        val success: Boolean,
        @SerializedName("gift_ticket")
        val giftTicket: GiftTicket
    ) {
        override fun toString(): String {
            return "Result(success=$success, giftTicket=$giftTicket)"
        }
    }

}
