package app.review.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.SortType;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for reviewPagerView. It replays one call with the captured values when the scope
 * recomposes.
 */
public final class SortedReviewScreenLambda implements Function2 {
    public final boolean $isRefreshing;
    public final String $keyword;
    public final Function1 $onItemClick;
    public final Function1 $onLoadMore;
    public final Function1 $onRefresh;
    public final Function0 $onRetry;
    public final Function1 $onSearch;
    public final Function1 $onTabChange;
    public final int $selectedTabIndex;
    public final SortType $sortType;
    public final String $text;
    public final Function0 $onDismiss;
    public final ReviewViewModel2 $viewModel;
    public final int $$changed;
    public final int $$default;
    public final Function0 $onConfirm;
    public final Function1 $onSelect;

    /**
     * i becomes the selected tab index, and i2 and i3 the two masks. keyword and text are both
     * Strings, and onDismiss and onConfirm are both Function0, so swapping either pair would
     * compile and misroute values.
     */
    public SortedReviewScreenLambda(ReviewViewModel2 viewModel, String keyword, SortType sortType, int i, String text, boolean isRefreshing, Function1 onItemClick, Function1 onTabChange, Function1 onSearch, Function0 onRetry, Function1 onRefresh, Function1 onLoadMore, Function0 onDismiss, Function0 onConfirm, Function1 onSelect, int i2, int i3) {
        this.$viewModel = viewModel;
        this.$keyword = keyword;
        this.$sortType = sortType;
        this.$selectedTabIndex = i;
        this.$text = text;
        this.$isRefreshing = isRefreshing;
        this.$onItemClick = onItemClick;
        this.$onTabChange = onTabChange;
        this.$onSearch = onSearch;
        this.$onRetry = onRetry;
        this.$onRefresh = onRefresh;
        this.$onLoadMore = onLoadMore;
        this.$onDismiss = onDismiss;
        this.$onConfirm = onConfirm;
        this.$onSelect = onSelect;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Arguments follow the constructor order, with the composer inserted before the two masks.
        // Only the first mask gets bit 0, which forces the rerun.
        ReviewScreenKt.ReviewPagerView(this.$viewModel, this.$keyword, this.$sortType, this.$selectedTabIndex, this.$text, this.$isRefreshing, this.$onItemClick, this.$onTabChange, this.$onSearch, this.$onRetry, this.$onRefresh, this.$onLoadMore, this.$onDismiss, this.$onConfirm, this.$onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default));
        return Unit.INSTANCE;
    }
}
