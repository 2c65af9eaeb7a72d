package jp.quatenex.linemanga.android.data.recommend

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection

/**
 * Holds the home recommendation response as Gson maps it, with JSON keys taken from the
 * annotations or field names. sections and offerWall are nullable, and logContext defaults to
 * null.
 */
data class HomeRecommendResult(
    @SerializedName("activity_type")
    val activityType: MemberActivityType,
    @SerializedName("ui_view_type")
    val uiViewType: UiViewType?,
    val sections: List<HomeRecommendSection>?,
    @SerializedName("offer_wall")
    val offerWall: OfferWallCampaign?,
    @SerializedName("log_context")
    val logContext: Map<String, String>? = null
)
