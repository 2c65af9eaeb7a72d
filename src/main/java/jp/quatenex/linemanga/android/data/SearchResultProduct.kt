/*
 * Holds one product entry from a search response as an immutable-by-default Kotlin data class
 * filled by Gson. Each @SerializedName maps a snake_case JSON key onto a camelCase property, so
 * the Kotlin names can change without breaking parsing, but the annotation strings must match the
 * server keys exactly.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

data class SearchResultProduct(val id: String,
      val name: String,
      @SerializedName("author_name")  val authorName: String? = null,
      val type: Int = 0,
      @SerializedName("last_volume") val lastVolume: Int = 0,
      @SerializedName("iine_count") val iineCount: Int = 0,
      @SerializedName("thumbnail") val thumbnail: String? = null,
      @SerializedName("is_light_novel") var isLightNovel: Boolean = false,
      @SerializedName("is_private_brand") var isPrivateBrand: Boolean = false,
      @SerializedName("is_new") val isNew: Boolean = false,
      @SerializedName("is_read") val isRead: Boolean = false,
      @SerializedName("enable_change_way_of_read") val enableChangeWayOfRead: Boolean = false,
      @SerializedName("valuation") val valuation: Float = 0.0f,
      @SerializedName("is_periodic") val is_periodic: Boolean = false,
      @SerializedName("explanation") val explanation: String? = null,
      @SerializedName("magazine_name") val magazineName: String? = null,
      @SerializedName("has_mission_sticker") val hasMissionSticker: Boolean = false,
      @SerializedName("magazine_id") val magazineId: String? = null,
      @SerializedName("genre_id") val genreId: String? = null,
      @SerializedName("distribution_count") val distributionCount: Int = 0,
      @SerializedName("reading") val reading: String? = null,
      @SerializedName("series_name") val seriesName: String? = null,
      @SerializedName("is_restricted18") val isRestricted18: Boolean = false,
      @SerializedName("periodic_description") val periodicDescription: String? = null,
      @SerializedName("enable_buy") val enableBuy: Boolean = false,
      @SerializedName("is_comic") val isComic: Boolean = false,
      @SerializedName("author_id") val authorId: String? = null,
      @SerializedName("is_no_image") val isNoImage: Boolean = false,
      @SerializedName("publisher_name") val publisherName: String? = null,
      @SerializedName("product_type") val productType: Int = 0,
      @SerializedName("caption") val caption: String? = null,
      @SerializedName("is_campaign") val isCampaign: Boolean = false,
      @SerializedName("enable_zero_pass") val enableZeroPass: Boolean = false,
      @SerializedName("authors") val authors: List<Author>? = null,
      @SerializedName("is_daily_free") val isDailyFree: Boolean = false,
      @SerializedName("conclusion") val conclusion: Boolean = false,
      @SerializedName("enable_ads") val enableAds: Boolean = false,
      @SerializedName("book_id_one_volume") val bookIdOneVolume: String? = null,
      @SerializedName("review_count") val reviewCount: Int = 0,
      @SerializedName("genre_name") val genreName: String? = null,
      @SerializedName("publisher_id") val publisherId: String? = null,
      @SerializedName("way_of_read") val wayOfRead: Int = 0,
      @SerializedName("valuation_count") val valuationCount: Int = 0)
