/*
 * Captures every argument of ReviewScreenKt.ReviewPages so the same call can be run again later
 * with a new Composer. The constructor copies each value into a final field. invoke passes the
 * fields back in the target's order, adds the composer and rebuilds the two mask ints through
 * RecomposeScopeImplKt.updateChangedFlags. Nothing changes after construction, so each invocation
 * repeats an identical call apart from the composer.
 */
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

public final class ReviewScreenLambda implements Function2 {
    public final boolean $isFooterVisible;
    public final String $bookId;
    public final Function1 $onTabChange;
    public final Function1 $onReviewDelete;
    public final Function1 $onReviewReport;
    public final Function0 $onReviewCreate;
    public final Function1 $onReviewCountChange;
    public final Function1 $onReviewCountTextChange;
    public final PagerState $pagerState;
    public final List $pagerTabs;
    public final int $selectedIndex;
    public final int $reviewCount;
    public final Function1 $onError;
    public final ReviewViewModel2 $viewModel;
    /**
     * Changed mask for ReviewPages; invoke sets its lowest bit before passing it on, whereas
     * $$default is passed on without that bit.
     */
    public final int $$changed;
    /**
     * Second mask, rebuilt by updateChangedFlags but never altered here.
     */
    public final int $$default;

    /**
     * i3 and i4 are the two masks. The order must match reviewPages, because several neighbouring
     * parameters share a type and a swap would still compile.
     */
    public ReviewScreenLambda(ReviewViewModel2 viewModel, PagerState pagerState, List pagerTabs, int selectedIndex, String bookId, int reviewCount, boolean isFooterVisible, Function1 onTabChange, Function1 onReviewCountTextChange, Function1 onReviewCountChange, Function0 onReviewCreate, Function1 onReviewReport, Function1 onReviewDelete, Function1 onError, int i3, int i4) {
        this.$viewModel = viewModel;
        this.$pagerState = pagerState;
        this.$pagerTabs = pagerTabs;
        this.$selectedIndex = selectedIndex;
        this.$bookId = bookId;
        this.$reviewCount = reviewCount;
        this.$isFooterVisible = isFooterVisible;
        this.$onTabChange = onTabChange;
        this.$onReviewCountTextChange = onReviewCountTextChange;
        this.$onReviewCountChange = onReviewCountChange;
        this.$onReviewCreate = onReviewCreate;
        this.$onReviewReport = onReviewReport;
        this.$onReviewDelete = onReviewDelete;
        this.$onError = onError;
        this.$$changed = i3;
        this.$$default = i4;
    }

    /**
     * The first argument is cast to Composer without a check, so any other type fails here before
     * ReviewPages runs.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // Only $$changed gets "| 1"; a stored 0 reaches updateChangedFlags as 1 and a stored 6 as
        // 7, while $$default goes through as stored. The argument list follows the constructor
        // order, not the field declarations above.
        ReviewScreenKt.ReviewPages(this.$viewModel, this.$pagerState, this.$pagerTabs, this.$selectedIndex, this.$bookId, this.$reviewCount, this.$isFooterVisible, this.$onTabChange, this.$onReviewCountTextChange, this.$onReviewCountChange, this.$onReviewCreate, this.$onReviewReport, this.$onReviewDelete, this.$onError, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default));
        return Unit.INSTANCE;
    }
}
