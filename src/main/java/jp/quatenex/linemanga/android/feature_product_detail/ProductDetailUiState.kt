/*
 * Holds everything the product detail screen shows as one immutable value. It covers the subscribe
 * and alarm icon states, a list of pending UI events, the loading stage, and the product variants
 * with their metadata. It also holds the tabs, the episode list and its footer, the bottom
 * buttons, and the promotional and recommendation sections. As a data class, a new state is made
 * by copying the previous one with only the changed fields, and equality compares every property.
 * Every property has a default, so the no-argument constructor already gives a complete starting
 * state before any product data is supplied.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import jp.quatenex.linemanga.android.data.CustomTagComponent
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter
import jp.quatenex.linemanga.android.data.IntegratedProductDistributionStatus
import jp.quatenex.linemanga.android.data.IntegratedProductId
import jp.quatenex.linemanga.android.data.IntegratedProductInfo
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.SameAuthorOtherProduct
import jp.quatenex.linemanga.android.data.SeriesComponent
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct

/**
 * The defaults describe a screen with nothing loaded: both icons are off without animation,
 * loading is INITIAL and there are no events. The campaign is built from three nulls, the coupon
 * notice is empty, all four tab flags are false, the periodic tab is the current one and there are
 * no bottom buttons. Nullable sections and product lists default to null rather than an empty
 * value, so a caller can tell an absent section from a present but empty list.
 */
data class ProductDetailUiState(
    val subscribedIcon: IconUpdateStatus = IconUpdateStatus.OFF_WITHOUT_ANIMATION,
    val alarmIcon: IconUpdateStatus = IconUpdateStatus.OFF_WITHOUT_ANIMATION,
    val events: List<ProductDetailUiEvent> = emptyList(),
    val loadingState: IntegratedProductDetailLoadingState = IntegratedProductDetailLoadingState.INITIAL,
    val representativeProduct: RepresentativeProduct? = null,
    val periodicProduct: PeriodicProduct? = null,
    val storeProduct: StoreProduct? = null,
    val integratedProductId: IntegratedProductId? = null,
    val integratedProductInfo: IntegratedProductInfo? = null,
    val representativeProductType: Int? = null,
    val isOriginal: Boolean = false, // オリジナルかどうか
    val readCount: Long = 0L, // 閲覧数
    val ranking: IntegratedProductDetail.Ranking? = null, // 順位
    val notice: String? = null,
    val noticeUiModel: NoticeUiModel? = null,
    val visibleEpisodeAlarmTooltip: Boolean = false, //エピソードアラームのツールチップ表示
    val visibleEpisodeSubscribeTooltip: Boolean = false, //エピソード購読のツールチップ表示
    val productCampaign: IntegratedProductCampaign = IntegratedProductCampaign(
        null, null, null,
    ),
    val couponNotice: IntegratedProductCouponNotice = IntegratedProductCouponNotice(),
    val mangaRewardProgressInfo: MangaRewardProgressInfo? = null,

    val genkaitoppaBanner: GenkaitoppaBanner? = null, //限界突破バナーの表示
    val tabStatus: TabsStatus = TabsStatus(
        false,
        false,
        false,
        false,
    ),
    val distributionStatus: IntegratedProductDistributionStatus? = null,
    val currentTabIsPeriodic: Boolean = true,
    val episodeList: IntegratedBookListWrapper? = null,
    val episodeListFooter: IntegratedProductDetailEpisodeListFooter? = null,
    val promotionCampaignInfo: PromotionCampaignInfo? = null,
    val zeroPass: ZeroPass? = null,
    val bottomButtons: BottomButtons = BottomButtons.None,
    val seriesProductList: SeriesComponent? = null, //シリーズ作品一覧
    val imageBanner: ImageBanner? = null, //画像バナーコンポーネント
    val recommendProductList: List<Product>? = null, //おすすめ作品一覧
    val customTagComponent: CustomTagComponent? = null, //カスタムタグ
    val sameGenrePopularProductList: List<Product>? = null, //同じジャンルの人気の作品一覧
    val sameAuthorOtherProductList: SameAuthorOtherProduct? = null, //同じ作者の他の作品一覧
    val visitHistoryProductList: List<Product>? = null, //最近チェックした作品
)
