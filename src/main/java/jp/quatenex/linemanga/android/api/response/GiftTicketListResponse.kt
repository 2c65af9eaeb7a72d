/*
 * Maps the gift ticket list reply: the common ApiResponse fields plus a result wrapping the
 * gift_ticket_list array.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem

data class GiftTicketListResponse(val result: Result) : ApiResponse() {

    data class Result(
        @SerializedName("gift_ticket_list") val giftTicketList: List<GiftTicketListItem>
    )
}
