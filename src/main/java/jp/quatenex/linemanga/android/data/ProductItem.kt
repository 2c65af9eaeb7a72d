/*
 * Holds one product entry that Gson fills from snake_case JSON keys. Its optional fields stay
 * private and are read through getters that substitute an UNKNOWN constant when the key is missing
 * or null, so callers never see null for them.
 */
package jp.quatenex.linemanga.android.data

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.search.StatusIcon
import jp.quatenex.linemanga.android.data.search.SubtitleTextStyle
import jp.quatenex.linemanga.android.data.search.ThumbnailBelt

@Immutable
data class ProductItem(
    @SerializedName("id")
    private val id: String,

    @SerializedName("landing_product_id")
    private val landingProductId: String?,

    @SerializedName("is_periodic")
    val isPeriodic: Boolean,

    @SerializedName("title_text")
    val titleText: String,

    @SerializedName("status_icon")
    private val _statusIcon: StatusIcon?,

    @SerializedName("subtitle_text")
    val subtitleText: String,

    @SerializedName("matching_score_text")
    val matchingScoreText: String?,

    @SerializedName("subtitle_text_style")
    private val _subtitleTextStyle: SubtitleTextStyle?,

    @SerializedName("benefit_icon")
    private val _benefitIcon: BenefitIcon?,

    @SerializedName("thumbnail_belt")
    private val _thumbnailBelt: ThumbnailBelt?,

    @SerializedName("thumbnail")
    val thumbnail: Thumbnails,

    @SerializedName("log_context")
    val logContext: Map<String, String>?,
) {
    val benefitIcon: BenefitIcon
        get() = _benefitIcon ?: BenefitIcon.UNKNOWN

    /**
     * Prefers landing_product_id. For example, id "a" with landing id "b" gives "b", and with a
     * null landing id it gives "a".
     */
    val productId: String
        get() = landingProductId ?: id

    val statusIcon: StatusIcon
        get() = _statusIcon ?: StatusIcon.UNKNOWN

    val subtitleTextStyle: SubtitleTextStyle
        get() = _subtitleTextStyle ?: SubtitleTextStyle.UNKNOWN

    val thumbnailBelt: ThumbnailBelt
        get() = _thumbnailBelt ?: ThumbnailBelt.UNKNOWN

    /**
     * Reads the fallback getter, so a missing style counts as UNKNOWN and is never highlighted.
     */
    val isSubtitleHighlighted: Boolean
        get() = subtitleTextStyle == SubtitleTextStyle.EMPHASIZED
}
