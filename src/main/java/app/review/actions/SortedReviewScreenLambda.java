/*
 * Captures all arguments of ReviewScreenKt.ReviewPagerView so the call can be repeated later with
 * a new Composer. Compared with ReviewScreenLambda, it carries a sort type, a count text and
 * header and back button callbacks instead of pager state and tabs. The constructor copies each
 * value into a final field. invoke passes them back in the target's order, followed by the
 * composer and two masks rebuilt with RecomposeScopeImplKt.updateChangedFlags.
 */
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

public final class SortedReviewScreenLambda implements Function2 {
    public final boolean $isFooterVisible;
    public final String $bookId;
    public final Function1 $onTabChange;
    public final Function1 $onReviewDelete;
    public final Function1 $onReviewReport;
    public final Function0 $onReviewCreate;
    public final Function1 $onReviewCountChange;
    public final Function1 $onReviewCountTextChange;
    public final int $reviewCount;
    public final SortType $sortType;
    public final String $reviewCountText;
    public final Function0 $onHeaderClick;
    public final ReviewViewModel2 $viewModel;
    /**
     * Changed mask; invoke ORs in 1 before rebuilding it, so a stored 8 becomes 9.
     */
    public final int $$changed;
    /**
     * Second mask, rebuilt with updateChangedFlags but passed without any bit added.
     */
    public final int $$default;
    public final Function0 $onBackButtonClick;
    public final Function1 $onError;

    /**
     * i2 and i3 are the two masks. bookId and reviewCountText are both Strings, and onHeaderClick
     * and onBackButtonClick are both Function0, so swapping either pair would compile and misroute
     * values.
     */
    public SortedReviewScreenLambda(ReviewViewModel2 viewModel, String bookId, SortType sortType, int reviewCount, String reviewCountText, boolean isFooterVisible, Function1 onTabChange, Function1 onReviewCountTextChange, Function1 onReviewCountChange, Function0 onReviewCreate, Function1 onReviewReport, Function1 onReviewDelete, Function0 onHeaderClick, Function0 onBackButtonClick, Function1 onError, int i2, int i3) {
        this.$viewModel = viewModel;
        this.$bookId = bookId;
        this.$sortType = sortType;
        this.$reviewCount = reviewCount;
        this.$reviewCountText = reviewCountText;
        this.$isFooterVisible = isFooterVisible;
        this.$onTabChange = onTabChange;
        this.$onReviewCountTextChange = onReviewCountTextChange;
        this.$onReviewCountChange = onReviewCountChange;
        this.$onReviewCreate = onReviewCreate;
        this.$onReviewReport = onReviewReport;
        this.$onReviewDelete = onReviewDelete;
        this.$onHeaderClick = onHeaderClick;
        this.$onBackButtonClick = onBackButtonClick;
        this.$onError = onError;
        this.$$changed = i2;
        this.$$default = i3;
    }

    /**
     * o is cast to Composer without a check and becomes the Composer argument of ReviewPagerView.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // The argument order mirrors the constructor, not the field declarations above.
        // reviewCount is the only int among the captured values and the two masks are the trailing
        // ints, so a change to one list must be carried to the other two.
        ReviewScreenKt.ReviewPagerView(this.$viewModel, this.$bookId, this.$sortType, this.$reviewCount, this.$reviewCountText, this.$isFooterVisible, this.$onTabChange, this.$onReviewCountTextChange, this.$onReviewCountChange, this.$onReviewCreate, this.$onReviewReport, this.$onReviewDelete, this.$onHeaderClick, this.$onBackButtonClick, this.$onError, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$default));
        return Unit.INSTANCE;
    }
}
