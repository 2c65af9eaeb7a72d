/*
 * Gson-mapped product entry used in search responses, marked deprecated and immutable for Compose.
 * Both raw id fields are private, so callers read the product id and the subtitle emphasis only
 * through derived getters.
 */
package jp.quatenex.linemanga.android.data.search

import androidx.compose.runtime.Immutable
import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.BenefitIcon
import jp.quatenex.linemanga.android.data.Thumbnails

/**
 * 검색 API의 product_list로 표현되는 모델입니다.
 * 여러 곳에서 사용되고 있습니다.
 *
 * SearchRankingResponse.SearchRankingComponent.productList: 검색 랭킹을 나타내는 컴포넌트의 상품 리스트
 * SearchResultProductList.productList: 검색 결과 요청 시의 상품 리스트
 */
@Deprecated("use SearchResultProductList model.")
@Immutable
data class SearchProduct(
    @SerializedName("id")
    private val id: String,
    @SerializedName("landing_product_id")
    private val landingProductId: String?,
    @SerializedName("is_periodic")
    val isPeriodic: Boolean,
    @SerializedName("title_text")
    val titleText: String,
    @SerializedName("status_icon")
    val statusIcon: StatusIcon?,
    @SerializedName("subtitle_text")
    val subtitleText: String,
    @SerializedName("subtitle_text_style")
    val subtitleTextStyle: SubtitleTextStyle?,
    @SerializedName("benefit_icon")
    val benefitIcon: BenefitIcon?,
    @SerializedName("thumbnail_belt")
    val thumbnailBelt: ThumbnailBelt?,
    @SerializedName("thumbnail")
    val thumbnail: Thumbnails,
    @SerializedName("log_context")
    val logContext: Map<String, String>?
) {
    /**
     * landing_product_id가 있으면 있는대로, 없으면 id를 반환합니다.
     */
    val productId: String
        get() {
            // Recomputed on each read: id "1" with landingProductId "7" yields "7", while a null
            // landingProductId yields "1".
            return landingProductId ?: id
        }
    /**
     * True only when the style equals EMPHASIZED, so a null or any other style counts as not
     * highlighted.
     */
    val isSubtitleHighlighted: Boolean
        get() {
            return subtitleTextStyle == SubtitleTextStyle.EMPHASIZED
        }
}
