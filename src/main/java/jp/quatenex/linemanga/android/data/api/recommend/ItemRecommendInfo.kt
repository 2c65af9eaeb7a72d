/*
 * Gson maps one recommended item to this class: its identifiers, display name, an integer type
 * code and a periodic flag.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName

data class ItemRecommendInfo(
    @SerializedName("id")
    val id: String?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: Int,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean)
