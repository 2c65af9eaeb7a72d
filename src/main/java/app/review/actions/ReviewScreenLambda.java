package app.review.actions;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_user_post.review.ReviewScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewViewModel2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for reviewPages. It holds every argument of one call so the composable can be
 * re-run with the same values when its scope is invalidated.
 */
public final class ReviewScreenLambda implements Function2 {
    public final boolean $isRefreshing;
    public final String $keyword;
    public final Function1 $onItemClick;
    public final Function1 $onLoadMore;
    public final Function1 $onRefresh;
    public final Function0 $onRetry;
    public final Function1 $onSearch;
    public final Function1 $onTabChange;
    public final PagerState $pagerState;
    public final List $reviews;
    public final int $selectedTabIndex;
    public final int $tabCount;
    public final Function1 $onDismiss;
    public final ReviewViewModel2 $viewModel;
    public final int $$changed;
    public final int $$default;

    /**
     * i is the selected tab index and i2 the tab count, while i3 and i4 are the two masks. The
     * order must match reviewPages, because several neighbouring parameters share a type and a
     * swap would still compile.
     */
    public ReviewScreenLambda(ReviewViewModel2 viewModel, PagerState pagerState, List reviews, int i, String keyword, int i2, boolean isRefreshing, Function1 onItemClick, Function1 onTabChange, Function1 onSearch, Function0 onRetry, Function1 onRefresh, Function1 onLoadMore, Function1 onDismiss, int i3, int i4) {
        this.$viewModel = viewModel;
        this.$pagerState = pagerState;
        this.$reviews = reviews;
        this.$selectedTabIndex = i;
        this.$keyword = keyword;
        this.$tabCount = i2;
        this.$isRefreshing = isRefreshing;
        this.$onItemClick = onItemClick;
        this.$onTabChange = onTabChange;
        this.$onSearch = onSearch;
        this.$onRetry = onRetry;
        this.$onRefresh = onRefresh;
        this.$onLoadMore = onLoadMore;
        this.$onDismiss = onDismiss;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Only the first mask gets bit 0 to force the rerun. The second is passed through
        // updateChangedFlags without it.
        ReviewScreenKt.ReviewPages(this.$viewModel, this.$pagerState, this.$reviews, this.$selectedTabIndex, this.$keyword, this.$tabCount, this.$isRefreshing, this.$onItemClick, this.$onTabChange, this.$onSearch, this.$onRetry, this.$onRefresh, this.$onLoadMore, this.$onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default));
        return Unit.INSTANCE;
    }
}
