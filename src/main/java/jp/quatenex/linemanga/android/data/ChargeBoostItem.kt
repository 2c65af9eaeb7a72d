/*
 * Gson-mapped batch of charge boost items sharing one expiry instant.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

import java.time.Instant

data class ChargeBoostItem(
    @SerializedName("expires_at") val expiresAt: Instant,
    @SerializedName("count") val count: Int,
)
