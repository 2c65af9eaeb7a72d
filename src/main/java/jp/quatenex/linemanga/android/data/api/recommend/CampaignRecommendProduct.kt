/*
 * Holds one campaign product from a recommendation response, filled by Gson through the
 * SerializedName keys. Most fields implement HomeRecommendItem, while genre name, campaign book
 * count and the campaign start and finish strings belong to this type alone. List diffing matches
 * rows by id, and each read of feature wraps the item in a new
 * CampaignRecommendProductItemFeature.
 */
package jp.quatenex.linemanga.android.data.api.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem

data class CampaignRecommendProduct(
	@SerializedName("id")
	override val id: String?,
	@SerializedName("name")
	override val name: String?,
	@SerializedName("is_no_image")
	override val isNoImage: Boolean,
	@SerializedName("thumbnails")
	override val thumbnails: Thumbnails?,
	@SerializedName("badge_type")
	override val badgeType: Int,
	@SerializedName("is_daily_free")
	override val isDailyFree: Boolean,
	@SerializedName("enable_zero_pass")
	override val enableZeroPass: Boolean,
	@SerializedName("is_periodic")
	override val isPeriodic: Boolean,
	@SerializedName("type")
	override val type: Int,
	@SerializedName("update_badge")
	override val updateBadge: Int?,
	@SerializedName("genre_name")
	val genreName: String?,
	@SerializedName("campaign_book_count")
	val campaignBookCount: Int,
	@SerializedName("campaign_started_on")
	val campaignStartedOn: String?,
	@SerializedName("campaign_finished_on")
	val campaignFinishedOn: String?,
	@SerializedName("activity_type")
	override val activityType: String?,
	@SerializedName("gender")
	override val gender: String?,
	@SerializedName("os")
	override val os: String?,
	@SerializedName("age_range")
	override val ageRange: String?,
	@SerializedName("log_context")
	override val logContext: Map<String, String>?
) : DiffItem<CampaignRecommendProduct>, HomeRecommendItem {
	/**
	 * Rows count as the same item when their ids are equal, and Kotlin's == also treats two null
	 * ids as equal, so two products without ids match each other.
	 */
	override fun areItemsTheSame(newItem: CampaignRecommendProduct): Boolean {
		return this.id == newItem.id
	}

	/**
	 * This is a getter, not a stored field, so each access builds a fresh feature object from this
	 * item.
	 */
	override val feature: CampaignRecommendProductItemFeature
		get() = CampaignRecommendProductItemFeature(this)
}
