/*
 * Gson model of product attributes read from snake_case JSON keys; note that `isGarriFen` is
 * filled from the "is_bulk_purchase" key.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import com.google.gson.annotations.SerializedName

class ProductInfo(
    @SerializedName("name") val name: String,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("is_private_brand") val isPrivateBrand: Boolean,
    @SerializedName("is_bulk_purchase") val isGarriFen: Boolean
)
