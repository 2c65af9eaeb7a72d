/*
 * The result of using a gift ticket: a success flag plus the GiftTicket read from the gift_ticket
 * key.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.GiftTicket

data class GiftTicketUse(
    val success: Boolean,
    @SerializedName("gift_ticket") val giftTicket: GiftTicket,
)
