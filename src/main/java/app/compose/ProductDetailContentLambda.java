/*
 * Stores the full argument list of one ProductDetailContent call, made up of data values,
 * callbacks and six int masks, so that the same call can be made again with a new Composer. The
 * constructor assigns each argument to a final field, and invoke passes them back in the same
 * order. It then appends the Composer and six masks derived from the stored ones. Nothing changes
 * between calls: each invoke reuses the values captured at construction, so new data only reaches
 * the composable through a new instance.
 */
package app.compose;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.data.CustomTagComponent;
import jp.quatenex.linemanga.android.data.GenkaitoppaBanner;
import jp.quatenex.linemanga.android.data.IntegratedProductDetail;
import jp.quatenex.linemanga.android.data.IntegratedProductDetailEpisodeListFooter;
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo;
import jp.quatenex.linemanga.android.data.SameAuthorOtherProduct;
import jp.quatenex.linemanga.android.data.SeriesComponent;
import jp.quatenex.linemanga.android.data.api.response.ImageBanner;
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedBookListWrapper;
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCampaign;
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductCouponNotice;
import jp.quatenex.linemanga.android.data.integratedproduct.TabsStatus;
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct;
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct;
import jp.quatenex.linemanga.android.data.product_detail.StoreProduct;
import jp.quatenex.linemanga.android.feature_product_detail.MangaRewardProgressInfo;
import jp.quatenex.linemanga.android.feature_product_detail.NoticeUiModel;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Recompose lambda that calls ProductDetailContent again with the captured arguments.
 */
@SuppressWarnings("ALL")
public final class ProductDetailContentLambda implements Function2 {
    /**
     * Fields from here through onLink are declared in the same order as the arguments in the
     * invoke call, so a parameter added to the composable has one matching position in each list.
     */
    public final LazyListState listState;
    public final RepresentativeProduct product;
    public final boolean isPremium;
    /**
     * Declared as a long, so the value is stored and forwarded without narrowing; an int passed to
     * the constructor is widened by Java.
     */
    public final long seed;
    public final IntegratedProductDetail.Ranking ranking;
    public final String subtitle;
    public final NoticeUiModel notice;
    public final IntegratedProductCampaign campaign;
    public final IntegratedProductCouponNotice couponNotice;
    public final MangaRewardProgressInfo rewardInfo;
    public final GenkaitoppaBanner banner;
    public final TabsStatus tabsStatus;
    public final IntegratedBookListWrapper bookListWrapper;
    public final IntegratedProductDetailEpisodeListFooter episodeListFooter;
    public final PromotionCampaignInfo promotionCampaign;
    public final PeriodicProduct periodicProduct;
    public final StoreProduct storeProduct;
    public final SeriesComponent seriesComponent;
    public final ImageBanner imageBanner;
    /**
     * A raw List, like authorBooks and episodeList, so element types are not checked here and a
     * list of the wrong elements only fails where the composable reads them.
     */
    public final List genreList;
    public final CustomTagComponent customTag;
    public final List authorBooks;
    public final SameAuthorOtherProduct sameAuthorProduct;
    public final List episodeList;
    /**
     * isPremium, isLoading and showSeries are primitive booleans, so they can never be null when
     * forwarded.
     */
    public final boolean isLoading;
    /**
     * Callbacks keep their declared Function arity: Function0 takes no argument, Function1 one,
     * Function2 two, and onDialog is the only Function3; none of them is called here, only
     * forwarded.
     */
    public final Function1 onTabSelected;
    public final Function0 onRetry;
    public final Function2 onScroll;
    public final Function0 onBack;
    public final Function1 onBookClick;
    public final Function1 onCouponClick;
    public final Function1 onSeriesClick;
    public final Function1 onBannerClick;
    public final Function1 onRankingClick;
    public final Function1 onAuthorClick;
    public final Function1 onEpisodeClick;
    public final Function1 onFooterClick;
    public final Function1 onCampaignClick;
    public final Function1 onTagClick;
    public final Function1 onShareClick;
    public final Function1 onFavoriteClick;
    public final Function1 onPurchaseClick;
    public final Function1 onRewardClick;
    public final Function1 onNoticeClick;
    public final Function1 onReadClick;
    public final Function0 onPeriodicClick;
    public final Function2 onScrollChange;
    public final Function1 onStoreClick;
    public final Function1 onSortClick;
    public final boolean showSeries;
    public final Function0 onDismiss;
    public final Function0 onRefresh;
    public final Function0 onLoadMore;
    public final Function0 onClose;
    public final Function1 onSelect;
    public final Function0 onError;
    public final Function1 onNotice;
    public final Function3 onDialog;
    public final Function1 onLink;
    /**
     * Six masks from the original call, one for each int mask parameter of ProductDetailContent in
     * order A to F; they are set once in the constructor and never modified.
     */
    public final int flagsA, flagsB, flagsC, flagsD, flagsE, flagsF;

    /**
     * Takes the composable's parameters in its order with the six masks last, so a new parameter
     * must be inserted at the same position here, in the field assignments and in the invoke call.
     */
    public ProductDetailContentLambda(
        LazyListState listState,
        RepresentativeProduct product,
        boolean isPremium,
        long seed,
        IntegratedProductDetail.Ranking ranking,
        String subtitle,
        NoticeUiModel notice,
        IntegratedProductCampaign campaign,
        IntegratedProductCouponNotice couponNotice,
        MangaRewardProgressInfo rewardInfo,
        GenkaitoppaBanner banner,
        TabsStatus tabsStatus,
        IntegratedBookListWrapper bookListWrapper,
        IntegratedProductDetailEpisodeListFooter episodeListFooter,
        PromotionCampaignInfo promotionCampaign,
        PeriodicProduct periodicProduct,
        StoreProduct storeProduct,
        SeriesComponent seriesComponent,
        ImageBanner imageBanner,
        List genreList,
        CustomTagComponent customTag,
        List authorBooks,
        SameAuthorOtherProduct sameAuthorProduct,
        List episodeList,
        boolean isLoading,
        Function1 onTabSelected,
        Function0 onRetry,
        Function2 onScroll,
        Function0 onBack,
        Function1 onBookClick,
        Function1 onCouponClick,
        Function1 onSeriesClick,
        Function1 onBannerClick,
        Function1 onRankingClick,
        Function1 onAuthorClick,
        Function1 onEpisodeClick,
        Function1 onFooterClick,
        Function1 onCampaignClick,
        Function1 onTagClick,
        Function1 onShareClick,
        Function1 onFavoriteClick,
        Function1 onPurchaseClick,
        Function1 onRewardClick,
        Function1 onNoticeClick,
        Function1 onReadClick,
        Function0 onPeriodicClick,
        Function2 onScrollChange,
        Function1 onStoreClick,
        Function1 onSortClick,
        boolean showSeries,
        Function0 onDismiss,
        Function0 onRefresh,
        Function0 onLoadMore,
        Function0 onClose,
        Function1 onSelect,
        Function0 onError,
        Function1 onNotice,
        Function3 onDialog,
        Function1 onLink,
        int fA, int fB, int fC, int fD, int fE, int fF)
    {
        // Each argument is assigned to its field by reference with no checks, so lists and state
        // objects remain shared with the code that built this instance.
        this.listState = listState;
        this.product = product;
        this.isPremium = isPremium;
        this.seed = seed;
        this.ranking = ranking;
        this.subtitle = subtitle;
        this.notice = notice;
        this.campaign = campaign;
        this.couponNotice = couponNotice;
        this.rewardInfo = rewardInfo;
        this.banner = banner;
        this.tabsStatus = tabsStatus;
        this.bookListWrapper = bookListWrapper;
        this.episodeListFooter = episodeListFooter;
        this.promotionCampaign = promotionCampaign;
        this.periodicProduct = periodicProduct;
        this.storeProduct = storeProduct;
        this.seriesComponent = seriesComponent;
        this.imageBanner = imageBanner;
        this.genreList = genreList;
        this.customTag = customTag;
        this.authorBooks = authorBooks;
        this.sameAuthorProduct = sameAuthorProduct;
        this.episodeList = episodeList;
        this.isLoading = isLoading;
        this.onTabSelected = onTabSelected;
        this.onRetry = onRetry;
        this.onScroll = onScroll;
        this.onBack = onBack;
        this.onBookClick = onBookClick;
        this.onCouponClick = onCouponClick;
        this.onSeriesClick = onSeriesClick;
        this.onBannerClick = onBannerClick;
        this.onRankingClick = onRankingClick;
        this.onAuthorClick = onAuthorClick;
        this.onEpisodeClick = onEpisodeClick;
        this.onFooterClick = onFooterClick;
        this.onCampaignClick = onCampaignClick;
        this.onTagClick = onTagClick;
        this.onShareClick = onShareClick;
        this.onFavoriteClick = onFavoriteClick;
        this.onPurchaseClick = onPurchaseClick;
        this.onRewardClick = onRewardClick;
        this.onNoticeClick = onNoticeClick;
        this.onReadClick = onReadClick;
        this.onPeriodicClick = onPeriodicClick;
        this.onScrollChange = onScrollChange;
        this.onStoreClick = onStoreClick;
        this.onSortClick = onSortClick;
        this.showSeries = showSeries;
        this.onDismiss = onDismiss;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onError = onError;
        this.onNotice = onNotice;
        this.onDialog = onDialog;
        this.onLink = onLink;
        // fA to fF map to flagsA to flagsF in order; swapping two would send the wrong mask to the
        // matching parameter.
        this.flagsA = fA;
        this.flagsB = fB;
        this.flagsC = fC;
        this.flagsD = fD;
        this.flagsE = fE;
        this.flagsF = fF;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer; the second must be a Number, which is unboxed but
        // whose value is not used.
        Composer c = (Composer) composer;
        ((Number) changed).intValue();
        // Only the first mask gets its lowest bit set before updateChangedFlags, so a stored
        // flagsA of 0 is passed in as updateChangedFlags(1).
        int b0 = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        // The other five masks go through updateChangedFlags without the extra bit, and b0 to b5
        // keep the A to F order.
        int b1 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        int b2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsC);
        int b3 = RecomposeScopeImplKt.updateChangedFlags(this.flagsD);
        int b4 = RecomposeScopeImplKt.updateChangedFlags(this.flagsE);
        int b5 = RecomposeScopeImplKt.updateChangedFlags(this.flagsF);
        // The Composer comes after onLink and before the six masks, matching the parameter order
        // the composable takes.
        ProductDetailContentKt.ProductDetailContent(
            this.listState, this.product, this.isPremium, this.seed, this.ranking, this.subtitle,
            this.notice, this.campaign, this.couponNotice, this.rewardInfo, this.banner, this.tabsStatus,
            this.bookListWrapper, this.episodeListFooter, this.promotionCampaign, this.periodicProduct,
            this.storeProduct, this.seriesComponent, this.imageBanner, this.genreList, this.customTag,
            this.authorBooks, this.sameAuthorProduct, this.episodeList, this.isLoading, this.onTabSelected,
            this.onRetry, this.onScroll, this.onBack, this.onBookClick, this.onCouponClick, this.onSeriesClick,
            this.onBannerClick, this.onRankingClick, this.onAuthorClick, this.onEpisodeClick, this.onFooterClick,
            this.onCampaignClick, this.onTagClick, this.onShareClick, this.onFavoriteClick, this.onPurchaseClick,
            this.onRewardClick, this.onNoticeClick, this.onReadClick, this.onPeriodicClick, this.onScrollChange,
            this.onStoreClick, this.onSortClick, this.showSeries, this.onDismiss, this.onRefresh, this.onLoadMore,
            this.onClose, this.onSelect, this.onError, this.onNotice, this.onDialog, this.onLink,
            c, b0, b1, b2, b3, b4, b5);
        // Returns Unit.INSTANCE because the Function2 interface requires a result even though the
        // call produces no value.
        return Unit.INSTANCE;
    }
}
