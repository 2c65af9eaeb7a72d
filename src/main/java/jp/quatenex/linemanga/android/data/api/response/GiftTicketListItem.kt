/*
 * Holds one gift ticket entry from an API response, with JSON keys mapped through Gson's
 * SerializedName, and turns it into a Product for code that works with products.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import java.time.Instant
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnails

data class GiftTicketListItem(
    val id: String,
    @SerializedName("product_id") val productId: String?,
    @SerializedName("product_name") val productName: String?,
    @SerializedName("current_count") val currentCount: Int,
    val received: Boolean,
    val thumbnail: String?,
    val thumbnails: Thumbnails?,
    @SerializedName("expire_at") val expireAt: Instant?,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("enable_zero_pass") val enableZeroPass: Boolean,
) {
    /**
     * Builds a new Product on each call by copying the nullable product id and name, the images
     * and the flags; the ticket's own id, currentCount and expireAt are not carried over.
     */
    fun getProduct(): Product {
        return Product().apply {
            this.id = productId
            this.name = productName
            this.thumbnail = this@GiftTicketListItem.thumbnail
            this.thumbnails = this@GiftTicketListItem.thumbnails
            this.isDailyFree = this@GiftTicketListItem.isDailyFree
            this.enableZeroPass = this@GiftTicketListItem.enableZeroPass
            // The ticket's received flag becomes the product's gift-ticket-received flag.
            this.isGiftTicketReceived = this@GiftTicketListItem . received
            // Set to true on every call, whatever the response holds.
            this.is_periodic = true
        }
    }
}
