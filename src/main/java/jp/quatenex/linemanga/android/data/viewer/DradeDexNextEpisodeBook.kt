/*
 * Holds one next-episode book entry, read from JSON by Gson through the SerializedName keys. It is
 * Serializable so a DradeDexNextEpisodeRemindSection can serialize it inside its items, and it
 * implements DiffItem so list diffing can match old and new entries.
 */
package jp.quatenex.linemanga.android.data.viewer

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

/**
 * Each property maps to the JSON key in its SerializedName; thumbnail and logContext are the only
 * nullable properties.
 */
data class DradeDexNextEpisodeBook(
    @SerializedName("product_id")
    val productId: String,

    @SerializedName("product_name")
    val productName: String,

    @SerializedName("book_id")
    val bookId: String,

    @SerializedName("episode_volume")
    val episodeVolume: Int,

    @SerializedName("thumbnail")
    val thumbnail: Thumbnail?,

    @SerializedName("benefit_badge")
    val benefitBadge: BenefitBadgeType,

    @SerializedName("badge_type")
    val badgeType: BadgeType,

    @SerializedName("is_periodic")
    val isPeriodic: Boolean,

    @SerializedName("has_free_readable_unread_book")
    val hasFreeReadableUnreadBook: Boolean,

    @SerializedName("log_context")
    val logContext: Map<String, String>? = null,

    @SerializedName("is_advance_video_reward_available")
    val isAdvanceVideoRewardAvailable: Boolean,
) : Serializable, DiffItem<DradeDexNextEpisodeBook> {

    /**
     * Matching on either id is enough: entries with different bookId but equal productId count as
     * the same item.
     */
    override fun areItemsTheSame(newItem: DradeDexNextEpisodeBook): Boolean =
        bookId == newItem.bookId || productId == newItem.productId

    companion object {
        /**
         * Keeping this at 1 lets previously serialized instances deserialize; changing it makes
         * older streams fail with InvalidClassException.
         */
        private const val serialVersionUID: Long = 1
    }
}
