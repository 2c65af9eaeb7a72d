/*
 * Keeps the arguments of a ProductDetailScreen call so that the screen can be called again with a
 * new Composer. These are a view model, a LocalBroadcastManager, a long run of callbacks and five
 * changed masks. invoke passes the stored values back in constructor order, then the Composer,
 * then masks derived from the stored ones. No argument is changed or called here, and the values
 * stay fixed for the life of the instance.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

/**
 * Recompose lambda that calls ProductDetailScreen again with the captured arguments.
 */
public final class ProductDetailScreenLambda implements Function2 {
    /**
     * Forwarded as the first argument of the screen call; the same instance is passed on every
     * invoke.
     */
    public final ProductDetailViewModel viewModel;
    /**
     * Only forwarded to the screen call; this class does not use it itself.
     */
    public final LocalBroadcastManager broadcastManager;
    /**
     * Callbacks keep their declared arity: onBack, onSearchClick, onDismiss, onExpand and onToggle
     * take none; onScroll, onTabSelected, onAuthorClick, onReadClick, onError and onDialog take
     * two; onContentClick and onRewardClick take four; the rest take one.
     */
    public final Function0 onBack;
    public final Function1 onQueryChange;
    public final Function0 onSearchClick;
    public final Function2 onScroll;
    public final Function2 onTabSelected;
    public final Function4 onContentClick;
    public final Function1 onBookClick;
    public final Function1 onSeriesClick;
    public final Function1 onBannerClick;
    public final Function1 onRankingClick;
    public final Function2 onAuthorClick;
    public final Function1 onEpisodeClick;
    public final Function1 onFooterClick;
    public final Function1 onCampaignClick;
    public final Function1 onTagClick;
    public final Function1 onShareClick;
    public final Function1 onFavoriteClick;
    public final Function1 onPurchaseClick;
    public final Function4 onRewardClick;
    public final Function1 onNoticeClick;
    public final Function2 onReadClick;
    public final Function1 onPeriodicClick;
    public final Function1 onStoreClick;
    public final Function1 onSortClick;
    public final Function1 onFilterClick;
    public final Function0 onDismiss;
    public final Function1 onRefresh;
    public final Function1 onLoadMore;
    public final Function1 onClose;
    public final Function1 onSelect;
    public final Function2 onError;
    public final Function1 onNotice;
    public final Function2 onDialog;
    public final Function1 onLink;
    public final Function1 onTap;
    public final Function1 onLongPress;
    public final Function1 onSwipe;
    public final Function1 onDrag;
    public final Function0 onExpand;
    public final Function1 onCollapse;
    public final Function0 onToggle;
    /**
     * Five masks from the original call, one for each mask parameter of the screen; they are
     * assigned once and never modified.
     */
    public final int flag$0;
    public final int flag$1;
    public final int flag$2;
    public final int flag$3;
    public final int flag$4;

    /**
     * Parameters follow the screen's order with $$changed to $$changed4 appended, so adding a
     * screen parameter means changing this list, the field assignments and the invoke call
     * together.
     */
    public ProductDetailScreenLambda(
            ProductDetailViewModel viewModel,
            LocalBroadcastManager broadcastManager,
            Function0 onBack,
            Function1 onQueryChange,
            Function0 onSearchClick,
            Function2 onScroll,
            Function2 onTabSelected,
            Function4 onContentClick,
            Function1 onBookClick,
            Function1 onSeriesClick,
            Function1 onBannerClick,
            Function1 onRankingClick,
            Function2 onAuthorClick,
            Function1 onEpisodeClick,
            Function1 onFooterClick,
            Function1 onCampaignClick,
            Function1 onTagClick,
            Function1 onShareClick,
            Function1 onFavoriteClick,
            Function1 onPurchaseClick,
            Function4 onRewardClick,
            Function1 onNoticeClick,
            Function2 onReadClick,
            Function1 onPeriodicClick,
            Function1 onStoreClick,
            Function1 onSortClick,
            Function1 onFilterClick,
            Function0 onDismiss,
            Function1 onRefresh,
            Function1 onLoadMore,
            Function1 onClose,
            Function1 onSelect,
            Function2 onError,
            Function1 onNotice,
            Function2 onDialog,
            Function1 onLink,
            Function1 onTap,
            Function1 onLongPress,
            Function1 onSwipe,
            Function1 onDrag,
            Function0 onExpand,
            Function1 onCollapse,
            Function0 onToggle,
            int $$changed,
            int $$changed1,
            int $$changed2,
            int $$changed3,
            int $$changed4) {
        super();
        this.viewModel = viewModel;
        this.broadcastManager = broadcastManager;
        this.onBack = onBack;
        this.onQueryChange = onQueryChange;
        this.onSearchClick = onSearchClick;
        this.onScroll = onScroll;
        this.onTabSelected = onTabSelected;
        this.onContentClick = onContentClick;
        this.onBookClick = onBookClick;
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
        this.onStoreClick = onStoreClick;
        this.onSortClick = onSortClick;
        this.onFilterClick = onFilterClick;
        this.onDismiss = onDismiss;
        this.onRefresh = onRefresh;
        this.onLoadMore = onLoadMore;
        this.onClose = onClose;
        this.onSelect = onSelect;
        this.onError = onError;
        this.onNotice = onNotice;
        this.onDialog = onDialog;
        this.onLink = onLink;
        this.onTap = onTap;
        this.onLongPress = onLongPress;
        this.onSwipe = onSwipe;
        this.onDrag = onDrag;
        this.onExpand = onExpand;
        this.onCollapse = onCollapse;
        this.onToggle = onToggle;
        // $$changed maps to flag$0 and each $$changedN to flag$N; the indices must stay aligned
        // with the ones read in invoke.
        this.flag$0 = $$changed;
        this.flag$1 = $$changed1;
        this.flag$2 = $$changed2;
        this.flag$3 = $$changed3;
        this.flag$4 = $$changed4;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // The first argument must be a Composer, or the cast throws; the second is unboxed and its
        // value dropped.
        Composer composer = (Composer) p1;
        ((Number) p2).intValue();
        // Only the first mask has its lowest bit set, so a stored flag$0 of 2 reaches
        // updateChangedFlags as 3.
        int $$changed = RecomposeScopeImplKt.updateChangedFlags(this.flag$0 | 1);
        // The remaining four masks go through updateChangedFlags without the extra bit, in 1 to 4
        // order.
        int $$changed1 = RecomposeScopeImplKt.updateChangedFlags(this.flag$1);
        int $$changed2 = RecomposeScopeImplKt.updateChangedFlags(this.flag$2);
        int $$changed3 = RecomposeScopeImplKt.updateChangedFlags(this.flag$3);
        int $$changed4 = RecomposeScopeImplKt.updateChangedFlags(this.flag$4);
        // Stored values go out in field declaration order, then the Composer and the five masks;
        // two adjacent parameters of the same Function type could be swapped without a compile
        // error, so the order has to be checked against the screen's signature.
        ProductDetailScreenKt.ProductDetailScreen(
                this.viewModel,
                this.broadcastManager,
                this.onBack,
                this.onQueryChange,
                this.onSearchClick,
                this.onScroll,
                this.onTabSelected,
                this.onContentClick,
                this.onBookClick,
                this.onSeriesClick,
                this.onBannerClick,
                this.onRankingClick,
                this.onAuthorClick,
                this.onEpisodeClick,
                this.onFooterClick,
                this.onCampaignClick,
                this.onTagClick,
                this.onShareClick,
                this.onFavoriteClick,
                this.onPurchaseClick,
                this.onRewardClick,
                this.onNoticeClick,
                this.onReadClick,
                this.onPeriodicClick,
                this.onStoreClick,
                this.onSortClick,
                this.onFilterClick,
                this.onDismiss,
                this.onRefresh,
                this.onLoadMore,
                this.onClose,
                this.onSelect,
                this.onError,
                this.onNotice,
                this.onDialog,
                this.onLink,
                this.onTap,
                this.onLongPress,
                this.onSwipe,
                this.onDrag,
                this.onExpand,
                this.onCollapse,
                this.onToggle,
                composer,
                $$changed,
                $$changed1,
                $$changed2,
                $$changed3,
                $$changed4
        );
        // Returns Unit.INSTANCE to satisfy the Function2 return type.
        return Unit.INSTANCE;
    }
}
