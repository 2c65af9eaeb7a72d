package jp.quatenex.linemanga.android.data.recommend

/**
 * アプリ内で利用するホームのレコメンド結果のデータモデルです
 */
class HomeRecommendResultData(
    val activityType: MemberActivityType,
    val uiViewType: UiViewType?,
    val offerWall: OfferWallCampaign?,
    val logContext: Map<String, String>? = null,
    val homeRecommendComponentItems: List<HomeRecommendComponentItem>
)
