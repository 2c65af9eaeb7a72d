/*
 * Holds one new-arrival entry as mapped from JSON by Gson, with every field nullable so that
 * absent keys stay null. The getters turn these nullables into plain booleans, lists or a
 * thumbnail choice for display code. areItemsTheSame, from DiffItem, decides which old and new
 * entries count as the same item.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import java.time.Instant
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.BadgeType
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class NewArrivalItem(
    @SerializedName("id")
    val id: String?,

    @SerializedName("representative_product_id")
    val representativeProductId: String?,

    @SerializedName("periodic_product_id")
    val periodicProductId: String?,

    @SerializedName("store_product_id")
    val storeProductId: String?,

    @SerializedName("name")
    val name: String?,

    @SerializedName("author_name")
    val authorName: String?,

    @SerializedName("posted_date")
    val postedInstant: Instant?,

    @SerializedName("explanation")
    val explanation: String?,

    @SerializedName("type")
    val type: Int?,

    @SerializedName("campaign_description")
    val campaignDescription: String?,

    @SerializedName("thumbnails")
    val thumbnails: Thumbnails?,

    @SerializedName("badge_type")
    val badgeType: Int?,

    @SerializedName("is_no_image")
    val isNoImage: Boolean?,

    @SerializedName("is_daily_free")
    val isDailyFree: Boolean?,

    @SerializedName("is_periodic")
    val isPeriodic: Boolean?,

    @SerializedName("enable_zero_pass")
    val enableZeroPass: Boolean?,

    @SerializedName("genre_name")
    val genreName: String?,
    @SerializedName("genre_id")
    val genreId: String?,
    @SerializedName("update_badge")
    val updateBadge: Int?,
    @SerializedName("favorite_name")
    val favoriteName: String?,
    @SerializedName("authors")
    val authorList: List<Author>?
) : DiffItem<NewArrivalItem> {
    fun getHasFavoriteTitle() = !favoriteName.isNullOrEmpty()
    /**
     * Gives the author names in list order, or an empty list when authorList is null.
     */
    fun getAuthorNames() = authorList?.map { it.name } ?: emptyList()
    fun getHasAuthorNames() = !authorList.isNullOrEmpty()
    /**
     * A null badgeType gives false without calling BadgeType.isOriginal.
     */
    fun getHasOriginalBadge() = badgeType?.let { BadgeType.isOriginal(it) } ?: false
    fun getHasCampaignDescription() = !campaignDescription.isNullOrEmpty()

    /**
     * Returns null only when isNoImage is true, even if thumbnails is set; a null isNoImage is
     * treated like false.
     */
    fun getValidThumbnails(): Thumbnails? {
        if (isNoImage == true) return null
        return thumbnails
    }

    /**
     * Identity is the pair of id and type: entries sharing an id but differing in type count as
     * different, and two null ids with equal types match.
     */
    override fun areItemsTheSame(newItem: NewArrivalItem): Boolean {
        val sameId = this.id == newItem.id
        val sameBookType = this.type == newItem.type
        return sameId && sameBookType
    }
}
