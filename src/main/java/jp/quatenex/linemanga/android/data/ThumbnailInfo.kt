/*
 * Gson-mapped data for one title card: its id and texts, its optional style, status, benefit icon
 * and belt, its thumbnail set, and a string map for logging. Gson reads the JSON keys from the
 * SerializedName annotations, so renaming a property leaves parsing unchanged. Only the subtitle
 * style drives the one method here.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.StatusIcon
import jp.quatenex.linemanga.android.data.search.SubtitleTextStyle
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt

@Immutable
data class ThumbnailInfo(
    val id: String,
    @SerializedName("landing_product_id") private val landingProductId: String?,
    @SerializedName("is_periodic") val isPeriodic: Boolean,
    @SerializedName("title_text") val titleText: String,
    @SerializedName("subtitle_text") val subTitleText: String,
    @SerializedName("subtitle_text_style") val subtitleTextStyle: SubtitleTextStyle?,
    @SerializedName("status_icon") val statusIcon: StatusIcon?,
    @SerializedName("benefit_icon") val benefitIcon: BenefitIcon?,
    @SerializedName("thumbnail_belt") val thumbnailBelt: ThumbnailBelt?,
    @SerializedName("thumbnail") val thumbnail: Thumbnails,
    @SerializedName("log_context") val logContext: Map<String, String>?,
) {
    /**
     * True only for EMPHASIZED; a null style counts as not highlighted.
     */
    fun isSubtitleHighlighted(): Boolean {
        return subtitleTextStyle == SubtitleTextStyle.EMPHASIZED
    }
}
