/*
 * Describes a product as parsed from JSON, with each field filled from the snake_case key named in
 * its annotation. The class can go through Java serialization, and it tells list diffing when two
 * entries count as the same product.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.ThumbnailTextInfo
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * 最終ページの商品
 */
data class DradeDexProduct(
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("product_name")
    val productName: String,

    @SerializedName("book_id")
    val bookId: String,

    @SerializedName("thumbnail")
    val thumbnail: Thumbnail?,

    /**
     * 特典バッヂ関連
     */
    @SerializedName("benefit_badge")
    val benefitBadge: BenefitBadgeType,

    /**
     * カテゴリバッヂ種別
     */
    @SerializedName("badge_type")
    val badgeType: BadgeType,

    /**
     * 定期配信関連
     */
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,

    @SerializedName("thumbnail_text_info")
    val thumbnailTextInfo: ThumbnailTextInfo,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
): Serializable, DiffItem<DradeDexProduct> {
    override fun areItemsTheSame(newItem: DradeDexProduct): Boolean {
        // Either key matching is enough. For example, a new entry with the same bookId but a
        // different productId counts as the same item.
        return bookId == newItem.bookId || productId == newItem.productId
    }

    companion object {
        /**
         * Java serialization compares this fixed value when reading an object back.
         */
        private const val serialVersionUID = 1L
    }
}
