/*
 * Gson-mapped product name and flags, each read from the JSON key named in its @SerializedName.
 */
package jp.quatenex.linemanga.android.data.product_detail

import com.google.gson.annotations.SerializedName

class ProductInfo(
    @SerializedName("name")
    val name: String,
    @SerializedName("is_daily_free")
    val isDailyFree: Boolean,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,
    @SerializedName("is_private_brand")
    val isPrivateBrand: Boolean,
    @SerializedName("is_bulk_purchase")
    val isGarriFen: Boolean,
)
