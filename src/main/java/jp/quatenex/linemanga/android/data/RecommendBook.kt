/*
 * Holds one recommended book parsed by Gson from snake_case JSON keys. It is also a list item
 * whose identity for diffing is its product id alone.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class RecommendBook(
    @SerializedName("is_periodic_2") val isPeriodic2: Boolean,
    @SerializedName("product_name") val productName: String,
    @SerializedName("product_id") val productId: String,
    @SerializedName("enable_zero_pass") private val _enableZeroPass: Boolean?,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("book_id") val bookId: String?,
    @SerializedName("thumbnails") val thumbnails: Thumbnails,
    @SerializedName("campaign_description") val campaignDescription: String? = "",
    @SerializedName("show_original_badge") val isShowOriginalBadge: Boolean
) : DiffItem<RecommendBook> {

    /**
     * A null or absent enable_zero_pass value reads as false.
     */
    val enableZeroPass: Boolean 
        get() = _enableZeroPass ?: false

    /**
     * Entries with equal product ids count as the same item even when other fields differ.
     */
    override fun areItemsTheSame(newItem: RecommendBook): Boolean {
        return this.productId == newItem.productId
    }
}
