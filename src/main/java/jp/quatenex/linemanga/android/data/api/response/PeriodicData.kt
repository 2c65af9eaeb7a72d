/*
 * Describes one periodic title as Gson reads it: id, name, thumbnails, genre, badge settings and
 * flags, plus an optional string map for log context. Only the campaign badge text, the update
 * badge type and the log context are nullable; every other field is declared non-null.
 */
package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.Thumbnails

class PeriodicData(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("thumbnails") val thumbnails: Thumbnails,
    @SerializedName("enable_zero_pass") val enableZeroPass: Boolean,
    @SerializedName("badge_type") val badgeType: Int,
    @SerializedName("genre_id") val genreId: String,
    @SerializedName("genre_name") val genreName: String,
    @SerializedName("periodic_campaign_badge_text") val periodicCampaignBadgeText: String?,
    @SerializedName("update_type") val titleBadgeType: TitleBadgeType?,
    @SerializedName("is_daily_free") val isDailyFree: Boolean,
    @SerializedName("is_original") val isOriginal: Boolean,
    @SerializedName("is_no_image") val isNoImage: Boolean,
    @SerializedName("log_context") val logContext: Map<String, String>?
) {
    /**
     * With no SerializedName on the constants, JSON strings must equal these names exactly.
     */
    enum class TitleBadgeType {
        REST, NEW, UP
    }
}
