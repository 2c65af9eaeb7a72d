/*
 * Describes one ranking entry as Gson reads it from the JSON keys named in each SerializedName.
 * Renaming a Kotlin property keeps the wire name, but changing an annotation string changes which
 * key is read. Nullable fields may be missing from the response. Non-null fields such as id, name,
 * genreId and landingProductId are declared required, yet Gson can still leave them null when a
 * key is absent. The nested thumbnails and rankingInfo objects are parsed into their own types.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName

import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * ランキング項目のAPIレスポンス定義
 */
data class RankingItem(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("explanation") val explanation: String?,
    @SerializedName("campaign_description") val campaignDescription: String?,
    @SerializedName("thumbnails") val thumbnails: Thumbnails?,
    @SerializedName("badge_type") val badgeType: Int,
    @SerializedName("is_no_image") val isNoImage: Boolean,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("enable_zero_pass") val isEnableZeroPass: Boolean,
    @SerializedName("genre_id") val genreId: String,
    @SerializedName("genre_name") val genreName: String,
    @SerializedName("read_count") val readCount: String?,
    @SerializedName("ranking") val rankingInfo: RankingInfo?,
    @SerializedName("type") val type: Int?,
    @SerializedName("representative_product_id") val representativeProductId: String?,
    @SerializedName("periodic_product_id") val periodicProductId: String?,
    @SerializedName("store_product_id") val storeProductId: String?,
    @SerializedName("landing_product_id") val landingProductId: String,
    // landing_product_idで示されるプロダクトが定期連載プロダクトである場合にtrue
    @SerializedName("landing_product_is_periodic") val landingProductIsPeriodic: Boolean,
    // 更新バッジ
    @SerializedName("update_badge") val updateBadgeType: Int,
    @SerializedName("authors") val authors: String?
) : DiffItem<RankingItem> {

    /**
     * 内容の一致で判定する
     * @see DiffItem.areItemsTheSame
     */
    override fun areItemsTheSame(newItem: RankingItem): Boolean {
        // Uses data-class equality, which compares every constructor property. A rank change from
        // 3 to 2 inside rankingInfo therefore makes two entries with the same id count as
        // different items.
        return this == newItem
    }
}
