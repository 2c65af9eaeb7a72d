/*
 * Gson unwraps the JSON gift_ticket_list array into a list of GiftTicketListItem entries.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

data class GiftTicketList(
        @SerializedName("gift_ticket_list")
        val giftTicketList: List<GiftTicketListItem>
)
