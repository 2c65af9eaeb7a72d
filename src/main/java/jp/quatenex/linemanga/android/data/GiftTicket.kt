/*
 * Holds one product's gift ticket counts, read from snake_case JSON keys through Gson.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.time.Instant

/**
 * expireAt is nullable, so callers must handle a ticket that has no expiry time.
 */
data class GiftTicket(
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("current_count")
    val currentCount: Int,

    @SerializedName("pending_count")
    val pendingCount: Int,

    @SerializedName("current_count_changed")
    val currentCountChanged: Int,

    @SerializedName("expire_at")
    val expireAt: Instant?
)
